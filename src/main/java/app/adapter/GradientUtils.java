/*
 * Holds fixed primary and accent colors with their two-stop arrays, and builds left-to-right
 * GradientDrawables. Each drawable is built either from two given colors or from the current
 * skin's title color.
 */
package app.adapter;

import android.graphics.drawable.GradientDrawable;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

public class GradientUtils {
    public static int primaryColor = 0xff00baff;
    public static int accentColor = 0xff0093ff;
    /**
     * The arrays copy the color values at class initialization, so later assignments to
     * primaryColor or accentColor do not change them.
     */
    public static int[] primaryGradient = new int[]{primaryColor, accentColor};
    public static int[] accentGradient = new int[]{accentColor, primaryColor};

    public static GradientDrawable createGradient(int leftColor, int rightColor) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{leftColor, rightColor});
    }


    public static GradientDrawable createTitleGradient() {
        int titleColor = SkinManager.getInstance().getColor(SkinColorKey.TITLE);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{titleColor, titleColor});
        return gradientDrawable;
    }
}
