/*
 * Flows children into rows. onMeasure sizes the layout by wrapping children in order and stops
 * counting at maxLine lines. onLayout does its own packing: children go left to right, and when
 * one does not fit, later unplaced children small enough for the gap are pulled forward before a
 * new row starts. The packing is kept in the public lines, lineHeights and items lists until the
 * next layout pass. Children need MarginLayoutParams, since both passes cast to it.
 */
package com.zaltatro.android.netmusic.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout2 extends ViewGroup {
    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Using MarginLayoutParams here and in both generateLayoutParams overloads keeps the casts in
     * onMeasure and onLayout valid.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Index of the child at which onMeasure reached the line limit, or -1 when it did not.
     */
    private int wrapIndex = -1;
    private int maxLine = 2;
    /**
     * Only when true does onLayout cut the laid-out rows down to maxLine.
     */
    private boolean limitLines;

    public final class FlowItem {
        public View view;
        public int width;     // compute and temp use
        public int height;    // compute and temp use
        /**
         * Set once the item has been put in a row, so the gap filling never places it twice.
         */
        public boolean placed = false;
    }

    public List<List<FlowItem>> lines = new ArrayList<List<FlowItem>>(); //flow items we want to display on the screen
    public List<Integer> lineHeights = new ArrayList<Integer>(); //lines max height
    public List<FlowItem> items = new ArrayList<FlowItem>(); //flow items we want to display on the screen

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    /**
     * Greedy gap fill for the row being closed: from index + 1 on, it takes the first unplaced
     * item strictly narrower than the space left, then recurses with the grown length. E.g. width
     * 100 and length 70 leave 30; with later widths 40, 20 and 25 it takes the 20, leaving 10, and
     * the 25 no longer fits.
     */
    protected void fillLine(int width, List<FlowItem> line, int length, int index, int count) {
        int left = (width - length);
        for (int i = index + 1; i < count; i++) {
            FlowItem item = items.get(i);
            if (left > item.width) {
                // find one that fits, then keep filling the rest of the line.
                if (!item.placed) {
                    line.add(item);
                    item.placed = true;
                    fillLine(width, line, length + item.width, i, count);
                    return;
                }
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    
	    /* Items are placed line by line; when one doesn't fit, later items that fit
	    into the remaining gap are pulled into the current line. */

        //reset
        lines.clear();
        lineHeights.clear();
        items.clear();
        int width = getWidth();
        int currentUsedX = 0;
        int currentLineHeight = 0;
        //cache items
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (childWidth == 0) {
                // skip items whose measured width is zero
                continue;
            }
            FlowItem item = new FlowItem();
            item.view = child;
            // Item sizes include margins, so row widths and row heights account for them.
            item.width = childWidth + lp.leftMargin + lp.rightMargin;
            item.height = childHeight + lp.topMargin + lp.bottomMargin;
            item.placed = false;
            items.add(item);
        }
	    
	    	/* Layout items. */

        List<FlowItem> line = new ArrayList<FlowItem>();
        //fill lines
        count = items.size();
        for (int i = 0; i < count; i++) {
            FlowItem item = items.get(i);
            if (item.placed) {
                continue;
            }
            int left = (width - currentUsedX);
            // The first item of a row is always placed, even when wider than the whole layout, so
            // packing always makes progress.
            if (left >= item.width || line.isEmpty()) {
                line.add(item);
                item.placed = true;
                currentUsedX += item.width;
                currentLineHeight = Math.max(currentLineHeight, item.height);
            } else {
                // Before a new row starts, later items that fit are pulled into this row's gap.
                fillLine(width, line, currentUsedX, i, count);
                // Retries the same item as the first one of the next row.
                i--;
                lineHeights.add(currentLineHeight);
                lines.add(line);
                currentUsedX = 0;
                currentLineHeight = 0;
                line = new ArrayList<FlowItem>();
            }
        }
        if (line.size() > 0) {
            lineHeights.add(currentLineHeight);
            lines.add(line);
        }

        // limit lines;
        int lineCount = lines.size();
        final boolean overMaxLines = limitLines && maxLine < lines.size();
        if (overMaxLines) {
            lineCount = maxLine;
        }

        //fill layout
        int t2 = 0;
        for (int i = 0; i < lineCount; i++) {
            List<FlowItem> flowItems = lines.get(i);
            int lineHeight = lineHeights.get(i);
            int l2 = 0;
            for (int j = 0; j < flowItems.size(); j++) {
                FlowItem item = flowItems.get(j);
                // GONE items were still packed into rows, but they take no space here and are not
                // laid out.
                if (item.view.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) item.view.getLayoutParams();
                // Rows start at x = 0 and y = 0; each item is placed inside its margins and
                // advances the cursor by its width including margins.
                item.view.layout(l2 + lp.leftMargin, t2 + lp.topMargin,
                    l2 + lp.leftMargin + item.view.getMeasuredWidth(),
                    t2 + lp.topMargin + item.view.getMeasuredHeight());
                l2 += item.width;
            }
            // Rows are stacked by their tallest item, with no extra spacing.
            t2 += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets ViewGroup set an initial measured size, which setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        wrapIndex = -1;
        int lineWidth = 0;
        int lineHeight = 0;
        int childWidth = 0;
        int childHeight = 0;
        int widthNum = 0;
        int childCount = getChildCount();
        int warpWidth = 0;
        int warpHeight = 0;

        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Wraps when this child no longer fits in the spec width; padding is not subtracted
            // here.
            if (lineWidth + childWidth > specWidthSize) {
                // warp line
                widthNum++;

                // widthNum counts wraps; with maxLine 2 the second wrap would start a third line,
                // so measuring stops there and the height covers two lines. Children after index i
                // are not measured in this pass.
                if (widthNum == maxLine) { // reach max limit, record warpIndex

                    warpWidth = Math.max(warpWidth, lineWidth);
                    warpHeight += lineHeight;
                    wrapIndex = i;
                    break;
                } else {
                    //reset line
                    warpWidth = Math.max(warpWidth, Math.max(lineWidth, childWidth));
                    warpHeight += lineHeight;
                    // The wrapped child opens the new line, so its size becomes that line's
                    // starting width and height.
                    lineWidth = childWidth;
                    lineHeight = childHeight;
                }
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }
            // The last line is only added to the totals here, since no further wrap will close it.
            if (i == childCount - 1) { //end of childCount, modify lineWidth
                warpWidth = Math.max(warpWidth, lineWidth);
                warpHeight += lineHeight;
            }
        }

        // EXACTLY specs keep their size; other modes use the widest line and the summed line
        // heights plus padding.
        setMeasuredDimension(
            specWidthMode == MeasureSpec.EXACTLY ? specWidthSize : warpWidth + getPaddingLeft() + getPaddingRight(),
            specHeightMode == MeasureSpec.EXACTLY ? specHeightSize : warpHeight + getPaddingTop() + getPaddingBottom()
        );

    }

}
