/*
 * Scales a packed ARGB color's alpha by a ratio and keeps its red, green and blue channels
 * unchanged.
 */
package app.adapter;

import android.graphics.Color;

public class ColorUtils {
    public static int scaleAlpha(int color, double ratio) {
        // The cast truncates toward zero, so alpha 255 at ratio 0.5 becomes 127.
        int newAlpha = (int) (Color.alpha(color) * ratio);
        return Color.argb(newAlpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
