/*
 * Wraps children into rows with fixed spacing and shows a limited number of rows, with an optional
 * expand view appended after the last shown child. onMeasure measures children in order until
 * maxLines is reached, counts how many fit in visibleCount, then fills visibleChildren according
 * to the edit, expanded or folded state. onLayout places only that list and collapses every other
 * child to an empty rect. setExpand switches maxLines between 5 and foldLine, setEditMode forces
 * the expanded limit and shows every child, and children implementing LineInfo are told their row
 * and index at layout time.
 */
package com.zaltatro.android.netmusic.search.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开／折叠
 */
public class ExpandFlowLayout extends ViewGroup {
    /**
     * True while the expanded limit of 5 lines is in effect; it is set only through setExpand.
     */
    protected boolean expanded;
    /**
     * When true, measure hides the expand view and puts every child into visibleChildren.
     */
    protected boolean editMode;
    /**
     * Line limit used while folded; in the expanded state it also decides whether the expand view
     * is needed at all.
     */
    protected int foldLine = 2;
    protected int horizontalSpacing;
    protected int verticalSpacing;
    protected int maxLines = Integer.MAX_VALUE;
    protected int lineOffset = 0;
    /**
     * Number of non-GONE children that fit within maxLines in the last measure; the expand view is
     * not counted because it is hidden before counting starts.
     */
    protected int visibleCount;
    /**
     * Children to place, rebuilt on every measure and read by onLayout; any child not in it is
     * laid out as an empty rect.
     */
    protected List<View> visibleChildren = new ArrayList<>();
    /**
     * Added as child 0 by setExpandView, so index-based loops over children visit it first and
     * skip it by identity.
     */
    protected View expandView;

    public ExpandFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpacing(context, attrs);
    }

    /**
     * Takes the children at indices 0..visibleCount except the expand view, which is visibleCount
     * ordinary children, then appends the expand view. When the expand view would not fit on the
     * last line, the last child is dropped to make room, but at least one child is kept; e.g. 7
     * fitting children become 6 plus the expand view.
     */
    private void fillVisibleChildren(boolean expandViewInNewLine) {
        for (int index = 0; index <= visibleCount; index++) {
            if (getChildAt(index) != expandView) {
                visibleChildren.add(getChildAt(index));
            }
        }
        if (expandViewInNewLine && visibleChildren.size() > 1) {
            visibleChildren.remove(visibleChildren.size() - 1);
        }
        visibleChildren.add(expandView);
    }

    protected void initSpacing(Context context, AttributeSet attrs) {
        horizontalSpacing = SystemUtils.dip2px(getContext(), 6.0f);
        verticalSpacing = SystemUtils.dip2px(getContext(), 8.0f);
        // A new layout starts folded.
        setMaxLines(foldLine);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setSpacing(@IntRange(from = 0) int horizontalSpacing,
                           @IntRange(from = 0) int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge used for wrapping; children start at paddingLeft and wrap when they would
        // cross it, repeating the measure rule without any line limit.
        int maxWidth = r - l - getPaddingRight();
        final int paddingLeft = getPaddingLeft();
        int left = paddingLeft;
        int top = getPaddingTop();
        int line = 0;
        int lineHeight = 0;
        for (int i = 0; i < visibleChildren.size(); i++) {
            View child = visibleChildren.get(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            if (left + width > maxWidth) {
                left = paddingLeft;
                top += lineHeight + verticalSpacing;
                line++;
                lineHeight = 0;
            }

            child.layout(left, top, left + width, top + height);
            // The position passed is the index in visibleChildren, not the child's index in this
            // layout.
            if (child instanceof LineInfo) {
                ((LineInfo) child).setPosition(line, i);
            }

            left += width + horizontalSpacing;
            lineHeight = Math.max(lineHeight, height);
        }

        //hide children not for visible.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && !visibleChildren.contains(child)) {
                // A zero-size rect at the origin hides children that did not make the visible
                // list, without changing their visibility.
                child.layout(0, 0, 0, 0);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Hidden first, so the fitting loop below skips it and visibleCount counts only ordinary
        // children.
        if (expandView != null) {
            expandView.setVisibility(GONE);
        }

        int cc = getChildCount();
        visibleCount = 0;

        final int lastLineLeft = getPaddingLeft();
        int left = lastLineLeft;
        final int lastLineTop = getPaddingTop();
        int top = lastLineTop;
        int maxWidth = widthSize - getPaddingRight();

        int line = 0;
        int lineHeight = 0;

        for (int i = 0; i < cc && line < maxLines; i++) {
            View child = getChildAt(i);
            // GONE children are still measured, which gives the hidden expand view a measured
            // width for the fit checks further down.
            if (child.getVisibility() == View.GONE) {
                LayoutParams layoutParams = child.getLayoutParams();
                int widthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), layoutParams.width);
                int heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), layoutParams.height);
                child.measure(widthSpec, heightSpec);
                continue;
            }
            LayoutParams layoutParams = child.getLayoutParams();
            int widthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
                + getPaddingRight(), layoutParams.width);
            int heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop()
                + getPaddingBottom(), layoutParams.height);
            // forceLayout makes measure run again even with unchanged specs, so each child's size
            // reflects its current content.
            child.forceLayout();
            child.measure(widthSpec, heightSpec);

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // lineHeight is a running maximum over every measured child and is not reset per line,
            // so each wrap advances top by the tallest child so far plus verticalSpacing.
            lineHeight = Math.max(lineHeight, height);
            if (left + width > maxWidth) {
                // A child that would open a line past maxLines ends the loop uncounted; with
                // maxLines 2, the first child that overflows line two stops the count.
                if (line + 1 >= maxLines) {
                    break;
                }
                line++;
                left = lastLineLeft;
                top += lineHeight + verticalSpacing;
            }

            left += width + horizontalSpacing;
            visibleCount++;
        }

        visibleChildren.clear();
        if (expandView != null) {      //expandView  append to the last line.
            if (editMode) {
                expandView.setVisibility(GONE);
                for (int i = 0; i < getChildCount(); i++) {
                    visibleChildren.add(getChildAt(i));
                }
            } else if (expanded) { //自己定义visible range
                expandView.setVisibility(View.VISIBLE);
                // All ordinary children fit: the child count minus the expand view.
                if (visibleCount == getChildCount() - 1) {
                    // Everything fits within the folded limit, so no collapse control is needed.
                    if (line + 1 <= foldLine) {
                        expandView.setVisibility(GONE);
                        for (int i = 0; i < getChildCount(); i++) {
                            if (getChildAt(i) != expandView) {
                                visibleChildren.add(getChildAt(i));
                            }
                        }
                    } else {
                        // Expanded past foldLine: the expand view, now acting as the collapse
                        // control, goes at the end, and the last child is dropped if the expand
                        // view would not fit on the final line.
                        if (left + expandView.getMeasuredWidth() > maxWidth) {
                            fillVisibleChildren(true);
                        } else {
                            for (int i = 0; i < getChildCount(); i++) {
                                if (getChildAt(i) != expandView) {
                                    visibleChildren.add(getChildAt(i));
                                }
                            }
                            visibleChildren.add(expandView);
                        }
                    }
                } else {
                    fillVisibleChildren(left + expandView.getMeasuredWidth() > maxWidth);
                }
            } else { // 折叠状态
                // Folded and everything fits, so the expand view stays hidden.
                if (visibleCount == getChildCount() - 1) {
                    expandView.setVisibility(GONE);
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) != expandView) {
                            visibleChildren.add(getChildAt(i));
                        }
                    }
                } else {
                    expandView.setVisibility(View.VISIBLE);
                    fillVisibleChildren(left + expandView.getMeasuredWidth() > maxWidth);
                }
            }

        } else {
            // Without an expand view the loop runs to visibleCount inclusive; the null check drops
            // the index past the last child when every child fit.
            for (int i = 0; i <= visibleCount; i++) {
                if (getChildAt(i) != null) {
                    visibleChildren.add(getChildAt(i));
                }
            }
        }
        // EXACTLY keeps the given height; UNSPECIFIED uses the content height, and AT_MOST uses it
        // capped by the spec.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = top + lineHeight + getPaddingBottom();
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(top + lineHeight + getPaddingBottom(), heightSize);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            // Entering edit mode switches to the expanded limit, which also requests layout;
            // leaving it keeps the current expanded state.
            setExpand(true);
        } else {
            requestLayout();
        }
    }

    public void setExpand(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            // The expanded state always uses a fixed limit of 5 lines, whatever foldLine is.
            setMaxLines(5);
        } else {
            setMaxLines(foldLine);
        }
    }

    public void setExpandView(View expandView) {
        this.expandView = expandView;
        // Starts hidden; measure decides whether to show it.
        expandView.setVisibility(View.GONE);
        addView(this.expandView, 0);
    }

    public void setFoldLine(@IntRange(from = Integer.MIN_VALUE) int foldLine) {
        this.foldLine = foldLine;
        if (this.expanded) {
            setMaxLines(5);
        } else {
            setMaxLines(foldLine);
        }
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // Every limit change goes through here and triggers a new measure.
        requestLayout();
    }

    /**
     * Lets a child learn its row and its index in visibleChildren each time this layout places it.
     */
    public interface LineInfo {
        void setPosition(int line, int position);
    }

}
