/*
 * Draws a bitmap scaled to fill its bounds while keeping the bitmap's aspect ratio, cutting equal
 * margins off the two sides that overflow, and can darken the result with a black layer. The
 * constructor settles on a bitmap and caches its width-to-height ratio. When the bounds grow,
 * setBounds reports them to SkinManager and calls updateSrcRect, which fills destRect and the
 * centred srcRect that draw then uses. OffsetBitmapDrawable reads the bitmap, srcRect and overlay
 * alpha through the getters. Every method other than the constructors first offers the call to
 * SwordProxy, and returns early with the proxy's result when the proxy reports support.
 */
package image2;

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
import android.os.Build;

import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.SkinManager;

/**
 * 自带裁剪功能的Drawable,裁剪方式为"从中心按等比例放大裁剪"
 *
 */
public class CroppedBitmapDrawable extends Drawable {

    private Paint paint;

    // 要绘制的bitmap
    private Bitmap bitmap;
    /// bitmap的裁剪区域
    private Rect srcRect;

    /// 目标区域
    private RectF destRect;

    /// 图片长宽比
    private float aspectRatio;

    /**
     * Alpha, 0 to 255 as Color.argb takes it, of the black layer that draw paints over the bitmap;
     * the initial 0 paints no layer.
     */
    private int overlayAlpha;

    /**
     * Only passed on to SkinManager.updateBackgroundBounds by setBounds; it does not change how
     * this class crops or draws.
     */
    private boolean shouldFill;

    /**
     * Accepts only a BitmapDrawable; any other Drawable makes the cast throw ClassCastException
     * before the bitmap constructor runs.
     */
    public CroppedBitmapDrawable(Drawable drawable, boolean hasAlpha, boolean shouldFill) {
        this(((BitmapDrawable)drawable).getBitmap(), hasAlpha, shouldFill);
    }

    /**
     * With hasAlpha false the given bitmap is used as is; with hasAlpha true a mutable copy is
     * made in the config chosen below, and aspectRatio is computed from whichever bitmap ends up
     * stored.
     */
    public CroppedBitmapDrawable(Bitmap bitmap, boolean hasAlpha, boolean shouldFill) {
        overlayAlpha = 0;
        this.shouldFill = false;
        if(!hasAlpha){
            this.bitmap = bitmap;
        } else {
            try {
                // API 29 以上复制为 ARGB_8888，否则复制为 RGB_565
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                }
            }catch (OutOfMemoryError e){
                this.bitmap = bitmap;
                DebugLog.reportError(e);
            }
        }
        // Covers a null input bitmap and Bitmap.copy returning null, so the later steps and
        // aspectRatio always have a bitmap to work from.
        if(this.bitmap == null){
            this.bitmap = BitmapUtil.createColorBitmap(Color.GRAY);
        }
        this.shouldFill = shouldFill;
        paint = new Paint();
        destRect = new RectF();
        srcRect = new Rect();
        // Width divided by height as a float, e.g. 1080x1920 gives 0.5625; updateSrcRect compares
        // the target's ratio against it.
        aspectRatio = this.bitmap.getWidth()*1.0f/this.bitmap.getHeight();
    }

    /**
     * Returns the stored bitmap itself, which may be a copy of the one passed in or the gray
     * fallback.
     */
    public Bitmap getBitmap2() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 179465209601552L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        return this.bitmap;
    }

    public int getOverlayAlpha() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 179473799536146L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        return this.overlayAlpha;
    }

    /**
     * Returns the live Rect rather than a copy; updateSrcRect only mutates it with set, so a
     * holder such as OffsetBitmapDrawable sees every later crop change.
     */
    public Rect getSrcRect() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 179486684438037L);
            if (swordProxyResult.isSupported) {
                return (Rect) swordProxyResult.result;
            }
        }
        return this.srcRect;
    }

    public boolean isShouldFill() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 179499569340432L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        return this.shouldFill;
    }

    @Override
    public void draw(Canvas canvas) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(canvas, this, 179469504568849L).isSupported) {
            return;
        }
        // A recycled bitmap can't be drawn, so in that case nothing is painted, not even the
        // overlay.
        if(bitmap != null && !bitmap.isRecycled()){
            // Scales the srcRect part of the bitmap into destRect; both stay empty until
            // updateSrcRect has run, so nothing visible is drawn before the first growing
            // setBounds.
            canvas.drawBitmap(bitmap, srcRect, destRect, paint);
            if (overlayAlpha > 0) {
                // drawColor fills the canvas's whole clip with black at overlayAlpha, not only
                // destRect.
                canvas.drawColor(Color.argb(overlayAlpha, 0, 0, 0));
            }
        }

    }

    @Override
    public void setAlpha(int alpha) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(alpha, this, 179495274372631L).isSupported) {
            return;
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(colorFilter, this, 179503864307729L).isSupported) {
            return;
        }
    }

    @Override
    public int getOpacity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 179512454242323L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        // Reported as translucent whatever the bitmap holds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left,int top,int right,int bottom) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(left, top, right, bottom, this, 179516749209620L).isSupported) {
            return;
        }
        // Only growth triggers a recompute: a width or height larger than destRect's, or a lower
        // bottom edge. destRect starts at 0,0,0,0, so the first call with a positive size always
        // passes; after bounds 0,0,1080,1920 a call with 0,0,1080,1800 changes nothing.
        if(right - left > destRect.width() || bottom - top > destRect.height() || bottom > destRect.bottom) {
            Rect resizeRect = new Rect();
            resizeRect.set(left,top,right,bottom);
            // The skin manager gets the new bounds with shouldFill before the crop is recomputed
            // for them.
            SkinManager.getInstance().updateBackgroundBounds(resizeRect.left, resizeRect.top, resizeRect.right, resizeRect.bottom, false, isShouldFill());
            updateSrcRect(resizeRect, 1);
            if (DebugLog.isDebug) {
                DebugLog.logInfoWithTag("ericpeng", "Drawable setBounds resizeRect@"+resizeRect);
            }
        }
    }

    public void setOverlayAlpha(int alpha) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(alpha, this, 179508159275026L).isSupported) {
            return;
        }
        // Takes effect on the next draw; no invalidateSelf is issued here.
        overlayAlpha = alpha;
    }

    /**
     * 在裁剪区域没改变的情况下，可以不需要调用此方法
     */
    public void updateSrcRect(Rect rect, int padding){
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(rect, padding, this, 179521044176917L).isSupported) {
            return;
        }
        // destRect takes the target rect unchanged; only srcRect is adjusted to match its shape.
        destRect.set(rect.left,rect.top,rect.right,rect.bottom);
        // A 1x1 bitmap is used whole, since cropping it would leave less than a pixel.
        if (bitmap.getWidth() == 1 && bitmap.getHeight() == 1) {
            srcRect.set(0, 0, 1, 1);
        } else {
            // Width over height of the target; a zero-height rect makes this infinite or NaN,
            // which leaves temp at 0 and srcRect empty in either branch.
            float destRatio = 1.0f * (rect.right - rect.left) / (rect.bottom - rect.top);
            // Target wider than the bitmap: keep the full width and take a vertically centred band
            // of height width/destRatio. Example: bitmap 1000x1000, target 2000x1000, destRatio 2,
            // temp 250, srcRect 0,250,1000,750, a 1000x500 band with the target's 2:1 shape.
            if (destRatio > aspectRatio) {
                int temp = (int) (bitmap.getWidth() / destRatio / 2.0f);
                srcRect.set(
                        0,
                        bitmap.getHeight() / 2 - temp,
                        bitmap.getWidth(),
                        bitmap.getHeight() / 2 + temp);
            } else {
                // Target as wide or narrower: keep the full height and take a horizontally centred
                // band of width height*destRatio. Example: bitmap 1000x1000, target 500x1000,
                // destRatio 0.5, temp 250, srcRect 250,0,750,1000.
                int temp = (int) (bitmap.getHeight() * destRatio / 2.0f);
                srcRect.set(
                        bitmap.getWidth() / 2 - temp,
                        0,
                        bitmap.getWidth() / 2 + temp,
                        bitmap.getHeight());
            }
        }
    }
}
