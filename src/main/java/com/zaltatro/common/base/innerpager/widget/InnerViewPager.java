/*
 * Lets the inner pager give way to its parent at the edges of its page group. ACTION_DOWN records
 * the x position, and each move measures the distance from there against the touch slop. The pager
 * then asks the SwipeCallback set through setInnerPageGroup whether that direction is allowed. A
 * blocked drag returns false from both intercept and touch handling and lifts any
 * disallow-intercept request on the parent, and every other event goes to the base ViewPager.
 */
package com.zaltatro.common.base.innerpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.base.innerpager.InnerPageGroup;

/**
 * The pager of a page group. A drag toward a side the group says it can't go to is handed back to
 * the parent (the outer pager or the page stack), so the outer container moves instead.
 */
public class InnerViewPager extends ViewPager {

    /** Whether the pager may move to the page on the left or on the right. */
    public interface SwipeCallback {
        boolean canLeftSwipe();

        boolean canRightSwipe();
    }

    private SwipeCallback swipeCallback;
    private final int touchSlop;
    private float downX;

    public InnerViewPager(Context context) {
        this(context, null);
    }

    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setInnerPageGroup(InnerPageGroup group) {
        // Passing null turns blocking off, since isBlockedDrag then always returns false.
        this.swipeCallback = group;
    }

    /** True when a drag of {@code dx} goes toward a side the group can't move to. */
    private boolean isBlockedDrag(float dx) {
        if (swipeCallback == null) {
            return false;
        }
        // A positive dx is a finger moving right, which brings in the left page, so canLeftSwipe
        // is asked. Example with a slop of 16: dx 20 with canLeftSwipe false blocks, while dx 10
        // never blocks.
        return (dx > touchSlop && !swipeCallback.canLeftSwipe()) || (dx < -touchSlop && !swipeCallback.canRightSwipe());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downX is set only here, so onTouchEvent measures from the same down position.
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBlockedDrag(ev.getX() - downX)) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Passing false lifts an earlier request from this pager or a descendant,
                        // letting the parent intercept the rest of the gesture.
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isBlockedDrag(ev.getX() - downX)) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
