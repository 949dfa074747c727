package com.zaltatro.common.app.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the user sees the app: the app comes to the front when its first activity starts and
 * goes behind when its last started activity stops. Each change is told to the callbacks in
 * EyeballStateRegistry.
 */
public class EyeballState implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void onAppThrowToBehind(boolean change);

        void onAppBringToFront(boolean change);
    }

    /**
     * Guarded by this. Counts activities that have started and not yet stopped.
     */
    private int startedActivities = 0;
    private boolean initialized = false;

    /** Registers with the application once; later calls do nothing. */
    public synchronized void init(Application application) {
        // A null application leaves the state uninitialised, so a later call with a real one still
        // registers.
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    public synchronized boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean cameToFront;
        synchronized (this) {
            startedActivities++;
            // Only the step from 0 to 1 is told. Moving between activities starts the new one
            // before stopping the old, so no behind/front pair is sent.
            cameToFront = startedActivities == 1;
        }
        if (cameToFront) {
            // Told outside the lock, so callbacks may call isForeground without waiting on this
            // object.
            EyeballStateRegistry.getInstance().dispatchBringToFront();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean wentBehind;
        synchronized (this) {
            // A stop without a matching start is ignored, so the count never goes below 0.
            if (startedActivities == 0) {
                return;
            }
            startedActivities--;
            wentBehind = startedActivities == 0;
        }
        if (wentBehind) {
            EyeballStateRegistry.getInstance().dispatchThrowToBehind();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
