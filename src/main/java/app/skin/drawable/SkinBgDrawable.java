/*
 * Draws a skin background bitmap cropped to fill its bounds. setBounds only acts when the new
 * rectangle is larger or lower than before. It tells the skin resource implementation about the
 * new rectangle, then computeSrcRect picks a centred crop of the bitmap with the target's aspect
 * ratio, which draw scales into bounds. An optional copy converts the bitmap to RGB_565 and falls
 * back to the original on OutOfMemoryError. Each method first asks SwordProxy and returns early,
 * with the proxy's result where there is one, when the proxy reports the call as supported.
 */
package app.skin.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltatro.skinlib.impl.KGSkinResourceDefaultImpl;
import com.zaltatro.skinlib.utils.KGSkinLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 皮肤背景图片
 */
public class SkinBgDrawable extends Drawable {
    private Bitmap bitmap;
    private Paint paint;
    private RectF bounds;
    private Rect srcRect;
    /**
     * Fixed at construction; compared with the target's ratio to decide whether to crop rows or
     * columns.
     */
    private float aspectRatio;// 长宽比 w/h
    /**
     * Alpha of a black overlay painted after the bitmap, drawn only when above 0.
     */
    private int alpha = 0;
    private boolean tiled = false;

    public SkinBgDrawable(Bitmap bitmap, boolean copy, boolean tiled) {
        if (!copy) {
            this.bitmap = bitmap;
        } else {
            try {
                // The copy is mutable and stored as RGB_565, which has no alpha channel and uses 2
                // bytes per pixel.
                this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            } catch (OutOfMemoryError e) {
                // When memory runs out, the caller's bitmap is kept as is instead of failing
                // construction.
                this.bitmap = bitmap;
                KGSkinLog.e(LOG_TAG, e.getMessage());
            }
        }
        this.tiled = tiled;
        paint = new Paint();
        bounds = new RectF();
        srcRect = new Rect();
        // Computed from whichever bitmap was kept, the copy or the original.
        aspectRatio = (float) this.bitmap.getWidth() / this.bitmap.getHeight();
    }

    public SkinBgDrawable(Drawable drawable, boolean copy, boolean tiled) {
        // Only a BitmapDrawable is accepted; any other Drawable fails the cast with
        // ClassCastException.
        this(((BitmapDrawable) drawable).getBitmap(), copy, tiled);
    }

    public boolean isTiled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 268057499800091L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return tiled;
    }

    /**
     * 计算输出图片相对于bitmap对应矩形
     * 按目标矩形的长宽比居中剪裁bitmap
     */
    public void computeSrcRect(Rect rect, int stype) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(rect, stype, this, 268078974637080L).isSupported) {
            return;
        }
        int rightbound = rect.right, leftbound = rect.left, bottombound = rect.bottom, topbound = rect.top;
        // The float cast keeps the fraction; a zero-height rect gives an infinite ratio and takes
        // the wider branch.
        float aspectRatioRect = (float) (rightbound - leftbound) / (bottombound - topbound);
        bounds.set(leftbound, topbound, rightbound, bottombound);
        // Example: a 1000x500 bitmap (ratio 2.0) and a 400x100 target (ratio 4.0). The target is
        // wider, so full width is kept and height is cropped to 1000/4 = 250 rows, top 250-125 =
        // 125, bottom 375.
        if (aspectRatioRect > aspectRatio) { // 目标矩形比图片更宽
            srcRect.set(0, bitmap.getHeight() / 2 - (int) (bitmap.getWidth() / aspectRatioRect / 2), bitmap.getWidth(),
                    bitmap.getHeight() / 2 + (int) (bitmap.getWidth() / aspectRatioRect / 2));
        } else {// 目标矩形比图片更高
            srcRect.set(bitmap.getWidth() / 2 - (int) (bitmap.getHeight() * aspectRatioRect / 2), 0,
                    bitmap.getWidth() / 2 + (int) (bitmap.getHeight() * aspectRatioRect / 2), bitmap.getHeight());
        }

    }

    @Override
    public void draw(Canvas canvas) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canvas, this, 268027435028508L).isSupported) {
            return;
        }
        // srcRect and bounds are filled only by computeSrcRect, so both stay empty until setBounds
        // has passed its size check.
        canvas.drawBitmap(bitmap, srcRect, bounds, paint);
        if (alpha > 0) {
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alpha, this, 268053204832794L).isSupported) {
            return;
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(colorFilter, this, 268061794767388L).isSupported) {
            return;
        }
    }

    @Override
    public int getOpacity() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 268070384701982L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Always reported as translucent, whatever the bitmap holds.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 当bounds发生改变的时候更新背景图片，只支持放大不支持缩小
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(left, top, right, bottom, this, 268074679669279L).isSupported) {
            return;
        }
        // Bounds only grow. A rect no wider, no taller and not lower than the current one is
        // ignored; for example, going from 0,0,1080,1920 to 0,0,1080,1800 keeps the old crop.
        // Since bounds starts as 0x0, the first call with a positive size passes.
        if (((right - left) <= bounds.width()) && ((bottom - top) <= bounds.height()) && (bottom <= bounds.bottom)) {
            return;
        }
        Rect resizeRect = new Rect();
        resizeRect.set(left, top, right, bottom);
        // The skin resource implementation is given the new rect and the tiled flag before the
        // crop is recomputed.
        KGSkinResourceDefaultImpl.getInstance().setBackgroundRect(resizeRect.left, resizeRect.top,
                resizeRect.right, resizeRect.bottom, true, this.isTiled());
        computeSrcRect(resizeRect, 1);
        if (KGSkinLog.DEBUG) {
            KGSkinLog.i("skin_dev", "Drawable setBounds resizeRect@" + resizeRect);
        }
    }

    private static final String LOG_TAG = "SkinBgDrawable";
}
