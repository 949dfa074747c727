/*
 * Keeps the first-frame image of the first video in the last saved video list ready as a decoded
 * Drawable, read back through static getters. cacheFirstFrame downloads an image on a background
 * thread into an app cache file named from a hash of its address. preloadFirstFrames runs on a
 * worker thread and looks up the first video's address, resized to 400, in that same cache; it
 * decodes the file and stores the Drawable, the address and the list in static fields.
 * computeScaleType separately turns a scale-type code plus view and video sizes into an ImageView
 * scale type.
 */
package app.merchant.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.WorkerThread;

import video.VideoPage;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.pulu.video.bean.IVideo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.video.ProtocolVideoProvider;

import file.download.FileDownloader2;

import java.io.File;

import config3.ConfigManager2;

/**
 * 首帧图预加载工具
 */
public class FirstFramePreloader {

    // 预加载的缓存封面Drawable
    private static Drawable preloadDrawable;
    // 预加载的首帧图地址
    private static String preloadPath;
    // 预加载的视频列表信息
    private static VideoPage preloadInfo;

    // 开关
    public static final ConfigKey preloadSwitchKey = new ConfigKey("pulu.switch.video_tab_first_frame_preload");

    /**
     * 在后台把首帧图下载到本地缓存文件, 已有缓存时跳过
     *
     * @param url 首帧图地址
     */
    public static void cacheFirstFrame(Context context, String url) {
        // When the SwordProxy switches exist and the proxy marks this call as supported, the
        // method stops here; each method in this class starts with this check and, where it
        // returns a value, returns the proxy's result instead.
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(context, url, null, 38104950417423L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The existence test runs on the caller's thread and only the download moves to the
        // background; an empty file counts as missing and is fetched again.
        final File cacheFile = getFirstFrameCacheFile(context, url);
        if (cacheFile.exists() && cacheFile.length() > 0) {
            return;
        }
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileDownloader2.downloadFile(url, cacheFile.getAbsolutePath());
                } catch (Exception e) {
                    // A download error is logged and not rethrown, so the caller gets no signal
                    // and preloadFirstFrames later just finds no file.
                    KGLog.logException(e);
                }
            }
        });
    }

    /**
     * Maps an address to <app cache dir>/pulu_video_first_frame/<hash>.img and creates the folder
     * when absent; the hash is of the exact string given, so caching and lookup must pass the same
     * form of the address.
     */
    private static File getFirstFrameCacheFile(Context context, String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result;
            result = SwordProxy.proxy2Arg(context, url, null, 38100655450126L);
            if (result.isSupported) {
                return (File) result.result;
            }
        }
        File file = new File(context.getCacheDir(),
                "pulu_video_first_frame");
        if (KGLog.isDebugEnabled()) {
            Log.e("sharpice", "getFirstFrameCacheFile " + url);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, EncryptUtils.hash(url) + ".img");
    }

    /**
     * 读取首个视频的首帧图缓存文件，并解码成Drawable保存在内存，不设置到播放器
     */
    @WorkerThread
    public static void preloadFirstFrames(Context context) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(context, null, 38092065515532L).isSupported) {
            return;
        }
        if (KGLog.isDebugEnabled()) {
            Log.e("sharpice", "start preload");
        }
        long time = System.currentTimeMillis();
        // Priority is raised to the maximum for loading and decoding and put back on both return
        // paths below.
        int oldPriority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        VideoPage videoPage = ProtocolVideoProvider.loadLastVideoList(context);
        // With no saved list or an empty one, the static fields keep whatever an earlier call
        // stored.
        if (videoPage == null || videoPage.getVideos() == null || videoPage.getVideos().isEmpty()) {
            Thread.currentThread().setPriority(oldPriority);
            return;
        }
        if (KGLog.isDebugEnabled()) {
            Log.e("sharpice", "videoList costtime " + (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
        }
        preloadInfo = videoPage;
        preloadPath = ((IVideo) videoPage.getVideos().get(0)).getFirstFrameImg();
        // The lookup uses the address resized to 400, so the image is found only if
        // cacheFirstFrame was given that same resized address; preloadPath keeps the unresized
        // one.
        File cacheFile = getFirstFrameCacheFile(context, ImageUrlUtils.getResizedUrl(preloadPath, 400));
        if (cacheFile.exists() && cacheFile.length() > 0) {
            Bitmap tmpBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            // A failed decode leaves preloadDrawable as before, null or from an earlier run, while
            // preloadPath and preloadInfo have already been replaced.
            if (tmpBitmap != null) {
                preloadDrawable = new BitmapDrawable(tmpBitmap);
            }
        }
        if (KGLog.isDebugEnabled()) {
            Log.e("sharpice", "start preload done " + preloadDrawable + " cost:" + (System.currentTimeMillis() - time));
        }
        Thread.currentThread().setPriority(oldPriority);
    }

    /**
     * 获取预加载的首帧图Drawable
     */
    public static Drawable getPreloadDrawable() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result;
            result = SwordProxy.proxy0Arg(null, 38087770548235L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        return preloadDrawable;
    }

    /**
     * 获取预加载的首帧图地址
     */
    public static String getPreloadPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result;
            result = SwordProxy.proxy0Arg(null, 38083475580938L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Null until preloadFirstFrames finds a non-empty saved list.
        return preloadPath;
    }

    public static boolean isPreloadEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result;
            result = SwordProxy.proxy0Arg(null, 38096360482829L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // An absent value counts as 1, so preloading is on by default; any value other than 1
        // turns it off.
        return ConfigManager2.getInstance().getInt(preloadSwitchKey, 1) == 1;
    }

    public static ImageView.ScaleType computeScaleType(int scaleType, int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result;
            result = SwordProxy.proxy5Arg(scaleType, viewWidth, viewHeight, videoWidth, videoHeight, null, 38109245385224L);
            if (result.isSupported) {
                return (ImageView.ScaleType) result.result;
            }
        }
        // Float division, so a zero height yields Infinity or NaN instead of an exception; codes
        // 0, 1, 2 and unknown codes never use the ratios.
        float viewRatio = (float) viewWidth / (float) viewHeight;
        float videoRatio = (float) videoWidth / (float) videoHeight;

        switch (scaleType) {
            case 1:
                return ImageView.ScaleType.FIT_CENTER;
            case 2:
                return ImageView.ScaleType.FIT_XY;
            case 3:
                // Equal ratios take the crop branch, where the shapes match and nothing is cut
                // off.
                if (videoRatio > viewRatio) {
                    // video is wider than the view
                    return ImageView.ScaleType.FIT_CENTER;
                } else {
                    return ImageView.ScaleType.CENTER_CROP;
                }
            case 4:
                // crop when fitting would leave less than a quarter of the view blank
                if (videoRatio > viewRatio) {
                    // Example: view 1000x2000 (ratio 0.5) and video 1000x1600 (0.625) give
                    // fittedHeight 1600 and 400 blank rows, under 500, so CENTER_CROP; a 1000x1000
                    // video leaves 1000 blank, so FIT_CENTER.
                    int fittedHeight = (int) (viewWidth / videoRatio);
                    if (viewHeight - fittedHeight < viewHeight / 4.0F) {
                        return ImageView.ScaleType.CENTER_CROP;
                    } else {
                        return ImageView.ScaleType.FIT_CENTER;
                    }
                } else {
                    // Example: view 1000x2000 and video 400x1000 (ratio 0.4) give fittedWidth 800
                    // and 200 blank columns, under 250, so CENTER_CROP.
                    int fittedWidth = (int) (viewHeight * videoRatio);
                    if (viewWidth - fittedWidth < viewWidth / 4.0F) {
                        return ImageView.ScaleType.CENTER_CROP;
                    } else {
                        return ImageView.ScaleType.FIT_CENTER;
                    }
                }
            case 0:
            default:
                return ImageView.ScaleType.CENTER_CROP;
        }
    }
}
