/*
 * Helpers for ARGB color ints: scale or strip the alpha, and parse color strings with a fallback
 * instead of an exception. parseColorOrDefault also accepts the short "#rgb" form before handing
 * the string to Color.parseColor.
 */
package com.zaltatro.common.utils;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

public class ColorUtils {
    public static int applyAlpha(@ColorInt @IntRange(from = -2147483648L, to = 2147483647L) int color, @FloatRange(from = -3.4028234663852886E38, to = 3.4028234663852886E38) float percentage) {
        // percentage multiplies the current alpha and the result is truncated: alpha 200 at 0.5
        // gives 100, and red, green and blue are kept.
        return Color.argb(((int) (percentage * Color.alpha(color))), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int stripAlpha(int color) {
        // Masks with 0xFFFFFF, which clears the alpha byte: 0x80FF0000 becomes 0x00FF0000.
        return color & 16777215;
    }

    public static int parseColor(String colorString) {
        return parseColorOrDefault(colorString, 0);
    }

    public static int parseColorOrDefault(String colorString, @IntRange(from = -9223372036854775808L, to = 9223372036854775807L) int defaultColor) {
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }
        if (colorString.charAt(0) == '#') {
            // A 4-character "#rgb" value is expanded first, e.g. "#f0a" becomes "#ff00aa"; the
            // expanded value is parsed inside the try, so a bad short form such as "#xyz" returns
            // the default.
            if (colorString.length() == 4) {
                // expand the short "#rgb" form to "#rrggbb"
                char red = colorString.charAt(1);
                char green = colorString.charAt(2);
                char blue = colorString.charAt(3);
                StringBuilder sb = new StringBuilder();
                sb.append("#");
                sb.append(red);
                sb.append(red);
                sb.append(green);
                sb.append(green);
                sb.append(blue);
                sb.append(blue);
                colorString = sb.toString();
            }
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static int parseColorOrZero(String colorString) {
        // Unlike parseColorOrDefault, this does not expand "#rgb". A failure prints the stack
        // trace and returns 0, which is also what transparent black parses to.
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
