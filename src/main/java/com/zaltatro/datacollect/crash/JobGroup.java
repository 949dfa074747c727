/*
 * Keeps one process-wide listener for the native player library's global events, built on the
 * first getInstance call. onNativeCrashed only logs how many trace strings a crash delivered,
 * counting a null array as zero.
 */
package com.zaltatro.datacollect.crash;

import android.content.Context;

import com.zaltatro.common.player.kugouplayer.JniGlobalEventListen;

import app.util11.DebugLog;

/**
 * The data collection's crash group: hears the native player library's crashes.
 */
public class JobGroup implements JniGlobalEventListen {

    /**
     * Volatile, so the double-checked lock in getInstance hands every thread a fully built
     * instance.
     */
    private static volatile JobGroup instance;

    private final Context context;

    private JobGroup(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is stored; later calls return that same instance and ignore
     * their argument.
     */
    public static JobGroup getInstance(Context context) {
        if (instance == null) {
            synchronized (JobGroup.class) {
                if (instance == null) {
                    instance = new JobGroup(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onNativeCrashed(String[] data) {
        DebugLog.debug("bisdk", "[JobGroup] native crash: " + (data == null ? 0 : data.length) + " traces");
    }
}
