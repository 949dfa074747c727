package com.zaltatro.common.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.common.utils.SystemUtils;

/**
 * The status bar of a page: drawn see-through over the content, with dark icons over light
 * content ("light" status bar) or light icons over dark content.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Lets the content draw under a transparent status bar. */
    public static void initStatusBar(Window window) {
        if (window == null) {
            return;
        }
        // setStatusBarColor takes effect only when system bar backgrounds are drawn and the
        // translucent flag is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Layout-fullscreen puts the content under the bar, and layout-stable keeps the insets
        // fixed as the bars show and hide. Other bits are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** light: dark icons, for light content under the bar. */
    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes. The other visibility flags stay as they are.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** The app's usual look: dark icons over its light pages. */
    public static void applyStatusBarStyle(Window window) {
        // Same as applyStatusBarStyle(window, true).
        setLightStatusBar(window, true);
    }

    /** dark: the page wants dark icons in the status bar. */
    public static void applyStatusBarStyle(Window window, boolean dark) {
        // Dark icons are what the light-status-bar flag gives, so dark passes straight through as
        // light.
        setLightStatusBar(window, dark);
    }

    /** dark: the page wants dark icons in the status bar. */
    public static void applyStatusBarStyle(Activity activity, boolean dark) {
        if (activity != null) {
            setLightStatusBar(activity.getWindow(), dark);
        }
    }

    public static int getHeight(Context context) {
        return SystemUtils.getStatusBarHeight(context);
    }
}
