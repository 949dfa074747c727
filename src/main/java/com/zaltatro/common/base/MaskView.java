package com.zaltatro.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The shadow that MenuCard draws under its content page while the page is scaled down: a
 * rectangle of the content's height, inset by the extra width on each side, in the background
 * colour, with a shadow of the given colour and radius around it.
 */
public class MaskView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shadowColor;
    private int shadowRadius;
    private int bgColor;
    private int leftExtra;
    private int rightExtra;
    private int shadowHeight;

    public MaskView(Context context) {
        super(context);
        // a shadow layer on a shape needs software drawing
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShadow(int color, int radius) {
        shadowColor = color;
        shadowRadius = radius;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    /** The content's extra width on the left and right and its height; redraws when invalidate is set. */
    public void updateShadow(int left, int right, int height, boolean invalidate) {
        // A caller updating every frame may pass false and redraw once at the end.
        leftExtra = left;
        rightExtra = right;
        shadowHeight = height;
        if (invalidate) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(bgColor);
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        // Centres the rectangle vertically: a view 1000 high with shadowHeight 800 gives top 100
        // and bottom 900.
        float top = (getHeight() - shadowHeight) / 2f;
        // The sides are inset by the extra widths, so the shadow follows the narrowed content
        // page.
        canvas.drawRect(leftExtra, top, getWidth() - rightExtra, top + shadowHeight, paint);
    }
}
