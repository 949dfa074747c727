package com.zaltatro.common.utils;

import android.util.Log;

/**
 * The launch countdown log: KGLog.logToCountdown hands it messages until the end time that the
 * boot task boottask.CountdownLogger stores.
 */
public class CountdownLogger {

    public static final String TAG = "Countdown";

    public static void log(String msg) {
        // Goes straight to logcat at info level, whatever the DebugLog flags say.
        Log.i(TAG, msg);
    }
}
