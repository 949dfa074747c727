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
        drawable.setCornerRadius(context.getResources().getDisplayMetrics().density * 16);
        int color = ThemeColors.getThemeColor();
        drawable.setColor(color != 0 ? color : 0xFFFF3366);
        return drawable;
    }
}
