/*
 * Draws a bitmap clipped to a rounded rectangle that fills the drawable's bounds. setBounds copies
 * the bounds into a float rect, and draw uses that rect for both the mask and the bitmap target.
 * draw paints the rounded shape into an offscreen layer, then draws the bitmap with SRC_IN so only
 * pixels inside the shape remain. Each overridden method first defers to SwordProxy when its
 * switch is set, and returns early if the proxy reports support.
 */
package drawables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.AppState;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 圆角位图 Drawable：先绘制圆角矩形，再以 SRC_IN 模式绘制位图
 */
public class RoundedBitmapDrawable extends Drawable {

    private Bitmap bitmap;
    private RectF bounds;
    private float radius;
    private Paint bitmapPaint;
    private Paint backgroundPaint;

    public RoundedBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        // SRC_IN keeps bitmap pixels only where the destination already has alpha, which here is
        // the rounded rect drawn just before.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        backgroundPaint = new Paint();
        bounds = new RectF();
        // The AppState context must be ready at construction; the radius is read once and never
        // refreshed.
        radius = AppState.getContext().getResources().getDimension(R.dimen.dialog8_background_radius);
    }

    public void recycleBitmap() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121053653505552L).isSupported) {
            return;
        }
        // Only the reference is dropped; Bitmap.recycle is not called here, and draw paints
        // nothing afterwards.
        bitmap = null;
        setCallback(null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(canvas, this, 121045063570454L).isSupported) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            // The layer isolates the mask: without it, SRC_IN would composite against whatever is
            // already on the canvas instead of just the rounded rect.
            canvas.saveLayer(bounds, null);
            canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
            // A null source rect scales the whole bitmap into bounds, ignoring its aspect ratio.
            canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(alpha, this, 121057948472849L).isSupported;
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(colorFilter, this, 121062243440146L).isSupported;
        }
    }

    @Override
    public int getOpacity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121066538407443L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(left, top, right, bottom, this, 121049358537751L).isSupported) {
            return;
        }
        super.setBounds(left, top, right, bottom);
        // Until this runs the rect is all zeros, so draw shows nothing.
        bounds.set(left, top, right, bottom);
        if (getCallback() != null) {
            getCallback().invalidateDrawable(this);
        }
    }
}
