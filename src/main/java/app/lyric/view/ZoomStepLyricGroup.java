/*
 * Shows or hides each child as a whole based on its distance from the view's vertical center, with
 * no gradual fade. Zoomed measuring and drawing treat children with zoomOutId and zoomInId the
 * same way ZoomFadeLyricGroup does. Viewport windows here start at the raw scrollY in both drawing
 * paths.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.Iterator;

public class ZoomStepLyricGroup extends ViewLyricGroup {
    public ZoomStepLyricGroup(Context context, View view) {
        super(context, view);
    }

    // Cells farther than a quarter of the view height from its center are hidden
    private int computeCellAlpha(LyricCell cell) {
        // Example: view height 800 gives a ratio of exactly 0.25 at distance 200, which still
        // shows the cell; distance 201 hides it. The half height uses integer division.
        float distance = (float) Math.abs(cell.getContentRect().centerY() - this.view.getScrollY() - this.view.getHeight() / 2);
        distance = distance * 1.0F / (float) this.view.getHeight();
        return (double) distance > 0.25D ? 0 : 255;
    }

    /**
     * The temporary alpha is restored after each draw, so hidden cells keep their own alpha for
     * later frames.
     */
    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < this.children.size(); ++i) {
            LyricCell cell = (LyricCell) this.children.get(i);
            cell.setViewLeft(this.view.getLeft());
            cell.setViewRight(this.view.getRight());
            cell.setViewTop(this.view.getScrollY());
            cell.setViewBottom(this.view.getScrollY() + this.view.getHeight());
            int previousAlpha = cell.getAlpha();
            cell.setAlpha(this.computeCellAlpha(cell));
            cell.draw(canvas);
            cell.setAlpha(previousAlpha);
        }

    }

    /**
     * A zoomOutId child is drawn at 1/scale, a zoomInId child at scale, and all others unscaled.
     */
    @Override
    protected void onDrawScaled(Canvas canvas, float scale) {
        Iterator iterator = this.children.iterator();

        while (iterator.hasNext()) {
            LyricCell cell = (LyricCell) iterator.next();
            cell.setViewTop(this.view.getScrollY());
            cell.setViewBottom(this.view.getScrollY() + this.view.getHeight());
            int previousAlpha = cell.getAlpha();
            cell.setAlpha(this.computeCellAlpha(cell));
            if (cell.getActiveId() == this.zoomOutId) {
                cell.drawScaled(canvas, 1.0F / scale);
            } else if (cell.getActiveId() == this.zoomInId) {
                cell.drawScaled(canvas, scale);
            } else {
                cell.drawScaled(canvas, 1.0F);
            }

            cell.setAlpha(previousAlpha);
        }

    }

    /**
     * Sets each child's mode from its activeId before measuring it, then sums heights with margins
     * and adds vertical padding.
     */
    @Override
    public void onMeasureZoomed(int width, int height, float scale) {
        int size = this.children.size();
        int totalHeight = 0;

        for (int i = 0; i < size; ++i) {
            LyricCell cell = (LyricCell) this.children.get(i);
            if (cell.getActiveId() == this.zoomOutId) {
                cell.setDisplayMode(ZoomMode.ZOOM_OUT);
            } else if (cell.getActiveId() == this.zoomInId) {
                cell.setDisplayMode(ZoomMode.ZOOM_IN);
            } else {
                cell.setDisplayMode(ZoomMode.STANDARD);
            }

            cell.measureZoomed(width - this.getPaddingLeft() - this.getPaddingRight(), height, scale);
            totalHeight += cell.getContentHeight() + cell.getMarginTop() + cell.getMarginBottom();
        }

        this.setContentSize(width, totalHeight + this.getPaddingTop() + this.getPaddingBottom());
    }
}
