/*
 * Fills the view with a translucent backdrop before the standard View drawing. The backdrop is
 * either one colour over the whole area or two colours split at a vertical line placed at a
 * fraction of the width. The type field picks the mode, and each setter stores its value and calls
 * postInvalidate so the next draw reflects it.
 */
package com.zaltatro.modulesv.garnero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一个二分割背景
 */
public class SvMaskCoverView2 extends View {
  
    /**
     * 1 fills the whole view with fullColor, 2 draws the split, and other values draw nothing.
     */
    private int type = 1;
  
    /**
     * Index 0 colours the part left of the split, and index 1 colours the part to its right.
     */
    public int[] colors = {0x00000000, 0xB3191919};
  
    public float division = 0.25f;
  
    public int fullColor = 0xB3191919;
  
    public SvMaskCoverView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
  
    public SvMaskCoverView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
  
    private void drawMask(Canvas canvas) {
        switch (type) {
            case 1:
                drawFullMask(canvas);
                break;
            case 2:
                drawSplitMask(canvas);
            default:
                break;
        }
    }
  
    /**
     * 绘制二分割的MASK
     *
     * @param canvas
     */
    private void drawSplitMask(Canvas canvas) {
        Paint paint = new Paint();
        // On a 1000px canvas with division 0.25, the split falls at x 250: colors[0] fills 0 to
        // 250 and colors[1] fills 250 to 1000. The int cast truncates, moving a fractional split
        // to the left.
        int dividerX = (int) (canvas.getWidth() * division);
        paint.setColor(colors[0]);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0, 0, dividerX, canvas.getHeight()), paint);
        paint.setColor(colors[1]);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(dividerX, 0, canvas.getWidth(), canvas.getHeight()), paint);
    }
  
    private void drawFullMask(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(fullColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
    }
  
    public void init() {
        setWillNotDraw(false);
    }
  
    @Override
    public void draw(Canvas canvas) {
        // Painted before super.draw, so any background or content drawn by View covers it.
        drawMask(canvas);
        super.draw(canvas);
    }
  
    public void setType(int type) {
        this.type = type;
        postInvalidate();
    }
  
    public void setDivision(float division) {
        this.division = division;
        postInvalidate();
    }
  
    public void setColors(int[] colors) {
        this.colors = colors;
        postInvalidate();
    }
  
    public void setFullColor(int fullColor) {
        this.fullColor = fullColor;
        postInvalidate();
    }
}
