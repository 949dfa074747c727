package com.lordaren.lib_webbridge.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes the bridge hands to pages: the system's status and navigation bar heights, in pixels
 * (0 where the system declares none).
 */
public class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getStatusBarHeight() {
        // Always the system resources; the caller's context plays no part here.
        return systemDimen(Resources.getSystem(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        // A null context falls back to the system resources.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return systemDimen(res, "navigation_bar_height");
    }

    private static int systemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, which gives a height of 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
