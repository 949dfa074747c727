package com.zaltatro.common.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The screen follows the video's playing state: it stays on while a video plays and may turn off
 * again once the video pauses.
 */
public final class PlayingStateUtils {

    private PlayingStateUtils() {
    }

    public static void onVideoPlay(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            // The flag belongs to this window, so the screen stays on only while the window is
            // shown.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void onVideoPause(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            // Clearing it hands the screen back to the normal timeout.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
