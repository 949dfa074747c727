/*
 * Fades each child by how far its center is from the view's vertical center, measured in units of
 * zoomRange times the view height. The alpha is set only for the duration of the child's draw and
 * then restored, so the cell's own alpha persists. In zoomed measuring and drawing, the child
 * matching zoomOutId is shrunk, the one matching zoomInId is enlarged, and the rest stay standard.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.Iterator;

public class ZoomFadeLyricGroup extends ViewLyricGroup {
    private float zoomRange;

    public ZoomFadeLyricGroup(Context context, View view, float zoomRange) {
        super(context, view);
        this.zoomRange = zoomRange;
    }

    /**
     * Example: view height 1000, scrollY 0, zoomRange 0.5 and a child centered at 750 give
     * distance 250, ratio 0.5 and alpha 127. The ratio is capped at 0.9, so a visible child never
     * fades below 25.
     */
    private int computeCellAlpha(LyricCell cell) {
        float distance = (float) Math.abs(cell.getContentRect().centerY() - this.view.getScrollY() - this.view.getHeight() / 2);
        distance = distance * 1.0F / (this.zoomRange * (float) this.view.getHeight());
        float clamped;
        if (distance > 0.9F) {
            clamped = 0.9F;
        } else {
            clamped = distance;
            if (distance < 0.0F) {
                clamped = 0.0F;
            }
        }

        float value = 255.0F - clamped * 255.0F;
        int alpha = (int) value;
        value = alpha;
        if (alpha < 0) {
            value = 0.0F;
        }

        clamped = value;
        if ((int) value > 255) {
            clamped = 255.0F;
        }

        return (int) clamped;
    }

    /**
     * Alpha is restored after each child's draw, so the fade never accumulates across frames.
     */
    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < this.children.size(); ++i) {
            LyricCell cell = (LyricCell) this.children.get(i);
            cell.setViewLeft(this.view.getLeft());
            cell.setViewRight(this.view.getRight());
            cell.setViewTop(this.getScrollOffset());
            cell.setViewBottom(this.getScrollOffset() + this.view.getHeight());
            int previousAlpha = cell.getAlpha();
            cell.setAlpha(this.computeCellAlpha(cell));
            cell.draw(canvas);
            cell.setAlpha(previousAlpha);
        }

    }

    /**
     * The window here starts at the raw scrollY, not at the scroll offset used by onDraw. When
     * both ids match a child, zoomOutId wins.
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
     * The mode is chosen per child from its activeId instead of being inherited from the group.
     * The matching draw scales are applied later in onDrawScaled.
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
