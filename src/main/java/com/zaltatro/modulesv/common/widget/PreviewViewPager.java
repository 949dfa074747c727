/*
 * A ViewPager that takes touch gestures from its parent on finger down and gives them back when a
 * horizontal drag passes the paging slop toward a page it cannot reach, so an enclosing scrollable
 * can take over. A SwipeCallback built in the constructor decides which directions are allowed.
 */
package com.zaltatro.modulesv.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager.widget.ViewPager;

public class PreviewViewPager extends ViewPager {

    private final String TAG = PreviewViewPager.class.getSimpleName();

    private float downX;
    /**
     * Minimum horizontal travel, in pixels, before a move counts as a swipe.
     */
    private int touchSlop;
    private SwipeCallback swipeCallback;

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSettings();
    }

    private void initTouchSettings() {
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
        swipeCallback = new SwipeCallback() {
            @Override
            public boolean canLeftSwipe() {
                // A rightward drag toward an earlier page is blocked only on the first item.
                return getCurrentItem() > 0;
            }

            @Override
            public boolean canRightSwipe() {
                return true;
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Every gesture starts with the parent kept from intercepting.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float dtX = currentX - downX;
                if (swipeCallback != null) {
                    // Example with a slop of 16: dragging 20 px right on item 0 hands the gesture
                    // to the parent. Because canRightSwipe always returns true, the leftward
                    // branch never releases it.
                    if (dtX > touchSlop && !swipeCallback.canLeftSwipe()) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (dtX < -touchSlop && !swipeCallback.canRightSwipe()) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // An IllegalArgumentException from ViewPager's touch handling is printed, and the event is
        // reported as unhandled instead of propagating.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface SwipeCallback {

        boolean canLeftSwipe();

        boolean canRightSwipe();
    }

}
