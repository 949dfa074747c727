package com.zaltatro.common.utils;

import android.text.TextUtils;

public class NumberParseUtil {
    public static int parseInt(String num) {
        return parseIntWithRadix(num, 10);
    }

    public static int parseIntWithRadix(String s, int radix) {
        return parseIntWithRadixOrDefault(s, radix, 0);
    }

    /**
     * Empty, null, malformed or out-of-range input returns defaultValue; an invalid radix also
     * falls into the catch.
     */
    public static int parseIntWithRadixOrDefault(String s, int radix, int defaultValue) {
        try {
            if (TextUtils.isEmpty(s)) {
                return defaultValue;
            }
            return Integer.parseInt(s, radix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Same rules as parseIntWithRadixOrDefault with radix 10, but the fallback is always 0.
     */
    public static long parseLong(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                return 0;
            }
            return Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
