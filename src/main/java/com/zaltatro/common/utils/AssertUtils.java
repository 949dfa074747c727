/*
 * Debug-only assertion helpers. Every check funnels into failWithMessage or one of the other fail
 * methods. These throw an Error only when KGLog.isDebugEnabled() is true; otherwise they return,
 * and the caller carries on. Equality checks treat two nulls as equal and otherwise use equals. On
 * a mismatch they build an "expected:<..> but was:<..>" text. Thread checks compare the main
 * Looper with the calling thread's Looper. logAssertionFailure catches the thrown Error and logs
 * it instead of letting it propagate.
 */
package com.zaltatro.common.utils;

import android.os.Looper;

import app.AppState;

public class AssertUtils {
    public static void assertEqualsInt(int expected, int actual) {
        assertEqualsIntWithMessage(null, expected, actual);
    }

    public static void assertEqualsIntWithMessage(String message, int expected, int actual) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        assertEqualsWithMessage(message, expected, actual);
    }

    public static void assertEqualsWithMessage(String message, Object expected, Object actual) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        // Two nulls pass, and a null expected with a non-null actual fails. A non-null expected
        // uses its own equals, so assertEqualsInt(3, 3) passes through boxed Integer equality.
        if ((expected == null && actual == null) || (expected != null && expected.equals(actual))) {
            return;
        }
        failNotEquals(message, expected, actual);
    }

    public static void assertTrue(boolean condition) {
        assertTrueWithMessage(null, condition);
    }

    /**
     * Fails when condition is false.
     */
    public static void assertTrueWithMessage(String message, boolean condition) {
        assertConditionWithMessage(message, condition);
    }

    public static void assertDebugMode() {
        if (KGLog.isDebugEnabled()) {
            // With debug off, AppState.isForeProcess() is not even called.
            assertCondition(AppState.isForeProcess());
        }
    }

    public static void assertMainThread() {
        if (KGLog.isDebugEnabled()) {
            // Looper.myLooper() is null on a thread without a Looper, so such a thread fails this
            // check and passes assertNotMainThread.
            assertCondition(Looper.getMainLooper() == Looper.myLooper());
        }
    }

    public static void assertNotMainThread() {
        if (KGLog.isDebugEnabled()) {
            assertCondition(Looper.getMainLooper() != Looper.myLooper());
        }
    }

    public static void assertNotNull(Object object) {
        assertNotNullWithMessage(null, object);
    }

    public static void assertNotNullWithMessage(String message, Object object) {
        assertConditionWithMessage(message, object != null);
    }

    public static void assertConditionWithMessage(String message, boolean condition) {
        if (!condition) {
            failWithMessage(message);
        }
    }

    public static void assertCondition(boolean condition) {
        assertConditionWithMessage(null, condition);
    }

    public static void fail() {
        failWithMessage("");
    }

    public static void failWithMessage(String message) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        // A null message gives an Error with a null message; fail() passes "" instead.
        throw new Error(message);
    }

    public static void failWithCause(String message, Throwable cause) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        if (cause != null) {
            throw new Error(message, cause);
        }
        throw new Error(message);
    }

    public static void failWithThrowable(Throwable cause) {
        // Gated on KGLog.loggingActive rather than isDebugEnabled(), so this method follows a
        // different switch from the other fail methods.
        if (!KGLog.loggingActive) {
            return;
        }
        throw new Error(cause);
    }

    private static void failNotEquals(String message, Object expected, Object actual) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        failWithMessage(formatNotEquals(message, expected, actual));
    }

    static String formatNotEquals(String message, Object expected, Object actual) {
        // Example: ("id", 1, 2) gives "id expected:<1> but was:<2>"; a null message drops both the
        // prefix and its trailing space.
        return (message != null ? message + " " : "") + "expected:<" + expected + "> but was:<" + actual + ">";
    }

    public static void logAssertionFailure(String message) {
        try {
            failWithMessage(message);
        } catch (Error error) {
            if (KGLog.loggingActive) {
                KGLog.logErrorWithTag("AssertionFailedError: ", error.getMessage());
            }
        }
    }
}
