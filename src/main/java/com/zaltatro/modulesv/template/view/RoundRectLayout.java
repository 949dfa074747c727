/*
 * Clips everything it draws, its background included, to a rectangle with rounded corners, with
 * roundMode choosing which corners are rounded. draw builds or reuses a cached Path through
 * updateClipPath, clips the canvas to it, draws normally and restores the canvas. The path is
 * rebuilt only when width, height or radius differ from the values cached at the last build.
 */
package com.zaltatro.modulesv.template.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundRectLayout extends FrameLayout {
    private Path clipPath;

    /**
     * Size and radius of the last built path; all start at 0, so with the default radius of 30 the
     * first draw always builds the path.
     */
    private int lastWidth;
    private int lastHeight;
    private int lastRadius;

    private int cornerRadius;
    /**
     * 0 turns clipping off in draw; 1 to 5 pick corners in updateClipPath; any other value leaves
     * the path empty after reset.
     */
    private int roundMode = 1;

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void updateClipPath() {
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == cornerRadius) {
            return;
        }
        this.lastWidth = getWidth();
        this.lastHeight = getHeight();
        this.lastRadius = cornerRadius;
        this.clipPath.reset();
        switch (roundMode) {
            case 1:
                // 上下左右均圆角
                this.clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), cornerRadius, cornerRadius, Path.Direction.CW);
                break;
            case 2:
                // 左侧圆角
                this.clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
            case 3:
                // 上部圆角
                this.clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            case 4:
                // 右侧圆角
                this.clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}, Path.Direction.CW);
                break;
            case 5:
                // 下部圆角
                this.clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
        }
    }


    private void initLayout() {
        setBackgroundColor(Color.parseColor("#888888"));
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        setCornerRadius(30);
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode != 0) {
            // The saved count lets restoreToCount drop the clip afterwards, so views drawn later
            // on the same canvas are not clipped.
            int save = canvas.save();
            updateClipPath();
            // Paint flags 3 are Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG, added to drawing
            // on this canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.clipPath(clipPath);
            // Clipping in draw rather than dispatchDraw means the background is clipped as well as
            // the children.
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    /**
     * Takes pixels; nothing is redrawn here, so the new radius shows on the next draw.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }


    public void setRoundMode(int newRoundMode) {
        this.roundMode = newRoundMode;
    }

}
