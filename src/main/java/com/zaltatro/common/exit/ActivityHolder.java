package com.zaltatro.common.exit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activities that are alive, in the order they were created, and the one last resumed.
 * ForegroundTracker registers it with the application's activity callbacks.
 */
public class ActivityHolder implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly. All state access is synchronized on this instance, because lifecycle
     * callbacks and readers can run on different threads.
     */
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    /**
     * Weak references keep the list from holding destroyed activities alive; removeGone prunes the
     * cleared ones.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private WeakReference<Activity> currentActivity;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    /** A copy, oldest first, without the activities that are gone. */
    public synchronized List<WeakReference<Activity>> getActivities() {
        removeGone(null);
        return new ArrayList<>(activities);
    }

    /** The newest activity that is alive. */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            // A finishing activity stays in the list until it is destroyed but is never returned.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** The activity last resumed, while it is alive; else the top one. */
    public synchronized Activity getCurrentActivity() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        return activity != null && !activity.isFinishing() ? activity : getTopActivity();
    }

    /**
     * Passing null only prunes cleared references. An activity passed in is also removed, compared
     * by identity.
     */
    private void removeGone(Activity removed) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity == removed) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing the activity first keeps one entry per activity, even if the create callback
        // repeats.
        removeGone(activity);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // Not cleared on pause. It stays until it is replaced or that activity is destroyed.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        removeGone(activity);
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }
}
