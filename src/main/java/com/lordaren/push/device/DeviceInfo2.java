/*
 * Static helpers that read build properties and the host package's version info, returning
 * fallback values instead of throwing.
 */
package com.lordaren.push.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

/**
 * DeviceInfo
 *
 */
@SdkMark(code = 0x52)
public class DeviceInfo2 {

    static {
        SdkLoadIndicator_82.trigger();
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        int code = 0;
        try {
            // Looks up the app's own package; flags of 0 request no extra package details.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (Exception e) {
        }

        return code;
    }

    public static String getVersionName(Context context) {
        String name = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = pi.versionName;
        } catch (Exception e) {
        }

        // Falls back to "0" both when the lookup throws and when the package declares no version
        // name.
        if (name == null) {
            name = "0";
        }
        return name;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSdkVersionName() {
        // A fixed string kept in this class, unlike the host app version read above.
        return "1.1.3";
    }

}
