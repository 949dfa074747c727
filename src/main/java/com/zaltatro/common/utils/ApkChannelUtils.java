package com.zaltatro.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the values that a package's channel carries, from the application's meta-data (where
 * SystemUtils.getChannelId finds "channel").
 */
public class ApkChannelUtils {

    /** The channel's value under key, or null when the package carries none. */
    public static String getChannel(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A package without meta-data has no bundle. Values may be numbers or booleans;
            // String.valueOf turns 123 into "123".
            Object value = ai.metaData == null ? null : ai.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives null, just like a missing key.
            return null;
        }
    }
}
