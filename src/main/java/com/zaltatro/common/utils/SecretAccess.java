package com.zaltatro.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The one place that reads device identifiers and the connected network, so every such read can
 * be found.
 */
public class SecretAccess {

    /** The system's ANDROID_ID for this app, "" when it can't be read. */
    public static String getAndroidId() {
        // A null context makes SystemUtils use the application context it finds itself.
        return SystemUtils.getDeviceId(null);
    }

    /** The current Wi-Fi connection, or null without a context or Wi-Fi service. */
    public static WifiInfo getWifiConnectionInfo() {
        Context context = SystemUtils.appContext();
        // Null while no application exists yet.
        if (context == null) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }
}
