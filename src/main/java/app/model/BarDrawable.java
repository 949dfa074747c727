/*
 * Paints a solid bar of the stored color onto a Canvas and exposes the bar's width and height.
 */
package app.model;

import android.graphics.Canvas;
import android.graphics.Paint;

public class BarDrawable {
    public boolean visible;

    private float width;
    private float height = 0;
    private int color;

    /**
     * Borrows the caller's Paint: its color is saved, swapped for this bar's color for one
     * drawRect spanning x to x+barWidth and y to y+height, then restored so later draws with the
     * same Paint keep their color.
     */
    public void drawBar(Canvas canvas, float x, float y, int barWidth, Paint localPaint) {
        int previousColor = localPaint.getColor();
        localPaint.setColor(this.color);
        canvas.drawRect(x, y, x + barWidth, y + height, localPaint);
        localPaint.setColor(previousColor);
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }
}
