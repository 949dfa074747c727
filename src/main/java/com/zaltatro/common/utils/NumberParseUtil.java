/*
 * Parses numbers from strings without throwing, falling back to 0 or a given default, and reduces
 * a typed number to its digits.
 */
package com.zaltatro.common.utils;

import android.text.TextUtils;

public class NumberParseUtil {
    public static int parseInt(String num) {
        return parseIntWithRadix(num, 10);
    }

    public static int parseIntWithRadix(String s, int radix) {
        return parseIntWithRadixOrDefault(s, radix, 0);
    }

    public static int parseIntWithRadixOrDefault(String s, int radix, int defaultValue) {
        try {
            if (TextUtils.isEmpty(s)) {
                return defaultValue;
            }
            // Any NumberFormatException lands in the catch and yields defaultValue. Examples are
            // "12a", an overflow such as "3000000000", or an unsupported radix.
            return Integer.parseInt(s, radix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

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

    /** The digits of a number as typed (a phone number with spaces, dashes or a plus): "" for null. */
    public static String parse(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Only ASCII 0-9 are kept, so "+12 34-56" gives "123456", and input with no digits gives
        // "".
        StringBuilder digits = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
