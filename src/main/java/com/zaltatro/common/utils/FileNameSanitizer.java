package com.zaltatro.common.utils;

/**
 * Text checks for names that end up in file names and request parameters.
 */
public final class FileNameSanitizer {

    private FileNameSanitizer() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The name with each character that a file name may not hold (\ / : * ? " < > | and control
     * characters) replaced by '_'; "" for null.
     */
    public static String sanitize(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Each character in gives one character out, so the length never changes: "a/b:c"
            // becomes "a_b_c". Only codes below 0x20 count as control characters here.
            sb.append(c < 0x20 || "\\/:*?\"<>|".indexOf(c) >= 0 ? '_' : c);
        }
        return sb.toString();
    }

    /** The number the text holds, or defValue when it holds none. */
    public static long parseLong(String text, long defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            // Surrounding whitespace is accepted, so " 42 " gives 42. "", "4.2" and values outside
            // the long range give defValue.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
