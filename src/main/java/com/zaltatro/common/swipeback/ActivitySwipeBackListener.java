/*
 * Reacts to swipe-back gestures on an activity. The scroll, state and threshold callbacks only
 * pass their arguments to SwordProxy when SwordSwitches.switches1 is set. Finishing a swipe makes
 * the held activity translucent through TranslucentHelper.
 */
package com.zaltatro.common.swipeback;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

import app.ui2.TranslucentHelper;

public class ActivitySwipeBackListener implements SwipeBackLayout.SwipeListenerEx {


    /**
     * Held weakly so the listener does not keep a closed activity reachable; onSwipeFinish skips
     * its work once the referent has been cleared.
     */
    private final WeakReference<Activity> activityRef;


    public ActivitySwipeBackListener(@NonNull Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onScrollChange(float percent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(percent, this, 77970837453321L);
        }
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy2Arg(state, scrollPercent, this, 77962247518223L);
        }
    }

    @Override
    public void onScrollOverThreshold() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 77975132420618L);
        }
    }

    @Override
    public void onSwipeFinish(int edgeFlag) {
        // When the proxy reports this call as supported, it replaces the body, so the activity is
        // left untouched.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(edgeFlag, this, 77966542486024L).isSupported) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity != null) {
            TranslucentHelper.makeTranslucent(activity);
        }
    }
}
