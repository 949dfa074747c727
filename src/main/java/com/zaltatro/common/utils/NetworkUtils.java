/*
 * Answers questions about the device's connectivity: network type, Wi-Fi SSID, mobile APN, local
 * IP addresses and URL host parsing. Most methods build on SystemUtils.getNetworkType and map its
 * strings, such as "wifi", "2G", "3G", "4G" and "5G", to several numeric or string codes.
 * Connection checks first ask app.NetworkUtils for the active network info and fall back to
 * ConnectivityManager. The offline-mode preference combined with the network type gives
 * isMobileDataAllowed, which updateNetMode pushes through NetModeSetter to two channels, either
 * directly or as a command bundle. Errors are mostly swallowed and turned into false, empty
 * strings or null.
 */
package com.zaltatro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.R;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.setting.CommonDefaultPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.framework.service.ipc.iservice.sands.ISand;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsHelper;

import app.AppState;
import appinfo.AppInfo2;
import app.popup.PopupRecordStore;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils {

    private static final String SSID_SEPARATOR = "-";

    // 检测是否有可用的移动网络连接
    public static boolean isMobileNetworkAvailable() {
        // True only when isMobileDataAllowed and isNetworkAvailable both hold for the application
        // context; the nested ifs act as a plain AND.
        if (isMobileDataAllowed(AppState.getContext())) {
            if (isNetworkAvailable(AppState.getContext())) {
                return true;
            }
        }
        return false;
    }

    // 检测 是否允许使用移动基础数据：当前network设为离线， 且 当前使用的是移动基础数据(wifi不算）
    public static boolean isMobileDataAllowed(Context context) {
        // The result is true only when the offline-mode preference is set and the type is not
        // wifi, e.g. offline on 4G gives true, offline on wifi gives false.
        boolean isOffline = CommonDefaultPrefs.getInstance().isOfflineMode();
        boolean isWifi = "wifi".equals(getNetworkType(context));
        return isOffline && !isWifi;
    }

    // 检测 网络连接是否is 使用代理
    public static boolean isProxyNetwork() {
        Context context = AppState.getContext();
        // With no APN string (wifi always yields empty) the answer comes from MobileNetworkHelper;
        // otherwise an APN ending in "net", such as cmnet, counts as not proxied and any other,
        // such as cmwap, as proxied.
        String mobileApn = getMobileApn(context);
        if (TextUtils.isEmpty(mobileApn)) {
            return MobileNetworkHelper.isMobileNetwork(context);
        }
        return !mobileApn.toLowerCase().endsWith("net");
    }

    // 检测 网络类型--wifi
    public static boolean isWifi(Context context) {
        return "wifi".equals(getNetworkType(context));
    }

    // 当前活动网络是否为wifi
    public static boolean isWifiActive(Context context) {
        if (context == null) {
            return false;
        }
        // The literal "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = null;
        try {
            // An exception leaves activeNetworkInfo null, so the method then returns false.
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 1 is ConnectivityManager.TYPE_WIFI.
        return (activeNetworkInfo != null) && (activeNetworkInfo.getType() == 1);
    }

    // 设置/更新 网络模式
    public static void updateNetMode() {
        // Both channels receive the same flag, and a new setter is created for each channel on
        // every call.
        boolean isMobileData = NetworkUtils.isMobileDataAllowed(AppState.getContext());
        NetModeSetter.forPrimaryChannel().applyNetMode(isMobileData);
        NetModeSetter.forSecondaryChannel().applyNetMode(isMobileData);
    }

    // 文件名规范化
    private static String sanitizeFileName(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        raw = raw.replace("/", "／");
        raw = raw.replace("*", "×");
        raw = raw.replace("?", "？");
        raw = raw.replace("<", "＜");
        raw = raw.replace(">", "＞");
        raw = raw.replace(":", "：");
        raw = raw.replace("\"", "＂");
        raw = raw.replace("\\", "＼");
        raw = raw.replace("|", "｜");
        return raw;
    }

    /**
     * 验证网络情况
     */
    public static boolean checkNetworkAvailable(Context context) {
        // Requires an Activity context, since this path can show a toast or a dialog.
        AssertUtils.assertCondition(context instanceof Activity);
        // No network shows a toast and returns false; with a network, a false
        // PopupRecordStore.canShowPopup shows the network dialog instead and also returns false.
        if (!SystemUtils.hasNetwork(context)) {
            ToastUtil.show(context, R.string.common_base_no_network);
            return false;
        } else {
            if (!PopupRecordStore.canShowPopup()) {
                SystemUtils.showNetworkDialog(context);
                return false;
            }
        }
        return true;
    }

    /**
     * 验证网络情况
     */
    public static boolean isNetworkReady() {
        // Same test as checkNetworkAvailable but shows nothing and uses SystemUtils' no-argument
        // network check.
        return SystemUtils.hasNetwork() && PopupRecordStore.canShowPopup();
    }

    /**
     * 验证网络情况
     */
    public static boolean isOnlineReady(Context context) {
        return SystemUtils.hasNetwork(context) && PopupRecordStore.canShowPopup();
    }

    /**
     * 获取APN的extra信息，可以通过这个信息区分cmnet、cmwap能用以区分不同的APN
     */
    public static String getApnExtraInfo(Context context) {
        String extraInfo = "";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService("connectivity");
            if (connMgr != null) {
                // Queries the mobile network entry, not the active one; extra info is read only
                // when it is connected, and any exception keeps the empty default.
                NetworkInfo netWorkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((netWorkInfo != null) && netWorkInfo.isConnected()) {
                    extraInfo = netWorkInfo.getExtraInfo();
                }
            }
        } catch (Exception e) {
        }
        return extraInfo;
    }

    /**
     * 获取当前APN的类型
     */
    public static String getApnType(Context context) {
        // Defaults to cmnet; only a connected mobile network whose extra info equals cmwap,
        // ignoring case, gives cmwap.
        String apnType = "cmnet";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService("connectivity");
            if (connMgr != null) {
                NetworkInfo netWorkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((netWorkInfo != null) && (netWorkInfo.isConnected())) {
                    if ("cmwap".equalsIgnoreCase(netWorkInfo.getExtraInfo())) {
                        apnType = "cmwap";
                    }
                }
            }
        } catch (Exception e) {
        }
        return apnType;
    }

    /**
     * 获取详细的网络信息，比如wifi：SSID
     */
    public static String getNetworkDetail(Context context) {
        String networkDetail = getNetworkType(context);
        if (networkDetail.equals("wifi")) {
            try {
                // wifi时附加ssid
                WifiInfo info = SecretAccess.getWifiConnectionInfo();
                if (info != null) {
                    String ssid = info.getSSID();
                    // Appends "-" and the SSID with double quotes, single quotes and semicolons
                    // removed and file-name characters made full width, e.g. "Home:Net" in quotes
                    // gives wifi-Home：Net; an empty SSID is appended unchanged.
                    networkDetail += SSID_SEPARATOR
                            + (TextUtils.isEmpty(ssid) ? ssid : sanitizeFileName(ssid.replace("\"",
                            "").replace("'", "")).replace(";", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return networkDetail;
    }

    /**
     * 获取网络的ssid key
     */
    public static String getNetworkSsidKey(Context context) {
        // Builds a key such as wifi-ssid or 4G-ssid from the type alone; an empty or null type is
        // returned as it is.
        String networkDetail = getNetworkType(context);
        if (!TextUtils.isEmpty(networkDetail)) {
            return networkDetail + SSID_SEPARATOR + "ssid";
        }
        return networkDetail;
    }

    /**
     * 去除端口号，只获取域名
     */
    public static String stripPort(String hostAndPort) {
        if (TextUtils.isEmpty(hostAndPort)) {
            return "";
        }

        // Cuts at the first colon, e.g. example.com:8080 gives example.com, and input without a
        // colon comes back whole.
        int colonIndex = hostAndPort.indexOf(':');
        if (colonIndex < 0) {
            return hostAndPort;
        }
        return hostAndPort.substring(0, colonIndex);
    }

    /**
     * 获取Host的ip地址
     */
    public static String resolveHostAddress(String url) {
        String ip = "";
        // Takes the host via getHostFromUrl, resolves it and keeps only the first address; any
        // lookup exception gives an empty string.
        String hostAddress = getHostFromUrl(url);
        try {
            InetAddress[] addrArray = InetAddress.getAllByName(hostAddress);
            if (addrArray != null && addrArray.length > 0) {
                ip = addrArray[0].getHostAddress();
            }
        } catch (Exception e) {
            ip = "";
        }
        return ip;
    }

    /**
     * 获取url中的host
     */
    public static String getHostFromUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }

        // getHostAndPort returns null on a URI syntax error, and stripPort turns that null into an
        // empty string.
        String host = getHostAndPort(urlStr);
        return stripPort(host);
    }

    /**
     * Returns the IP addresses of the current network interfaces.
     *
     * @return A list of IP address strings, or null if no context is available.
     */
    public static List<String> getLocalIpAddresses() {
        // Returns null only when there is no app context; otherwise a list, possibly empty, which
        // keeps the addresses gathered before any error stops the scan.
        if (AppState.getContext() == null) {
            return null;
        }
        List<String> ips = new ArrayList<String>();
        Enumeration<NetworkInterface> networkInterfaces;
        try {
            networkInterfaces = java.net.NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface network = networkInterfaces.nextElement();
                if (network == null) continue;
                Enumeration<InetAddress> inetAddress = network.getInetAddresses();
                while (inetAddress.hasMoreElements()) {
                    InetAddress address = inetAddress.nextElement();
                    if (address != null && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        String ip = address.getHostAddress();
                        if (TextUtils.isEmpty(ip)) continue;
                        // Drops an IPv6 scope suffix, e.g. 2001:db8::1%wlan0 becomes 2001:db8::1,
                        // and skips a string that starts with %.
                        int index = ip.indexOf('%');
                        if (index > 0) {
                            ip = ip.substring(0, index);
                        } else if (index == 0) {
                            continue;
                        }
                        ips.add(ip);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ips;
    }

    /**
     * 获取当前通信网络的APN
     */
    public static String getMobileApn(Context context) {
        String apn = "";
        // On wifi the APN is empty; otherwise it is the mobile network's extra info.
        if (getNetworkType(context).equals("wifi"))
            return apn;
        return getApnExtraInfo(context);
    }

    /**
     * 获取当前所在的网络类型
     */
    public static int getNetworkTypeCode(Context context) {
        // Maps wifi to 2, 2G to 4, 3G to 3 and 4G to 1; anything else, including 5G, gives 0.
        String network = getNetworkType(context);
        if (network == "wifi")
            return 2;
        if (network == "2G")
            return 4;
        if (network == "3G")
            return 3;
        if (network == "4G")
            return 1;
        return 0;
    }

    /**
     * 获取当前网络，可以通过WIFI/2G/3G判断
     */
    public static int getNetworkClass(Context context) {
        // Like getNetworkTypeCode except that 3G and 4G both map to 3.
        String network = getNetworkType(context);
        if (network == "wifi")
            return 2;
        if (network == "2G")
            return 4;
        if (network == "3G" || network == "4G")
            return 3;
        return 0;
    }

    public static int getNetworkTypeId(Context context) {
        // Returns the same codes as getNetworkTypeCode: wifi 2, 2G 4, 3G 3, 4G 1, otherwise 0.
        String network = getNetworkType(context);
        if (network == "wifi")
            return 2;
        if (network == "2G")
            return 4;
        if (network == "3G")
            return 3;
        if (network == "4G")
            return 1;
        return 0;
    }

    /**
     * 2G时返回当前APN类型，否则返回cmnet
     */
    public static String getApnForNetwork(Context context) {
        // Only a 2G network consults the APN type; every other type reports cmnet, so isCmwapProxy
        // can be true only on 2G.
        return getNetworkType(context).equals("2G") ? getApnType(context) : "cmnet";
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType(Context context) {
        return SystemUtils.getNetworkType(context);
    }

    /**
     * 获取当前网络类型(字符串)
     */
    public static String getNetworkTypeString(Context context) {
        // Codes: wifi 1, 2G 2, 3G 3, 4G 4, 5G 5, anything else 0.
        String netType = getNetworkType(context);
        if ("wifi".equals(netType))
            return "1";
        else if ("2G".equals(netType))
            return "2";
        else if ("3G".equals(netType))
            return "3";
        else if ("4G".equals(netType))
            return "4";
        else if ("5G".equals(netType))
            return "5";
        return "0";
    }

    /**
     * 获取当前网络类型(另一种定义)
     * 1 2G,2 wifi,3 3G,4 4G,5 其他
     */
    public static String getNetworkTypeCodeAlt(Context context) {
        // 5G and unknown types both fall through to 5, the "other" code.
        String netType = getNetworkType(context);
        if ("2G".equals(netType))
            return "1";
        else if ("wifi".equals(netType))
            return "2";
        else if ("3G".equals(netType))
            return "3";
        else if ("4G".equals(netType))
            return "4";
        return "5";
    }

    /**
     * 获取url的主机以及端口号
     */
    public static String getHostAndPort(String urlStr) {
        try {
            URI uri = new URI(urlStr);
            int port = uri.getPort();
            return port < 0 ? uri.getHost() : uri.getHost() + ":" + port;
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * 安全的获取是否网络已链接
     */
    public static boolean isNetworkConnectedSafe(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Prefers the info from app.NetworkUtils and asks ConnectivityManager only when that
            // is null; only a NullPointerException is caught, logged when debug logging is on, and
            // turned into false.
            NetworkInfo activeNetInfo = app.NetworkUtils.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                activeNetInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                return true;
            }
        } catch (NullPointerException e) {
            if (DebugLog.loggingActive) {
                DebugLog.logError(Log.getStackTraceString(e));
            }
        }
        return false;
    }

    /**
     * 获取是否cmwap网络变量
     */
    public static boolean isCmwapProxy(Context context) {
        return "cmwap".equals(NetworkUtils.getApnForNetwork(context));
    }

    /**
     * 获取网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Checks the application context from AppState, not the context argument.
        return isNetworkAvailable(AppState.getContext());
    }

    /**
     * Check the network is available or not
     */
    public static boolean isNetworkAvailable(Context context) {
        if (null != context) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                NetworkInfo activeNetwork = app.NetworkUtils.getActiveNetworkInfo();
                if (activeNetwork == null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                // The network must be both available and connected; any throwable is logged when
                // debug logging is on and gives false.
                return null != activeNetwork && activeNetwork.isAvailable()
                        && activeNetwork.isConnected();
            } catch (Throwable ex) {
                if (DebugLog.loggingActive) {
                    DebugLog.logError(Log
                            .getStackTraceString(ex));
                }
            }
        }
        return false;
    }

    //当前网络是否可用
    public static boolean isNetworkUsable(Context context) {
        // Reads DefaultPrefs, whereas isMobileDataAllowed reads CommonDefaultPrefs; in offline
        // mode only an active wifi network counts, otherwise any connected network does.
        if (DefaultPrefs.getInstance().isOfflineMode()) {
            if (NetworkUtils.isWifiActive(context)) { // wifi 可用
                return true;
            }
        } else {
            if (isNetworkConnected(context)) { // 任意网络可用
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the mobile-data flag to one numbered channel; create picks LocalNetModeSetter when
     * SandsHelper supports the channel and RemoteNetModeSetter otherwise.
     */
    public abstract static class NetModeSetter {
        protected int channelId;

        public static NetModeSetter forPrimaryChannel() {
            return create(1001);
        }

        public static NetModeSetter forSecondaryChannel() {
            return create(2008);
        }

        private static NetModeSetter create(int id) {
            NetModeSetter setter = SandsHelper.isSandSupported(id) ?
                    new LocalNetModeSetter() : new RemoteNetModeSetter();
            // The id is set after construction because RemoteNetModeSetter sends its command to
            // channelId.
            return setter.withId(id);
        }

        private NetModeSetter withId(int id) {
            channelId = id;
            return this;
        }

        abstract void applyNetMode(boolean isMobileData);

        private static class LocalNetModeSetter extends NetModeSetter implements ISand {
            @Override
            void applyNetMode(boolean isMobileData) {
                // Sets the flag directly on the NetModeControler singleton; channelId plays no
                // part here.
                NetModeControler.getInstance().setOfflineFlag(isMobileData);
            }

            @Override
            public void onCommand(int cmd, Bundle bundle) {
                // Command 1 carries the flag under key in0, the same pair RemoteNetModeSetter
                // sends, and applies it locally; other commands are ignored.
                if (cmd == 1) {
                    applyNetMode(bundle.getBoolean("in0"));
                }
            }
        }

        private static class RemoteNetModeSetter extends NetModeSetter {
            @Override
            void applyNetMode(boolean isMobileData) {
                // Packs the flag as in0 and sends command 1 to channelId, which
                // LocalNetModeSetter.onCommand handles.
                Bundle args = new Bundle();
                args.putBoolean("in0", isMobileData);
                SandsHelper.sendSandCommandLocal(channelId, 1, args);
            }
        }
    }
}
