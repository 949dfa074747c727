/*
 * Finds the dominant colors of a bitmap with a native picker and maps the leading one onto a
 * gradient palette. innePickColor does the work: it reads the bitmap's RGBA pixels, runs the
 * native picker, and copies each found color's value, HSV and proportion into an
 * SVAEMainColorPickupInfo. pickColor runs it on a worker thread and reports to a listener, while
 * syncPickColor runs it on the caller's thread. liuqidGlassPickColor matches the first result
 * against the ordered ColorRange list built in the constructor. The native handle is created
 * lazily on the first pick, every pick runs under the class lock, and destory stops the thread and
 * frees the handle.
 */
package pritalia.App;

import pritalia.Engine.SVAEBitmapPixelsGetter;
import pritalia.Render.SVAENativeInterface;
import pritalia.State.SVAELog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.core.util.Pair;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

/**
* @brief schedule color pick task
*/
public class SVAEMainColorPickup {

    /**
     * One palette entry: the HSV ranges that select it, plus gradient colors with evenly spaced
     * positions built from hex strings. Hue bounds are in degrees from 0 to 360, and saturation
     * and value bounds are in percent from 0 to 100.
     */
    public static class ColorRange {
        public int[] hueRange;
        public int[] saturationRange;
        public int[] valueRange;
        public int[] colors;
        public float[] positions;

        // 颜色空间有两种编码，RGB空间的16进制编码（6个字符），HSV的范围
        // h, s, v;
        public ColorRange(final int[] h, final int[] s, final int[] v, final String[] constants) {
            hueRange = h;
            saturationRange = s;
            valueRange = v;

            parseColors(constants);
        }

        public ColorRange(final int[] h, final String[] constants) {
            hueRange = h;
            saturationRange = null;
            valueRange = null;

            parseColors(constants);
        }

        /**
         * Reads each kept string as RRGGBB hex with alpha 255; for example, "FF8000" gives red
         * 255, green 128 and blue 0. A non-hex character throws NumberFormatException. Positions
         * spread the kept colors evenly from 0 to 1: two colors give 0 and 1, and three give 0,
         * 0.5 and 1.
         */
        private void parseColors(final String[] constants) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(constants, this, 277626687077919L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            ArrayList<Integer> colorList = new ArrayList<Integer>();
            for (int i = 0; i < constants.length; ++i) {
                String s = constants[i];
                // Strings of any other length are dropped, so colors and positions can be shorter
                // than constants.
                if (s.length() == 6) {
                    int color = Color.argb(255,
                            Integer.parseInt(s.substring(0, 2), 16),
                            Integer.parseInt(s.substring(2, 4), 16),
                            Integer.parseInt(s.substring(4, 6), 16));
                    colorList.add(color);
                }
            }
            positions = new float[colorList.size()];
            colors = new int[colorList.size()];
            for (int i = 0; i < positions.length; ++i) {
                positions[i] = 1.0f / (float) (positions.length - 1) * (float) i;
                colors[i] = colorList.get(i);
            }
        }

        /**
         * Each non-null range is tested on its own and any hit is enough, so an entry with only
         * saturation and value ranges matches when either one is low. Bounds are inclusive. mH, mS
         * and mV are fractions scaled to degrees and percent: mH 0.55 becomes 198 degrees, which
         * falls inside 176 to 201.
         */
        public boolean matches(SVAEMainColorResult result) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(result, this, 277630982045720L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            if (hueRange != null) {
                if (hueRange[0] <= result.mH * 360.0f && hueRange[1] >= result.mH *
                        360.0f) {
                    return true;
                }
            }
            if (saturationRange != null) {
                if (saturationRange[0] <= result.mS * 100.0f && saturationRange[1] >= result.mS *
                        100.0f) {
                    return true;
                }
            }
            if (valueRange != null) {
                if (valueRange[0] <= result.mV * 100.0f && valueRange[1] >= result.mV * 100.0f) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Shared instance handed out by getInstance. Calling the public constructor directly gives a
     * separate picker with its own thread.
     */
    private static volatile SVAEMainColorPickup Instance;

    /**
     * Native picker handle. 0 means none has been created yet or it was released, and the pick
     * methods create it on demand.
     */
    private long _nativePointer = 0;
    private SVAEBitmapPixelsGetter pixelsGetter = new SVAEBitmapPixelsGetter();
    /**
     * Ordered palette for liuqidGlassPickColor: the first matching entry wins, and the last entry
     * is the fallback.
     */
    private ArrayList<ColorRange> mLiquidGlassColorMapping = new ArrayList<ColorRange>();

    private HandlerThread mAsyThread;
    private Handler mAsyThreadHandler;

    /**
     * Scales each channel of color to the range 0 to 1 and lets the native library decide. Returns
     * false when the library is not loaded or when the native call throws.
     */
    public static boolean checkIsNeutralColor(int color)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(color, null, 277639571980314L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return false;
        } else {
            float red = ((float) Color.red(color)) / 255.0f;
            float green = ((float) Color.green(color)) / 255.0f;
            float blue = ((float) Color.blue(color)) / 255.0f;
            try {
                if (SVAENativeInterface.checkIsNeutralColor(red, green, blue) != 0) {
                    return true;
                }
                return false;
            } catch (Throwable th) {
                Log.i("SVAEMainColorPickup", "error");
                return false;
            }
        }
    }

    /**
     * Blue-difference chroma with BT.601 weights, in the range -0.5 to 0.5; alpha is ignored.
     * White gives -0.1687 - 0.3313 + 0.5 = 0.
     */
    public static float colorToU(int color)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(color, null, 277648161914908L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }
        return ((float) Color.red(color)) / 255.0f * -0.16873589f
                - ((float) Color.green(color)) / 255.0f * 0.3312641f + ((float) Color.blue(color)) / 255.0f * 0.5f;
    }

    /**
     * Red-difference chroma from the same weights, in the range -0.5 to 0.5. Pure red (255, 0, 0)
     * gives 0.5, and any gray gives 0.
     */
    public static float colorToV(int color)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(color, null, 277652456882205L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }
        return ((float) Color.red(color)) / 255.0f * 0.5f
                - ((float) Color.green(color)) / 255.0f * 0.41868758f - ((float) Color.blue(color)) / 255.0f * 0.08131241f;
    }

    /**
     * Luma in the range 0 to 1 with the BT.601 weights 0.299, 0.587 and 0.114; pure green gives
     * 0.587.
     */
    public static float colorToY(int color)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(color, null, 277643866947611L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }
        return ((float) Color.red(color)) / 255.0f * 0.299f
                + ((float) Color.green(color)) / 255.0f * 0.587f + ((float) Color.blue(color)) / 255.0f * 0.114f;
    }

    /**
     * Creates the instance under the class lock when none exists yet, and returns the stored one
     * afterwards.
     */
    public static SVAEMainColorPickup getInstance()
    {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 277635277013017L);
            if (proxyResult.isSupported) {
                return (SVAEMainColorPickup) proxyResult.result;
            }
        }
        if(Instance == null)
        {
            synchronized(SVAEMainColorPickup.class)
            {
                Instance = new SVAEMainColorPickup();
            }
        }

        return Instance;
    }

    /**
     * Callers hold the class lock, because this uses the shared native handle and pixelsGetter. It
     * returns null when the library is not loaded or no native picker exists. Otherwise it returns
     * an info whose errorCode is -2 for a null bitmap, -3 when the picker finds no colors and -4
     * when the pixels cannot be read; on success, isSuccess is true and results is filled.
     */
    private SVAEMainColorPickupInfo innePickColor(final Bitmap bitmap)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 277656751849502L);
            if (proxyResult.isSupported) {
                return (SVAEMainColorPickupInfo) proxyResult.result;
            }
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return null;
        }
        if (_nativePointer == 0) {
            return null;
        }

        SVAEMainColorPickupInfo info = new SVAEMainColorPickupInfo();
        if (!SVAENativeInterface.libraryLoaded) {
            info.errorCode = -1;
            return info;
        }

        if (bitmap == null) {
            info.errorCode = -2;
            return info;
        }

        //sync.
        if (pixelsGetter.getBitmapRGBAData(bitmap))
        {
            // The native picker holds the found colors, and the per-index getters below read them
            // back in the order it produced them.
            int colorCount = SVAENativeInterface.processMainColorPicker(_nativePointer,
                    pixelsGetter._pixelData,
                    pixelsGetter._width,
                    pixelsGetter._height);

            if (colorCount <= 0)
            {
                info.errorCode = -3;
                return info;
            }

            ArrayList<SVAEMainColorResult> outList = new ArrayList<>();

            int showDefault = 0;
            int grayStartIndex = -1;
            for (int iter = 0; iter < colorCount; iter++)
            {
                SVAELog.write("SVAEMainColorPickup", "colorCount iter:" + iter);
                SVAEMainColorResult iterInfo = new SVAEMainColorResult();
                iterInfo.mColor = SVAENativeInterface.mainColorGetColorFromIndex(_nativePointer, iter);
                iterInfo.mColorIndex = SVAENativeInterface.mainColorGetColorIndexFromIndex(_nativePointer, iter);
                iterInfo.mH = SVAENativeInterface.mainColorGetHFromIndex(_nativePointer, iter);
                iterInfo.mS = SVAENativeInterface.mainColorGetSFromIndex(_nativePointer, iter);
                iterInfo.mV = SVAENativeInterface.mainColorGetVFromIndex(_nativePointer, iter);
                iterInfo.mProportion = SVAENativeInterface.mainColorGetProportionFromIndex(_nativePointer, iter);

                outList.add(iterInfo);

                // grayStartIndex records the first result whose mColorIndex is below 4; the code
                // below only checks whether it is 0.
                if (iterInfo.mColorIndex < 4 && grayStartIndex < 0)
                {
                    grayStartIndex = iter;
                }
            }

            // When the leading result has mColorIndex below 4, chooseIndex moves to the first
            // result with mColorIndex of 4 or more and proportion above 0.08; otherwise it stays
            // 0. Example: mColorIndex values 2, 7, 9 with proportions 0.6, 0.05, 0.2 choose index
            // 2.
            if (grayStartIndex == 0)
            {
                for (int iter = 0; iter < outList.size(); ++iter)
                {
                    if (outList.get(iter).mColorIndex < 4)
                    {
                        continue;
                    }
                    if (outList.get(iter).mProportion > 0.08)
                    {
                        showDefault = iter;
                        break;
                    }
                }
            }

            info.isSuccess = true;
            info.results = outList;
            info.chooseIndex = showDefault;
            return info;
        }
        info.errorCode = -4;
        return info;
    }

    /**
     * Quitting the thread first discards pick tasks still queued. Taking the class lock afterwards
     * waits for a pick that is already running before the handle is freed. When the library is not
     * loaded, nothing is done, and the thread keeps running.
     */
    public void destory()
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277661046816799L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        mAsyThread.quit();
        if (_nativePointer == 0) {
            return;
        }

        synchronized (SVAEMainColorPickup.class) {
            try {
                SVAENativeInterface.releaseMainColorPicker(_nativePointer);
            } catch (Throwable th) {
                Log.i("SVAEMainColorPickup", "error");
            }
            _nativePointer = 0;
        }
    }

    /**
     * Same as liuqidGlassPickColor, but returns only the palette entry without the matched result.
     */
    public ColorRange liuqidGlassPick(final Bitmap bitmap) {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 277673931719194L);
            if (proxyResult.isSupported) {
                return (ColorRange) proxyResult.result;
            }
        }
        return liuqidGlassPickColor(bitmap).first;
    }

    /**
     * Picks synchronously on the caller's thread and matches only results.get(0), not chooseIndex,
     * against the palette in list order.
     */
    public Pair<ColorRange, SVAEMainColorResult> liuqidGlassPickColor(final Bitmap bitmap) {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 277678226686491L);
            if (proxyResult.isSupported) {
                return (Pair) proxyResult.result;
            }
        }
        SVAEMainColorPickupInfo result = syncPickColor(bitmap);
        if (result != null && result.results != null && result.results.size() > 0) {
            SVAEMainColorResult mainResult = result.results.get(0);
            for (int iter = 0; iter < mLiquidGlassColorMapping.size(); ++iter) {
                ColorRange range = mLiquidGlassColorMapping.get(iter);
                if (range.matches(mainResult)) {
                    return new Pair<ColorRange, SVAEMainColorResult>(range, mainResult);
                }
            }
        }
        // Reached when the pick gave no results or no entry matched. The constructor always fills
        // the palette, so the last index exists, and the paired result is null.
        return new Pair<ColorRange, SVAEMainColorResult>(mLiquidGlassColorMapping.get(mLiquidGlassColorMapping.size() - 1), null);
    }

    /**
     * Starts the worker thread and fills the palette. The native picker is not created here but on
     * the first pick.
     */
    public SVAEMainColorPickup()
    {
        mAsyThread = new HandlerThread("SVAEMainColorPickup-Thread");
        mAsyThread.start();
        mAsyThreadHandler = new Handler(mAsyThread.getLooper());

        // low saturation or low value: neutral colors, checked first.
        mLiquidGlassColorMapping.add(new ColorRange(null, new int[]{0, 10} , new int[]{0, 10},
                new String[]{"44454A", "F9F9F9"}));

        // Hue entries are tried in list order with inclusive bounds, so a shared edge such as 201
        // goes to the earlier entry. The 0 to 31 range comes after the 331 to 360 range in the
        // list.
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{176, 201},
                new String[]{"0067FF", "7EFFEE"}));
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{201, 251},
                new String[]{"132CF4", "5FC6FF"}));
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{251, 291},
                new String[]{"3c43f6", "fbb4ff"}));
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{291, 301},
                new String[]{"9D00FF", "FBB4FF"}));
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{301, 331},
                new String[]{"F13470", "FA71FF", "FDBFFF"}));
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{331, 360},
                new String[]{"DE1253", "FEAABC"}));

        mLiquidGlassColorMapping.add(new ColorRange(new int[]{0, 31},
                new String[]{"E50100", "FFD509"}));
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{31, 66},
                new String[]{"F48600", "FDFF00"}));
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{66, 150},
                new String[]{"009021", "FFFD81"}));
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{150, 176},
                new String[]{"04D1B6", "FEFE86"}));

        // fallback, also returned when nothing matches.
        mLiquidGlassColorMapping.add(new ColorRange(new int[]{0, 360},
                new String[]{"FFFFFF", "FFFFFF"}));

    }

    /**
    * @brief pick colors on the worker thread
    * @param bitmap input image.
    * @param listener std call back
    */
    public void pickColor(final Bitmap bitmap,
                          final SVAEMainColorPickupListener listener)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(bitmap, listener, this, 277665341784600L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        // The native picker is created lazily under the class lock. If creation fails, the call
        // returns with no callback.
        if (_nativePointer == 0) {
            synchronized (SVAEMainColorPickup.class) {
                try {
                    _nativePointer = SVAENativeInterface.createMainColorPicker();
                } catch (Throwable th) {
                    Log.i("SVAEMainColorPickup", "error");
                    _nativePointer = 0;
                }
            }
            if (_nativePointer == 0) {
                return;
            }
        }
        // A null listener causes a return only after the picker exists, so even such a call still
        // creates it.
        if (listener == null) {
            return;
        }

        // The task runs the pick under the class lock and calls the listener outside the lock, on
        // the worker thread. info is null when the pick threw or when the library or handle was
        // missing.
        mAsyThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                SVAEMainColorPickupInfo info = null;
                synchronized(SVAEMainColorPickup.class)
                {
                    try {
                        info = innePickColor(bitmap);
                    } catch (Throwable th) {
                        Log.i("SVAEMainColorPickup", "error");
                    }
                }
                if (listener != null) {
                    listener.onStateChange(info);
                }
            }
        });
    }

    /**
    * @brief pick colors on the calling thread
    * @param bitmap input image.
    */
    public SVAEMainColorPickupInfo syncPickColor(final Bitmap bitmap)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 277669636751897L);
            if (proxyResult.isSupported) {
                return (SVAEMainColorPickupInfo) proxyResult.result;
            }
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return null;
        }
        // Creates the native picker on demand, as pickColor does, and returns null if that fails.
        if (_nativePointer == 0) {
            try {
                _nativePointer = SVAENativeInterface.createMainColorPicker();
            } catch (Throwable th) {
                Log.i("SVAEMainColorPickup", "error");
                _nativePointer = 0;
            }
            if (_nativePointer == 0) {
                return null;
            }
        }

        // Uses the same class lock as the worker picks, so it can block while one is running. A
        // thrown error is logged and null is returned.
        synchronized(SVAEMainColorPickup.class)
        {
            try {
                return innePickColor(bitmap);
            } catch (Throwable th) {
                Log.i("SVAEMainColorPickup", "error");
            }
        }
        return null;
    }
}
