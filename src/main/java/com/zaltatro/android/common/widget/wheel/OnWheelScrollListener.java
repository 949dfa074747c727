package com.zaltatro.android.common.widget.wheel;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollEnded(WheelView wheel);
}
