/*
 * Extends the app's ViewPager with per-gesture touch gating. dispatchTouchEvent sees every event
 * first: on down it records the start point and resets the flags, and on move it compares the drag
 * with the touch slop to refuse a swipe or settle whether the parent may intercept. On every event
 * it passes parentDisallowIntercept up to the parent. onInterceptTouchEvent and onTouchEvent then
 * let the pager act only while swiping is enabled and the current gesture has not been refused.
 * The flags live for one gesture, from down to up or cancel.
 */
package com.zaltatro.common.swipeTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zaltatro.common.base.ViewPager;

/**
 * The tab pages' pager. Swiping can be switched off, a callback can refuse a swipe to either side
 * (the drag then goes back to the parent), and it can keep its parent from scrolling vertically
 * while it is dragged sideways.
 */
public class SwipeViewPage extends ViewPager {

    /**
     * Asked on each move that has passed the touch slop; a false answer refuses the gesture in
     * that direction.
     */
    public interface SwipeCallback {
        /** Whether the pager may go to the page on the left. */
        boolean canLeftSwipe();

        /** Whether the pager may go to the page on the right. */
        boolean canRightSwipe();
    }

    /**
     * A page holder (a pager fragment) that a child view asks to keep the pager off the running
     * drag, e.g. while a web page scrolls sideways inside its own area.
     */
    public interface DisallowInterceptCallback {
        void requestDisallowInterceptTouchEvent();
    }

    /** Whether the parent is to keep off the running drag, as this pager last decided. */
    protected boolean parentDisallowIntercept;

    private boolean swipeEnabled = true;
    /**
     * Set once the callback refuses the drag's direction; only the next down clears it, so a
     * refused gesture stays refused to its end.
     */
    private boolean swipeRefused;
    private boolean disableVertical;
    private SwipeCallback swipeCallback;
    /**
     * How far in pixels a finger must move before a drag counts, scaled for the device's density.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public SwipeViewPage(Context context) {
        this(context, null);
    }

    public SwipeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The intercept and touch checks read the flag on every event; the parent's flag follows it
     * from the next down.
     */
    public void enableSwipe() {
        swipeEnabled = true;
    }

    public void disableSwipe() {
        swipeEnabled = false;
    }

    /** With true, a sideways drag keeps the parent from scrolling vertically. */
    public void setDisableVertical(boolean disableVertical) {
        this.disableVertical = disableVertical;
    }

    public void setSwipeCallback(SwipeCallback swipeCallback) {
        this.swipeCallback = swipeCallback;
    }

    /** Lets go of the delegate that drives this pager (its swipe callback and page listener). */
    public void release() {
        // After this, moves no longer consult a callback, and at down the parent is kept off only
        // while setDisableVertical(true) holds.
        swipeCallback = null;
        setOnPageChangeListener((OnPageChangeListener) null);
    }

    /**
     * selectPage, switchPage and scrollToPage all go straight to setCurrentItem, so a page change
     * made this way ignores swipeEnabled and the swipe callback.
     */
    public void selectPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }

    public void switchPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }

    public void scrollToPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swipeRefused = false;
                // At down the parent is told to keep off whenever swiping is on and a vertical
                // lock or a callback is set, so the pager sees the first moves before the parent
                // can take them.
                parentDisallowIntercept = swipeEnabled && (disableVertical || swipeCallback != null);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A positive dx (finger moving right) brings the left page, so canLeftSwipe is
                // asked: with slop 16, dx 20 and canLeftSwipe false, the gesture is refused and
                // handed back to the parent.
                if (swipeCallback != null && dx > touchSlop && !swipeCallback.canLeftSwipe()) {
                    swipeRefused = true;
                    parentDisallowIntercept = false;
                } else if (swipeCallback != null && dx < -touchSlop && !swipeCallback.canRightSwipe()) {
                    swipeRefused = true;
                    parentDisallowIntercept = false;
                } else if (disableVertical && Math.abs(dy) > touchSlop) {
                    parentDisallowIntercept = Math.abs(dx) > Math.abs(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end of a gesture frees the parent; swipeRefused is left until the next down.
                parentDisallowIntercept = false;
                break;
        }
        // Sent on every event, not only on a change, so the parent always holds the latest
        // decision.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(parentDisallowIntercept);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A refused or disabled gesture is never intercepted or handled here, so it stays with the
        // children or goes back to the parent.
        return swipeEnabled && !swipeRefused && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && !swipeRefused && super.onTouchEvent(ev);
    }
}
