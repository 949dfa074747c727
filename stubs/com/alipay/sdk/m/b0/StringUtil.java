/*
 * Stand-in for an internal string helper of the Alipay SDK (not served): the blank check that the
 * SDK's log and config classes in the tree call.
 */
package com.alipay.sdk.m.b0;

public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, empty, or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
