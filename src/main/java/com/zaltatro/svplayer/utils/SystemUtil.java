package com.zaltatro.svplayer.utils;

import android.os.Build;

/**
 * The device's Android version and model, for the player's user agent.
 */
public class SystemUtil {
    /**
     * The release string, such as "13", not the API level.
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
