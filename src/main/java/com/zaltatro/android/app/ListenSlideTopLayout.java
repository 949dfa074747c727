package com.zaltatro.android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The top layout of the listen side page: every touch that reaches it is first shown to its
 * listener (the page), then dispatched as usual.
 */
public class ListenSlideTopLayout extends FrameLayout {

    /** Sees each touch event of the layout before its children do. */
    public interface OnTopLayoutDispatchTouchEvent {
        void onTopLayoutDispatchTouchEvent(MotionEvent ev);
    }

    /**
     * null stops the observing.
     */
    private OnTopLayoutDispatchTouchEvent listener;

    public ListenSlideTopLayout(Context context) {
        super(context);
    }

    public ListenSlideTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTopLayoutDispatchTouchEvent(OnTopLayoutDispatchTouchEvent listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // The listener only observes: it can't stop the dispatch and sees events even when a
            // child handles them.
            listener.onTopLayoutDispatchTouchEvent(ev);
        }
        // Always dispatched as usual, so the children still get every touch.
        return super.dispatchTouchEvent(ev);
    }
}
