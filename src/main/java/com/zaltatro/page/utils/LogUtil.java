package com.zaltatro.page.utils;

import android.util.Log;

import com.zaltatro.page.FrameworkCallbacks;

/**
 * The page framework's log: it writes through the {@link Logger} that the app hands in with its
 * {@link FrameworkCallbacks.Callback}, and stays silent while none is set. Debug output and
 * exception traces are written only while that logger is in debug mode.
 */
public final class LogUtil {

    /** The app's log, handed to the framework by {@link FrameworkCallbacks.Callback#getLogger()}. */
    public interface Logger {
        void logError(String tag, String content);

        void logInfo(String tag, String content);

        void logDebug(String tag, String content);

        void reportFatal(Throwable thr);

        boolean isDebug();
    }

    private static final String TAG = "PageFramework";

    private static Logger logger;

    private LogUtil() {
    }

    /**
     * The logger is cached once found. Until a callback is set, it is looked up again on every
     * call. Once cached, a later callback's logger is not picked up.
     */
    private static Logger logger() {
        if (logger == null) {
            FrameworkCallbacks.Callback callback = FrameworkCallbacks.getInstance().getCallback();
            if (callback != null) {
                logger = callback.getLogger();
            }
        }
        return logger;
    }

    public static boolean isDebug() {
        Logger l = logger();
        return l != null && l.isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static void debug(String tag, String content) {
        Logger l = logger();
        if (l != null && l.isDebug()) {
            l.logDebug(tag, content);
        }
    }

    /**
     * Same as debug: written only in debug mode.
     */
    public static void log(String tag, String content) {
        debug(tag, content);
    }

    /**
     * Written whenever a logger is set, in debug mode or not.
     */
    public static void info(String tag, String content) {
        Logger l = logger();
        if (l != null) {
            l.logInfo(tag, content);
        }
    }

    public static void error(String tag, String content) {
        Logger l = logger();
        if (l != null) {
            l.logError(tag, content);
        }
    }

    /** A fault the framework got past: the app reports it. */
    public static void logError(Throwable thr) {
        // Reported whatever the debug mode.
        Logger l = logger();
        if (l != null) {
            l.reportFatal(thr);
        }
    }

    public static void logException(Throwable thr) {
        logException(TAG, thr);
    }

    /**
     * Stack traces are written only in debug mode.
     */
    public static void logException(String tag, Throwable thr) {
        Logger l = logger();
        if (l != null && l.isDebug()) {
            l.logError(tag, Log.getStackTraceString(thr));
        }
    }

    /**
     * Same as logException.
     */
    public static void printException(Throwable thr) {
        logException(TAG, thr);
    }
}
