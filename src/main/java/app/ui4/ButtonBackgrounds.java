package app.ui4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the short video editor's action buttons.
 */
public final class ButtonBackgrounds {

    private ButtonBackgrounds() {
    }

    /** A fully rounded button in the editor's theme colour. */
    public static Drawable createEnabledBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is 16 dp in pixels; at density 3 it is 48 px.
        drawable.setCornerRadius(context.getResources().getDisplayMetrics().density * 16);
        int color = ThemeColors.getThemeColor();
        // A theme colour of 0 falls back to the opaque pink 0xFFFF3366.
        drawable.setColor(color != 0 ? color : 0xFFFF3366);
        return drawable;
    }

    /** A fully rounded button shading from the theme colour to a lighter pink, left to right. */
    public static Drawable createGradientBackground(Context context) {
        int color = ThemeColors.getThemeColor();
        // Same fallback as the enabled background, so both buttons start from the same colour.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{color != 0 ? color : 0xFFFF3366, 0xFFFF7799});
        drawable.setCornerRadius(context.getResources().getDisplayMetrics().density * 16);
        return drawable;
    }
}
