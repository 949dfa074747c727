/*
 * Sends a code and message to the ERM singleton under one fixed report identifier.
 */
package statistics;

import com.zaltatro.common.exceptionreport.ERM;

import java.util.regex.Pattern;

public class ErmReporter {
    private static final Pattern VALUE_PATTERN = Pattern.compile("a=(\\d+)");

    public static void report(int code, String message) {
        ERM.getInstance().send(11167542, code, message);
    }
}
