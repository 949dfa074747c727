package com.zaltatro.common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Two-state drawables for compound buttons and selectable views.
 */
public class DrawableStateUtils {

    /**
     * normal for the plain state and active for the checked state (byChecked) or the selected
     * state (otherwise).
     */
    public static Drawable createCheckedDrawable(Drawable normal, Drawable active, boolean byChecked) {
        StateListDrawable drawable = new StateListDrawable();
        int state = byChecked ? android.R.attr.state_checked : android.R.attr.state_selected;
        // States match in the order added, so the active state goes before the empty catch-all. In
        // the other order, normal would always win.
        drawable.addState(new int[]{state}, active);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
