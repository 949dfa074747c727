/*
 * Turns doubles into short strings: values VectorMath.isWithinTolerance accepts against 1e-14
 * print as zero, magnitudes from 0.001 up to 10,000,000 print in plain decimal, and the rest print
 * in scientific notation.
 */
package format.number;

import java.text.DecimalFormat;

import math.vector.VectorMath;

public class DoubleFormatter {

    //四位小数点
    static DecimalFormat decimalFormat = new DecimalFormat("#.####");

    public static String format(double value) {
        return formatDouble(value, false);
    }

    public static String formatDouble(double value, boolean decimalPlaces) {
        if (VectorMath.isWithinTolerance(value, 0.00000000000001)) {
            return (decimalPlaces ? "0.0000" : "0");
        }
        if (Math.abs(value) >= 0.001 && Math.abs(value) < 10000000) {
            // For 2.5, true gives "2.5000" and false gives "2.5", because #.#### drops trailing
            // zeros; 0.0005 falls through to "5.0000e-04".
            return (decimalPlaces ? String.format("%.4f", value) : decimalFormat.format(value));
        } else {
            return String.format("%.4e", value);
        }
    }
}
