/*
 * Stand-in for the Ostar device-id SDK's logger (the SDK is not served): the suppliers' lines go to
 * android.util.Log.
 */
package com.ixtatix.star.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Ostar";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
