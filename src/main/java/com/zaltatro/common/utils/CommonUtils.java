package com.zaltatro.common.utils;

import android.os.Looper;

/**
 * Debug-time assertions. A failed check throws only while debug logging is on; in a release run it
 * is logged and the caller goes on, so callers must not rely on it to stop.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    public static void fail() {
        failWithMessage("fail");
    }

    public static void failWithMessage(String message) {
        // Logged with the caller's stack before any throw, so the failure also shows in release
        // logs.
        DebugLog.logErrorWithTag(TAG, message + DebugLog.getCallerStackTrace());
        if (DebugLog.isDebugEnabled()) {
            // An AssertionError is an Error, so catch (Exception) blocks don't swallow it.
            throw new AssertionError(message);
        }
    }

    public static void failWithThrowable(Throwable t) {
        DebugLog.logException(TAG, t);
        if (DebugLog.isDebugEnabled()) {
            throw new AssertionError(t);
        }
    }

    public static void assertFailed(String message) {
        failWithMessage(message);
    }

    public static void assertUnreachable() {
        failWithMessage("unreachable code reached");
    }

    public static void assertCondition(boolean condition) {
        if (!condition) {
            failWithMessage("condition failed");
        }
    }

    public static void assertNotNull(Object value) {
        if (value == null) {
            failWithMessage("value is null");
        }
    }

    public static void assertEqualsInt(int actual, int expected) {
        if (actual != expected) {
            failWithMessage("expected " + expected + " but was " + actual);
        }
    }

    public static void assertNotMainThread() {
        // A worker thread without a looper has null here, which differs from the main looper, so
        // it passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            failWithMessage("must not run on the main thread");
        }
    }

    public static void checkWorkerThread() {
        assertNotMainThread();
    }

    /** Marks a path that should only run in a debug build: logs who reached it. */
    public static void assertDebugMode() {
        // Does nothing when debug logging is off.
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug(TAG, "debug-only path" + DebugLog.getCallerStackTrace());
        }
    }

    public static void showToast(String message) {
        ToastUtil.showGlobal(message);
    }
}
