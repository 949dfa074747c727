package com.zaltatro.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether another app is installed, and its version, for the web pages that ask.
 */
public final class AppInstallUtils {

    private AppInstallUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return SystemUtils.isAppInstalled(context, packageName);
    }

    /** versionName and versionCode of the installed app; empty when it is not installed. */
    public static Map<String, String> getAppInfo(Context context, String packageName) {
        Map<String, String> info = new HashMap<>();
        // A null context or an empty name gives an empty map, the same as not installed.
        if (context == null || packageName == null || packageName.isEmpty()) {
            return info;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            // A null versionName becomes "", so an installed app always yields both keys.
            info.put("versionName", pi.versionName == null ? "" : pi.versionName);
            // The int version code sent as decimal text, e.g. "123".
            info.put("versionCode", String.valueOf(pi.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return info;
    }
}
