/*
 * Editable text field that creates a ViewLifecycleTracker from each of its three constructors and
 * reports window detach and every layout pass to it. If SwordSwitches.switches2 is set and
 * SwordProxy reports initTracker as supported, the tracker stays null. The overrides then skip the
 * tracker and run only the platform behaviour.
 */
package com.zaltatro.common.datacollect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import lifecycle.ViewLifecycleTracker;

public abstract class EditTextForDataCollect extends EditText {
    /**
     * Null whenever construction was intercepted, which is why every use is null-guarded.
     */
    private ViewLifecycleTracker tracker;

    public EditTextForDataCollect(Context context) {
        super(context);
        initTracker(context);
    }

    public EditTextForDataCollect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTracker(context);
    }

    public EditTextForDataCollect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTracker(context);
    }

    private void initTracker(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, this, 106764297098769L).isSupported) {
            return;
        }
        tracker = new ViewLifecycleTracker(context);
    }

    @Override
    public void onDetachedFromWindow() {
        // Super completes the detach before the tracker hears of it, matching the order used in
        // onLayout.
        super.onDetachedFromWindow();
        if (tracker != null) {
            tracker.onViewDetached();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (tracker != null) {
            tracker.onViewLayout();
        }
    }
}
