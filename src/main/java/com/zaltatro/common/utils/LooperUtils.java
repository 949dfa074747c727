package com.zaltatro.common.utils;

import android.os.HandlerThread;
import android.os.Looper;

public class LooperUtils {
    /**
     * Started once and never quit, so one thread serves the whole process.
     */
    private static HandlerThread thread;

    /** The looper of one shared background thread, started on first use, for work kept off the main thread. */
    public static synchronized Looper getLooper() {
        // The lock keeps two first callers from starting two threads.
        if (thread == null) {
            thread = new HandlerThread("LooperUtils");
            thread.start();
        }
        return thread.getLooper();
    }
}
