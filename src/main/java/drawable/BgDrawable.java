package drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A background that fills its bounds with another drawable, scaled to cover them and centred, so
 * its aspect ratio is kept and the overflow is cut off.
 */
public class BgDrawable extends Drawable {
    private final Drawable drawable;

    public BgDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public BgDrawable(Bitmap bitmap) {
        // With no Resources the bitmap is not matched to the screen density. Only the aspect ratio
        // matters for the cover scale.
        this(new BitmapDrawable(null, bitmap));
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        Rect bounds = getBounds();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a plain colour, or empty bounds is stretched
        // to the bounds instead.
        if (width <= 0 || height <= 0 || bounds.isEmpty()) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
            return;
        }
        // The larger ratio makes both sides cover the bounds. E.g. 100x50 into 200x200 gives scale
        // 4, so 400x200 with left at -100.
        float scale = Math.max(bounds.width() / (float) width, bounds.height() / (float) height);
        int scaledWidth = Math.round(width * scale);
        int scaledHeight = Math.round(height * scale);
        int left = bounds.left + (bounds.width() - scaledWidth) / 2;
        int top = bounds.top + (bounds.height() - scaledHeight) / 2;
        int save = canvas.save();
        // The clip cuts off the overflow outside the bounds. restoreToCount then undoes the clip
        // for whatever draws next.
        canvas.clipRect(bounds);
        drawable.setBounds(left, top, left + scaledWidth, top + scaledHeight);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no drawable nothing is drawn, so it is transparent.
        return drawable == null ? PixelFormat.TRANSPARENT : drawable.getOpacity();
    }
}
