package com.lordaren.lib_webbridge.util;

import android.util.Log;

/**
 * The web bridge's log: each line goes to the Android log under the caller's tag.
 */
public class WebLog {
    private WebLog() {
    }

    /**
     * String.valueOf logs a null message as "null" instead of handing null to Log.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    /**
     * Same null handling for every level, with or without a throwable.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
