package com.zaltatro.common.swipeback;

/**
 * An activity that its user can close by swiping it away.
 */
public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();
}
