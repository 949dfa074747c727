package com.zaltatro.common.utils;

import android.graphics.drawable.GradientDrawable;

/** Plain shapes drawn in code, for views that have no drawable resource. */
public class DrawableUtils {

    /** A rectangle filled with the color, its corners rounded by the radius in dp. */
    public static GradientDrawable createRoundRect(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // setCornerRadius takes pixels, so the dp radius is converted first; all four corners get
        // the same radius.
        drawable.setCornerRadius(SystemUtils.dp2px(radiusDp));
        return drawable;
    }
}
