/*
 * Converts dp to pixels and makes random yes/no sampling decisions with a 1-in-N chance.
 */
package com.zaltatro.common.utils;

import android.content.Context;

import androidx.annotation.IntRange;

import java.util.Random;

public class DpSamplingUtil {
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 10dp at density 2.75 is
        // 27.5, giving 28.
        return (int) (dp * scale + 0.5f);
    }


    // 随机采样
    public static boolean randomSample(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int values) {
        if (values <= 0) {
            return false;
        }
        Random random = new Random();
        int value = random.nextInt(values);
        int testValue = values / 2;
        // This is true with chance 1/values, because exactly one of the equally likely picks
        // equals values/2. For values 1 it is always true.
        return value == testValue;
    }

    public static boolean randomSampleScaled(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int total, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int scale) {
        if (total <= 0) {
            return false;
        }

        if (SystemUtils.isDiagnosticsEnabled()) {
            return randomSample(Math.max(1, total / scale));
        } else {
            return randomSample(total);
        }
    }

}
