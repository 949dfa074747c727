/*
 * Renders a view into a new, scaled-down bitmap on a white background, and turns a bitmap gray by
 * redrawing it onto itself through a zero-saturation color filter. Both methods catch every
 * Throwable. Null comes back when no bitmap could be made, or when the gray pass fails.
 */
package com.zaltatro.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.FloatRange;

public class BitmapUtil2 {
    public static Bitmap captureViewBitmap(View view, @FloatRange(from = 0D, to = 1D) float scale, Bitmap.Config config) {
        Bitmap bitmap = null;
        //申请一个按比例缩放后的view大小的bitmap
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            try {
                // Sizes are truncated, so a 1080x1920 view at scale 0.5 gives 540x960. A scale
                // that truncates a side to 0 makes createBitmap throw, and null is returned.
                bitmap = Bitmap.createBitmap((int) (view.getWidth() * scale), (int) (view.getHeight() * scale), config);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                // The canvas is scaled rather than the view, so the view draws at its own size
                // into the smaller bitmap.
                canvas.scale(scale, scale);
                view.draw(canvas);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap toGrayscale(Bitmap source) {
        if (source != null) {
            try {
                // Drawing goes into the source itself, so the result is the same object changed in
                // place. An immutable source makes this constructor throw, and null is returned.
                Canvas canvas = new Canvas(source);
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);//设置饱和度为0，即去色
                ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
                paint.setColorFilter(colorMatrixFilter);

                canvas.drawBitmap(source, 0, 0, paint);
            } catch (Throwable e) {
                e.printStackTrace();
                source = null;
            }
        }
        return source;
    }
}
