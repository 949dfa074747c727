/*
 * FrameLayout that rounds chosen corners of its children's drawing. dispatchDraw draws the
 * children into an offscreen layer, then fills a corner wedge with a DST_OUT paint at each rounded
 * corner, erasing the pixels outside the arc. Restoring the layer blends the result onto the
 * parent. setRoundMode picks corners by bit flags and setRoundLayoutRadius sets the radius; both
 * recompute the four per-corner radii and post a redraw. The view's own background is drawn
 * outside dispatchDraw and stays unrounded.
 */
package com.zaltatro.modulesv.syvenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SVRoundFrameLayout extends FrameLayout {

    private float roundRadius;
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    private int roundMode;
    /**
     * With DST_OUT, destination alpha is removed wherever this opaque paint draws, so the covered
     * pixels become fully transparent.
     */
    private Paint clearPaint = new Paint();

    private Paint saveLayerPaint;


    /**
     * Passes defStyleAttr 0, so all paint setup lives in one constructor.
     */
    public SVRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // No xfermode, so the layer blends normally when restored.
        saveLayerPaint = new Paint();

        saveLayerPaint.setXfermode(null);
    }


    /**
     * 绘制左上角
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // The wedge runs from the corner along both edges, then arcs back; with radius 20 the
            // erased area is the part of the 20x20 corner square outside the circle centred at
            // (20,20).
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    /**
     * 绘制左下脚
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // The arc starts at the oval's bottom point (radius, height), where the path already
            // stands, and sweeps to its left point.
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    /**
     * 绘制右上角
     */
    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {

            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // The arc starts at the oval's right point (width, radius) and sweeps counterclockwise
            // to its top point.
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    /**
     * 绘制右下角
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {

            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            // The arc runs from the oval's right point down to its bottom point, closing the wedge
            // at (width - radius, height).
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    /**
     * 更新矩形的圆角
     */
    private void updateCornerRadii() {
        // 模式位：1 左，2 上，4 右，8 下
        boolean left = (roundMode & 1) == 1;
        boolean top = (roundMode & 2) == 2;
        boolean right = (roundMode & 4) == 4;
        boolean bottom = (roundMode & 8) == 8;

        // A corner needs both its horizontal and vertical bit: mode 3 rounds only the top-left, 15
        // rounds all four, and 5 rounds none.
        topLeftRadius = ((left && top) ? roundRadius : 0);
        topRightRadius = ((right && top) ? roundRadius : 0);
        bottomLeftRadius = ((left && bottom) ? roundRadius : 0);
        bottomRightRadius = ((right && bottom) ? roundRadius : 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer keeps DST_OUT from erasing what lies beneath this view on the window canvas;
        // it spans the whole canvas.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), saveLayerPaint, Canvas.ALL_SAVE_FLAG);
        // Children are drawn first so the corner paths erase their pixels.
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // Pops the layer and blends it onto the parent canvas; it must pair with saveLayer.
        canvas.restore();
    }


    public void setRoundLayoutRadius(float radius){
        roundRadius = radius;
        updateCornerRadii();
        // Corners are applied only in dispatchDraw, so a redraw is needed; postInvalidate can be
        // called from any thread.
        postInvalidate();
    }
    /**
     * Mode values are bit flags combined with |; the annotation lists no values, so any int
     * compiles.
     */
    public void setRoundMode(@Mode int mode) {
        roundMode = mode;
        updateCornerRadii();
        postInvalidate();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }


}
