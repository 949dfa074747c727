/*
 * Stand-in for the Ostar SDK's error log (no registry serves the SDK): writes to Android's log.
 */
package com.ixtatix.star.log;

import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "Ostar";

    public static void log(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void log(String tag, String format, Object... args) {
        Log.e(TAG, tag + " " + String.format(format, args));
    }
}
