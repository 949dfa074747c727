/*
 * Decides whether this device falls inside a percentage rollout, using the last two characters of
 * its device id. The parsed value is cached in a static field after the first successful parse.
 */
package com.zaltatro.common.utils;

import androidx.annotation.IntRange;

import app.AppState;

public class PhoneSuffixChecker {
    private static int cachedSuffix = -1;

    public static boolean isPercentHit(@IntRange(from = -2147483648L) int i) {
        // A value of 100 or more always hits and 0 or less never does; in between, a suffix of 37
        // hits when i is 37 or above.
        if (i >= 100) {
            return true;
        }
        if (i <= 0) {
            return false;
        }
        // If the id is null or 2 characters or shorter, or its last two characters don't parse to
        // a non-negative int, the cache stays negative. The lookup is then retried on the next
        // call, and this call returns false.
        if (cachedSuffix < 0) {
            try {
                String str = SystemUtils.getDeviceId(AppState.getContext());
                if (str != null) {
                    if (str.length() > 2) {
                        cachedSuffix = Integer.parseInt(str.substring(str.length() - 2));
                    }
                }
            } catch (Exception e) {
                KGLog.logException(e);
            }
        }
        if (cachedSuffix >= 0) {
            return cachedSuffix <= i;
        }
        return false;
    }
}
