package com.tencent.qqmusic.sword;

import android.util.Log;

/**
 * Logging for the sword classes. Messages go to the ISwordLog set by the host, or to
 * android.util.Log when none is set. Info messages are written only in debug mode; errors always.
 */
public class SwordLog {
    private static final SwordLog sInstance = new SwordLog();

    /**
     * Volatile so a setDebug or setILog on one thread is seen by logging calls on other threads.
     */
    private volatile boolean mDebug = false;
    private volatile ISwordLog mLog = null;

    private SwordLog() {
    }

    public static SwordLog getInstance() {
        return sInstance;
    }

    public void setDebug(boolean debug) {
        this.mDebug = debug;
    }

    /**
     * A null log falls back to android.util.Log.
     */
    public void setILog(ISwordLog log) {
        this.mLog = log;
    }

    public void logI(String tag, String message) {
        if (!this.mDebug) {
            return;
        }
        // Read once into a local so a concurrent setILog(null) between the check and the call
        // can't turn into a NullPointerException.
        ISwordLog log = this.mLog;
        if (log != null) {
            log.logI(tag, message);
        } else {
            // android.util.Log rejects a null message, so String.valueOf writes "null" instead.
            Log.i(tag, String.valueOf(message));
        }
    }

    public void logE(String tag, String message) {
        ISwordLog log = this.mLog;
        if (log != null) {
            log.logE(tag, message);
        } else {
            Log.e(tag, String.valueOf(message));
        }
    }

    public void logE(String tag, String message, Throwable tr) {
        ISwordLog log = this.mLog;
        if (log != null) {
            log.logE(tag, message, tr);
        } else {
            Log.e(tag, String.valueOf(message), tr);
        }
    }
}
