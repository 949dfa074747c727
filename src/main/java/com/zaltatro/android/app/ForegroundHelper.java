package com.zaltatro.android.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.AppState;

/**
 * The UI process's view of its activities, fed by ForegroundTracker: the activity on top and
 * whether the app is in the foreground, which it passes on to AppState.
 */
public class ForegroundHelper {

    private static volatile ForegroundHelper instance;

    /**
     * Weak so the helper never keeps a destroyed activity alive.
     */
    private WeakReference<Activity> currentActivity;

    public static ForegroundHelper getInstance() {
        if (instance == null) {
            synchronized (ForegroundHelper.class) {
                if (instance == null) {
                    instance = new ForegroundHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the helper with its activity when the main screen goes, so none is kept past it.
     */
    public static void clear() {
        synchronized (ForegroundHelper.class) {
            // The next getInstance builds a fresh helper with no current activity.
            instance = null;
        }
    }

    public void setCurrentActivity(Activity activity) {
        // A null activity gives an empty reference, so getTopActivity returns null.
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getTopActivity() {
        WeakReference<Activity> ref = currentActivity;
        return ref == null ? null : ref.get();
    }

    public void onForeground() {
        AppState.setForegroundState(true);
    }

    public void onBackground() {
        AppState.setForegroundState(false);
    }

    public void onAllActivitiesStopped() {
        // With every activity stopped there is no top activity to report.
        currentActivity = null;
        AppState.setForegroundState(false);
    }
}
