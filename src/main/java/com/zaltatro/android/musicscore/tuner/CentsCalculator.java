/*
 * Returns six times the base-2 logarithm of freq divided by refFreq, or 0 when either frequency is
 * zero or negative.
 */
package com.zaltatro.android.musicscore.tuner;

public class CentsCalculator {

    public static double centsBetween(double refFreq, double freq) {
        if (refFreq <= 0 || freq <= 0) {
            return 0;
        }
        return 6 * (Math.log(freq / refFreq) / Math.log(2));
    }

}
