/*
 * Writes messages to the Android log, with a helper that replaces alternate word characters by '*'
 * so part of a value stays hidden. logErrorPair logs its first argument plain, followed by the
 * second masked, while logError and logInfo write their message unchanged. Each public log method
 * returns without logging when its input is empty, and a static initializer calls a trigger when
 * the class loads.
 */
package app.log2;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

import sdk.SdkLoadIndicator_4;
import sdk.SdkMark;

@SdkMark(code = 4)
public class SensitiveLog {
    static {
        SdkLoadIndicator_4.trigger();
    }

    /**
     * Tested one character at a time, it matches a digit, an ASCII letter, the '|' character or a
     * CJK ideograph.
     */
    private static final Pattern wordCharPattern = Pattern
            .compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    // Replaces every second digit, letter or CJK character with '*'.
    public static String maskString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        int length = text.length();
        // A single character is masked whole, whatever it is.
        if (1 == length) {
            return String.valueOf('*');
        }

        char ch;
        StringBuilder masked = new StringBuilder(length);
        int wordCount = 1;
        for (int i = 0; i < length; i++) {
            ch = text.charAt(i);
            // Non-matching characters are copied as they are and do not advance the count: "ab-12"
            // becomes "a*-1*".
            if (wordCharPattern.matcher(String.valueOf(ch)).matches()) {
                if (wordCount % 2 == 0) {
                    ch = '*';
                }
                wordCount++;
            }
            masked.append(ch);
        }
        return masked.toString();
    }

    private static String buildMaskedMessage(String first, String sensitive) {
        StringBuilder message = new StringBuilder(512);
        if (!TextUtils.isEmpty(first)) {
            message.append(first);
        }
        if (!TextUtils.isEmpty(sensitive)) {
            message.append(maskString(sensitive));
        }
        return message.toString();
    }

    /**
     * With mask false the message is copied unchanged; an empty message yields "".
     */
    private static String buildLogMessage(String message, boolean mask) {
        StringBuilder result = new StringBuilder(512);
        if (!TextUtils.isEmpty(message)) {
            if (mask) {
                result.append(maskString(message));
            } else {
                result.append(message);
            }
        }
        return result.toString();
    }

    public static void logError(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String log = buildLogMessage(message, false);
        Log.e(tag, log);
    }

    public static void logErrorPair(String tag, String first, String sensitive) {
        // The pair is logged if either part has text; an empty sensitive part leaves only the
        // plain first part.
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(sensitive)) {
            return;
        }
        String log = buildMaskedMessage(first, sensitive);
        Log.e(tag, log);
    }

    public static void logInfo(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String log = buildLogMessage(message, false);
        Log.i(tag, log);
    }
}
