package logging;

import android.util.Log;

import logging3.LogFacade;

/**
 * The app's plain logger: messages go to the Android log under the given tag (or "Logger"); the
 * sampling switch is handed on to the log facade that writes the log files.
 */
public class Logger {
    private static final String DEFAULT_TAG = "Logger";

    public static void log(String msg) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Only passed on; the Android log lines above are never sampled.
     */
    public static void setSamplingOverride(boolean effective) {
        LogFacade.setSamplingOverride(effective);
    }
}
