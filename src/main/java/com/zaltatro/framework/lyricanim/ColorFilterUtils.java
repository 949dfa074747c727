package com.zaltatro.framework.lyricanim;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class ColorFilterUtils {

    /**
     * Tints whatever is drawn (a badge image) in the one colour, keeping its shape.
     */
    public static ColorFilter createColorFilter(int color) {
        // SRC_IN keeps each drawn pixel's alpha but takes the given colour. Transparent parts stay
        // transparent, so the shape survives.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
