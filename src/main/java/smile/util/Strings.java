package smile.util;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Additional string operations.
 */
public interface Strings {
    /**
     * String number format #.####
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.####");

    /** Returns a string whose value is the given character repeated count times. */
    static String repeat(char c, int count) {
        // A negative count throws NegativeArraySizeException. A count of zero gives an empty
        // string.
        char[] value = new char[count];
        Arrays.fill(value, c);
        return new String(value);
    }

    /** left-pad the given text. */
    static String padLeft(String s, int size, char c) {
        // Null input passes through as null, so callers must handle a null result.
        if (s == null) {
            return null;
        }

        // The text is never cut. If it is already at least size long, it comes back unchanged. For
        // example, padLeft("7", 3, '0') gives "007", and padLeft("1234", 3, '0') gives "1234".
        int pads = size - s.length();
        if (pads <= 0) {
            return s;
        }

        return repeat(c, pads).concat(s);
    }

    /** right-pad the given text. */
    static String padRight(String s, int size, char c) {
        if (s == null) {
            return null;
        }

        int pads = size - s.length();
        if (pads <= 0) {
            return s;
        }

        return s.concat(repeat(c, pads));
    }
}
