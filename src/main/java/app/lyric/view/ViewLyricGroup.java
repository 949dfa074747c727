/*
 * Ties a group to an Android View. Before drawing each child, it pushes the view's left and right
 * edges and a vertical window that starts at the scroll offset and spans the view height, so the
 * children's viewport tests follow scrolling.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.Iterator;

public class ViewLyricGroup extends LyricGroup {
    /**
     * Subtracted from the view's scrollY. With its default of 0, the window top equals scrollY.
     */
    protected int scrollBase;
    protected View view = null;

    public ViewLyricGroup(Context context, View view) {
        super(context);
        this.view = view;
    }

    protected int getScrollOffset() {
        return this.view.getScrollY() - this.scrollBase;
    }

    /**
     * Scaled drawing is not overridden here, so drawScaled keeps whatever viewport the children
     * last received.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Iterator iterator = this.children.iterator();

        while (iterator.hasNext()) {
            LyricCell cell = (LyricCell) iterator.next();
            cell.setViewLeft(this.view.getLeft());
            cell.setViewRight(this.view.getRight());
            cell.setViewTop(this.getScrollOffset());
            cell.setViewBottom(this.getScrollOffset() + this.view.getHeight());
            cell.draw(canvas);
        }

    }
}
