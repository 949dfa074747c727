/*
 * Extends LinearLayoutManager to report how far a horizontal list has scrolled, in pixels. After
 * each layout pass it records the width of every laid-out child by adapter position.
 * getScrollOffset then adds up the recorded widths of the items before the first visible one, plus
 * the part of that item already scrolled off. getTotalWidth gives an estimate of the full content
 * width from the same pass.
 */
package com.zaltatro.publish.cover.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class OffSetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Width last measured for each adapter position; a position never laid out has no entry and
     * counts as zero width.
     */
    private Map<Integer, Integer> itemWidths = new HashMap<>();
    private int totalWidth = 0;

    public OffSetLinearLayoutManager(Context context) {
        super(context);
    }

    public OffSetLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public OffSetLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Example: first visible position 2, recorded widths 100 and 120 for positions 0 and 1, and
     * that item's x at -30 give 30 + 220 = 250. Returns 0 with no children, with no visible item,
     * or on any exception during the walk.
     */
    public int getScrollOffset() {
        if (getChildCount() == 0) return 0;
        int totalScrolledDistance = 0;
        try {
            int maxVisibleItemIndex = findFirstVisibleItemPosition();
            if (maxVisibleItemIndex == -1) {
                return 0;
            }
            View firstVisibleItem = findViewByPosition(maxVisibleItemIndex);
            totalScrolledDistance = -(int) firstVisibleItem.getX();
            for (int i = 0; i < maxVisibleItemIndex; i++) {
                totalScrolledDistance += itemWidths.get(i) == null ? 0 : itemWidths.get(i);
            }
        } catch (Exception e) {
            return 0;
        }
        return totalScrolledDistance;
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view != null) {
                int position = getPosition(view);
                int viewWidth = view.getWidth();
                itemWidths.put(position, viewWidth);
                if (i == 0) {
                    // Assumes every item is as wide as the first child of this pass: 12 items with
                    // a 90 px first child give 1080.
                    totalWidth = getItemCount() * view.getWidth();
                }
            }
        }
    }

}
