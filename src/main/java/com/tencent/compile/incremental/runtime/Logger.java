/*
 * Thin wrapper over android.util.Log in which every level, including debug and error, is written
 * with Log.i.
 */
package com.tencent.compile.incremental.runtime;

import android.util.Log;

class Logger {
    /**
     * Builds the throwable's toString followed by one line per stack frame; any exception while
     * doing so yields a fixed placeholder instead.
     */
    private static String stackTraceToString(Throwable e) {
        try {
            String trace = "\n" + e + "\n";
            StackTraceElement[] eArray = e.getStackTrace();
            for (StackTraceElement anEArray : eArray) {
                trace += anEArray.toString() + "\n";
            }
            return trace;
        } catch (Exception ignored) {
            return "<callStackException>";
        }
    }

    static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void logError(String tag, String msg, Throwable e) {
        Log.i(tag, msg + " : " + stackTraceToString(e));
    }

    static void logDebug(String tag, String msg) {
        Log.i(tag, msg);
    }
}
