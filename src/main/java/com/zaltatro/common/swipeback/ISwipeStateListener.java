package com.zaltatro.common.swipeback;

/**
 * Asked by {@link SwipeBackLayout} as a swipe-back gesture starts: false keeps the page in place.
 */
public interface ISwipeStateListener {
    boolean canSwipe();
}
