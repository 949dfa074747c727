package com.zaltatro.modulesv.svcommon;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video module's open screens, so that the module can close them all at once
 * (SvImplEnvManager.exitApp).
 */
public final class SVActivityHolder {

    private static final SVActivityHolder INSTANCE = new SVActivityHolder();

    private final List<Activity> activities = new ArrayList<>();

    private SVActivityHolder() {
    }

    public static SVActivityHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        // Each activity is held at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAllActivities() {
        // A copy is walked, so a remove() during the loop can't break it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once; the later remove() calls from the finished pages then find nothing.
        activities.clear();
    }
}
