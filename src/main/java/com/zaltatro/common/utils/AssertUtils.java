package com.zaltatro.common.utils;

import android.os.Looper;

import app.AppState;

/**
 * Every check is a no-op unless KGLog debug is enabled; when it is, a failure throws an Error.
 */
public class AssertUtils {
    public static void assertEqualsInt(int expected, int actual) {
        assertEqualsIntWithMessage(null, expected, actual);
    }

    public static void assertEqualsIntWithMessage(String str, int expected, int actual) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        assertEqualsWithMessage(str, expected, actual);
    }

    /**
     * Two nulls count as equal; otherwise expected.equals(actual) decides.
     */
    public static void assertEqualsWithMessage(String str, Object expected, Object actual) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        if ((expected == null && actual == null) || (expected != null && expected.equals(actual))) {
            return;
        }
        failNotEquals(str, expected, actual);
    }

    public static void assertTrue(boolean condition) {
        assertTrueWithMessage(null, condition);
    }

    /**
     * The condition is inverted before it is passed on, so this fails when condition is true.
     */
    public static void assertTrueWithMessage(String str, boolean condition) {
        assertConditionWithMessage(str, !condition);
    }

    /**
     * In debug mode, asserts that the code is running in the foreground process.
     */
    public static void assertDebugMode() {
        if (KGLog.isDebugEnabled()) {
            assertCondition(AppState.isForeProcess());
        }
    }

    public static void assertMainThread() {
        if (KGLog.isDebugEnabled()) {
            assertCondition(Looper.getMainLooper() == Looper.myLooper());
        }
    }

    public static void assertNotMainThread() {
        if (KGLog.isDebugEnabled()) {
            assertCondition(Looper.getMainLooper() != Looper.myLooper());
        }
    }

    public static void assertNotNull(Object obj) {
        assertNotNullWithMessage(null, obj);
    }

    public static void assertNotNullWithMessage(String str, Object obj) {
        assertConditionWithMessage(str, obj != null);
    }

    public static void assertConditionWithMessage(String str, boolean condition) {
        if (!condition) {
            failWithMessage(str);
        }
    }

    public static void assertCondition(boolean condition) {
        assertConditionWithMessage(null, condition);
    }

    public static void fail() {
        failWithMessage("");
    }

    public static void failWithMessage(String str) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        throw new Error(str);
    }

    public static void failWithCause(String str, Throwable cause) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        if (cause != null) {
            throw new Error(str, cause);
        }
        throw new Error(str);
    }

    /**
     * Gated on KGLog.loggingActive rather than isDebugEnabled, unlike the other fail methods.
     */
    public static void failWithThrowable(Throwable cause) {
        if (!KGLog.loggingActive) {
            return;
        }
        throw new Error(cause);
    }

    private static void failNotEquals(String str, Object expected, Object actual) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        failWithMessage(formatNotEquals(str, expected, actual));
    }

    static String formatNotEquals(String str, Object expected, Object actual) {
        return (str != null ? str + " " : "") + "expected:<" + expected + "> but was:<" + actual + ">";
    }

    /**
     * Catches the Error thrown in debug mode and logs it, so callers do not crash.
     */
    public static void logAssertionFailure(String str) {
        try {
            failWithMessage(str);
        } catch (Error error) {
            if (KGLog.loggingActive) {
                KGLog.logErrorWithTag("AssertionFailedError: ", error.getMessage());
            }
        }
    }
}
