/*
 * Java side that native code reaches: static getters answer feature, network and app-state queries
 * as strings, and onPushCallback and onTransferCallback hand native results to PushTransferAgent
 * or to a per-request callback. PushTransferAgent.init passes this class's slash-separated name to
 * nativeSetAppInfo, and PushNative.sendRequest creates one instance per request to carry that
 * request's callback.
 */
package com.lordaren.push.base;

import androidx.core.app.NotificationManagerCompat;

import java.net.InetAddress;
import java.util.UUID;

import sdk.SdkLoadIndicator_83;
import sdk.SdkMark;

@SdkMark(code = 83)
class PushNativeCallback {
    /**
     * Cleared after the first delivery in onTransferCallback, so a request's callback fires at
     * most once.
     */
    private PushTransferAgent.TransferCallback mCallback;

    static {
        SdkLoadIndicator_83.trigger();
    }

    PushNativeCallback() {
    }

    PushNativeCallback(PushTransferAgent.TransferCallback callback) {
        mCallback = callback;
    }

    private static String getApn() {
        // APN codes: 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom, 4 Wi-Fi
        NetworkState state = NetworkMonitor.getCurrentState();
        if (state == null || !state.connected) {
            return "0";
        }

        // Wi-Fi is checked before the carrier, so a device on Wi-Fi reports 4 even when a SIM is
        // present.
        if (NetworkMonitor.isWifi()) {
            return "4";
        }

        Carrier isp = NetworkMonitor.getIsp();
        switch (isp) {
            case CHINA_MOBILE:
                return "1";
            case CHINA_UNICOM:
                return "2";
            case CHINA_TELECOM:
                return "3";
            default:
                return "0";
        }
    }

    public static String getDomainIp(String domain) {
        try {
            return InetAddress.getByName(domain).getHostAddress();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns a fragment that starts with a comma, meant to be appended inside an existing JSON
     * object; a foreground app with notifications on gives ,"fore_back":1,"notification_switch":1.
     */
    public static String getHeartBeatAppInfos() {
        return ",\"fore_back\":" + PushTransferAgent.getInstance().getAppRunMode()
                + ",\"notification_switch\":" + getNotificationSwitch();
    }

    public static String getNetworkStatus() {
        return networkStatusToNative(NetworkMonitor.getCurrentState());
    }

    /**
     * Returns 1 when notifications are enabled, 2 when they are disabled, and 0 if the check
     * throws.
     */
    private static int getNotificationSwitch() {

        try {
            boolean isAvailable = NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled();
            return isAvailable ? 1 : 2;
        } catch (Exception e) {

        }

        return 0;
    }

    public static String getRunMode() {
        return Integer.toString(PushTransferAgent.getInstance().getAppRunMode());
    }

    /**
     * A null key throws NullPointerException from the string switch; any unlisted key returns an
     * empty string.
     */
    public static String getSingleFeatureByKey(String key) {
        String strReturn;
        switch (key) {
            case "deviceid":
            case "deviceinfo":
                strReturn = "N/A";
                break;

            case "platform":
                strReturn = "2";
                break;

            case "uuid":
                strReturn = UUID.randomUUID().toString();
                break;

            case "homepath":
            case "documentpath":
                // The parent of the cache directory is the app's private data directory.
                strReturn = AppContext.getApplicationContext().getCacheDir().getParent();
                break;

            case "cachepath":
                strReturn = AppContext.getApplicationContext().getCacheDir().getAbsolutePath();
                break;

            case "apn":
                strReturn = getApn();
                break;

            case "networkstatus":
                strReturn = getNetworkStatus();
                break;

            case "runmode":
                strReturn = getRunMode();
                break;

            case "wifibssid":
                String ssid = getWifiSSIDFromNetDash();
                if (ssid != null) {
                    strReturn = ssid;
                } else {
                    strReturn = "";
                }
                break;

            default:
                strReturn = "";
                break;
        }

        return strReturn;
    }

    private static String getWifiSSIDFromNetDash() {
        if (!NetworkMonitor.isWifi()) {
            return null;
        }

        String ssid = NetworkMonitor.getApnName();
        if (ssid == null || "".equals(ssid)) {
            return null;
        }

        // Strips one pair of surrounding quotes, so "home" becomes home; a value made of exactly
        // two quote marks is left as is, because its length is not above 2.
        if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        return ssid;
    }

    /**
     * A null or disconnected state and NONE both give 1, Ethernet and Wi-Fi share 5, and any type
     * without a case gives 0.
     */
    public static String networkStatusToNative(NetworkState state) {
        if (state == null || !state.connected) {
            return "1";
        }

        switch (state.networkType) {
            case ETHERNET:
            case WIFI:
                return "5";
            case MOBILE_4G:
                return "4";
            case MOBILE_3G:
                return "3";
            case MOBILE_2G:
                return "2";
            case NONE:
                return "1";
            default:
                return "0";
        }
    }

    public static void onPushCallback(String cmd, byte[] payload) {
        // Decoded with the platform default charset; a null payload is passed on as an empty
        // string.
        String data = payload == null ? "" : new String(payload);
        PushTransferAgent.getInstance().onPushCallback(cmd, data);
    }

    public static void onTransferCallback(PushNativeCallback cb, int type, byte[] data) {
        if (cb == null) {
            return;
        }

        PushTransferAgent.TransferCallback callback = cb.mCallback;
        if (callback == null) {
            return;
        }

        // Native results are always reported with error and server codes of 0 and empty error
        // info.
        callback.onResponse(type, 0, "", data == null ? "" : new String(data));
        cb.mCallback = null;
    }
}
