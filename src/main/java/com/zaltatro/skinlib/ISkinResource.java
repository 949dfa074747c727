package com.zaltatro.skinlib;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Source of skin values: each lookup takes the skin resource name and the app's own resource id
 * used when the skin has no such name.
 */
public interface ISkinResource {
    /**
     * defaultResID must be a valid resource id of the app, since every lookup falls back to it.
     */
    int getColor(String name, int defaultResID);

    ColorStateList getColorStateList(String name, int defaultResID);

    Drawable getDrawable(String name, int defaultResID);

    /**
     * Like getDrawable, for backgrounds.
     */
    Drawable getDrawableBG(String name, int defaultResID);
}
