/*
 * Recycler view that sends every touch event through a HorizontalScrollViewDelegate before normal
 * dispatch, so the delegate sets the parent's intercept flag by its slop and edge rules.
 */
package com.zaltatro.android.common.scroll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.android.common.scroll.HorizontalScrollViewDelegate;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;

public class HorizontalRecyclerView extends KgDataRecylerView {

    private HorizontalScrollViewDelegate scrollDelegate;

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate();
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDelegate();
    }

    private void initDelegate() {
        // Both constructors come through here, so the edge-checking callback is always installed.
        scrollDelegate = new HorizontalScrollViewDelegate(this);
        scrollDelegate.attachInterceptor();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before super so the parent's flag is already set when this event is dispatched.
        scrollDelegate.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
