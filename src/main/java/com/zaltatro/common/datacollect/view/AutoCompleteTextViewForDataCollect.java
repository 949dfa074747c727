/*
 * Auto-completing text field that creates a ViewLifecycleTracker during construction and forwards
 * window detach and layout passes to it. When SwordSwitches.switches2 is set and SwordProxy
 * reports the init call as supported, no tracker is created. Both overrides therefore null-check
 * it and then fall back to the platform behaviour alone.
 */
package com.zaltatro.common.datacollect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import lifecycle.ViewLifecycleTracker;

public abstract class AutoCompleteTextViewForDataCollect extends AutoCompleteTextView {
    /**
     * Stays null when tracker creation was intercepted.
     */
    private ViewLifecycleTracker tracker;

    public AutoCompleteTextViewForDataCollect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTracker(context);
    }

    public AutoCompleteTextViewForDataCollect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTracker(context);
    }

    private void initTracker(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, this, 106760002131472L).isSupported) {
            return;
        }
        tracker = new ViewLifecycleTracker(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tracker != null) {
            tracker.onViewDetached();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Super runs first, so the tracker is told only after the platform has positioned the
        // view.
        super.onLayout(changed, left, top, right, bottom);
        if (tracker != null) {
            tracker.onViewLayout();
        }
    }
}
