package com.zaltatro.shortvideo.media.log;

import android.util.Log;

import com.zaltatro.common.utils.DebugLog;

/**
 * The short video module's log: each level writes the tag and message to the system log.
 */
public final class SVLog {
    private SVLog() {
    }

    /** Whether debug logging is on, so callers can skip building messages. */
    public static boolean isDebug() {
        // Reads the DebugLog flag on each call, so a change takes effect at once. The writers
        // below log whatever it returns.
        return DebugLog.isDebug;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log throws on a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
