/*
 * Paints a translucent overlay across the whole view before the standard View drawing. The type
 * field picks the overlay: a gradient band at the top and another at the bottom, or one solid
 * fill. Each setter stores its value and calls postInvalidate so the next draw uses it. The public
 * fields can also be written directly, but that does not trigger a redraw.
 */
package com.zaltatro.modulesv.garnero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class SvMaskCoverView extends View {

    /**
     * Read in drawMask: 1 draws the gradient bands, 2 the solid fill, and any other value draws
     * nothing. It starts at 1.
     */
    private int type = 1;

    /**
     * Colour pair for the top band: index 0 sits at the top edge and index 1 where the band ends.
     * Entries past index 1 are not read.
     */
    public int[] topColors = {0x4D000000, 0};
    
    public int[] bottomColors = {0x4D000000, 0};
  
    /**
     * Band heights as fractions of the canvas height: index 0 for the top band, index 1 for the
     * bottom band.
     */
    public float[] range = {0.3f, 0.3f};
  
    public int maskColor = 0x66000000;

    public SvMaskCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SvMaskCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawMask(Canvas canvas) {
        switch (type) {
            case 1:
                drawGradientMask(canvas);
                break;
            case 2:
                drawSolidMask(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * 绘制渐变样式的MASK
     *
     * @param canvas
     */
    private void drawGradientMask(Canvas canvas) {
        Paint paint = new Paint();

        //画上
        int gradientHeight = (int) (canvas.getHeight() * range[0]);
        // On a 1000px canvas with range[0] of 0.3, the top band is 300px tall, shading from
        // topColors[0] at y 0 to topColors[1] at y 300.
        paint.setShader(new LinearGradient(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, gradientHeight,
                topColors[0], topColors[1], Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), gradientHeight), paint);

        //画下
        int gradientHeight2 = (int) (canvas.getHeight() * range[1]);
        // The bottom gradient runs upward, so bottomColors[0] sits at the bottom edge. With the
        // same 1000px canvas and 0.3, the band spans y 700 to 1000.
        paint.setShader(new LinearGradient(canvas.getWidth() / 2, canvas.getHeight(), canvas.getWidth() / 2, canvas.getHeight() - gradientHeight2,
                bottomColors[0], bottomColors[1], Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, canvas.getHeight() - gradientHeight2, canvas.getWidth(), canvas.getHeight()), paint);
    }

    /**
     * 绘制纯色的mask
     *
     * @param canvas
     */
    private void drawSolidMask(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(maskColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
    }

    public void init() {
        // Clears the will-not-draw flag so the framework calls draw on this view.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // The mask is painted before super.draw, so any background or content the View draws lands
        // on top of it.
        drawMask(canvas);
        super.draw(canvas);
    }

    public void setTopColors(int[] topColors) {
        this.topColors = topColors;
        postInvalidate();
    }

    public void setBottomColors(int[] bottomColors) {
        this.bottomColors = bottomColors;
        postInvalidate();
    }
  
    public void setRange(float[] range) {
        this.range = range;
        postInvalidate();
    }

    public void setType(int type) {
        this.type = type;
        postInvalidate();
    }
}
