/*
 * String helpers: an emptiness test, fixed-width padding and lenient parsing of longs.
 */
package app.util12;

public class StringUtils2 {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Pads the source to n characters, either in front or behind. A null source counts as empty,
     * and input already n or more long is returned unchanged. Example: pad("7", 3, '0', true) adds
     * two zeros and gives "007".
     */
    public static String pad(String source, int n, char padChar, boolean isPre) {
        String result = source;
        if (result == null) {
            result = "";
        }
        int realAddPadding = n - result.length();
        if (realAddPadding > 0) {
            StringBuilder builder = new StringBuilder(n);
            if (isPre) {
                for (int i = 0; i < realAddPadding; i++) {
                    builder.append(padChar);
                }
                builder.append(result);
            } else {
                builder.append(result);
                for (int i = 0; i < realAddPadding; i++) {
                    builder.append(padChar);
                }
            }
            return builder.toString();
        }
        return result;
    }


    /**
     * Any parse failure, including a null or non-numeric string, returns def widened to long.
     */
    public static long parseLongOrDefault(String content, int def) {
        try {
            return Long.parseLong(content);
        } catch (Exception e) {
            return def;
        }
    }
}
