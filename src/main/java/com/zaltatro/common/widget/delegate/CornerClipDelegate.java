/*
 * Redraws the ImageView's current drawable into a new bitmap, erases a patch at its top-right
 * corner with a clearing paint, and puts the bitmap back on the view. The Path and Paint are
 * reused on every call, and the paint's transfer mode is set only for the erasing draw. A later
 * call works on whatever the view then holds, including a bitmap made by an earlier call.
 */
package com.zaltatro.common.widget.delegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zaltatro.common.utils.SystemUtils;

public class CornerClipDelegate {

    private ImageView imageView;

    /**
     * Distance in pixels, from 2 dp, between the circle's centre and the right and top edges; the
     * circle's own radius is a quarter of the height.
     */
    private int radius = SystemUtils.dip2px(2f);


    Path clipPath = new Path();
    Paint paint = new Paint();

    public CornerClipDelegate(ImageView imageView) {
        this.imageView = imageView;
        initPaint();
    }

    private void initPaint() {
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
    }

    /**
     * 绘制一个裁剪掉右上角的图标
     *
     * @param isClip ImageView 是否需要进行裁剪
     */
    public void clipImageCorner(boolean isClip, boolean clipRight) {
        if (imageView == null) {
            return;
        }
        if (isClip && imageView.getDrawable() != null) {
            Drawable drawable = imageView.getDrawable();

            // The copy is sized to the drawable's intrinsic size, not the view, and always keeps
            // an alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);

            clipPath.reset();
            // CLEAR turns every pixel under the path fully transparent, whatever the paint's
            // color.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (clipRight) {
                // For a 90x80 bitmap the rectangle spans x 60 to 90 and y 0 to 20, the right third
                // of the top quarter.
                clipPath.addRect(bitmap.getWidth() - bitmap.getWidth() / 3, 0, bitmap.getWidth(),
                        bitmap.getHeight() / 4,
                        Path.Direction.CCW);
            } else {
                // This circle uses the bitmap's size, so it lands on the corner of the drawn copy.
                clipPath.addCircle(bitmap.getWidth() - radius, radius, bitmap.getHeight() / 4,
                        Path.Direction.CCW);
            }
            canvas.drawPath(clipPath, paint);
            // Removing the mode keeps the shared paint from clearing on any later draw.
            paint.setXfermode(null);

            imageView.setImageBitmap(bitmap);
        }
    }

}
