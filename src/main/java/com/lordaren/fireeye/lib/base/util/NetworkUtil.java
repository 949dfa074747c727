/*
 * Classifies the current connection into this class's TYPE_* codes: none, wifi, 2G/3G/4G, 5G SA or
 * NSA, or unknown. Public checks go through getNetworkType(Context), then getNetworkBean, which
 * reads the active NetworkInfo from ConnectivityManager. getNetworkType(Context, NetworkInfo) then
 * sorts by transport. For mobile links, getTelephonyNetType maps the TelephonyManager network type
 * to a generation. It upgrades LTE-family types to 5G NSA when the ServiceState text reports NR.
 * Failures degrade to TYPE_UNKNOWN rather than throwing.
 */
package com.lordaren.fireeye.lib.base.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

/**
 * 网络相关util类
 */

public final class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    public static final int TYPE_NONE = 1000;
    public static final int TYPE_UNKNOWN = 1010;
    public static final int TYPE_OPERATORS_UNKNOWN = 1020;// 未知类型的运营商(一种运营商的未知网络,也就是介于2/3/4之间)
    public static final int TYPE_OPERATORS_2G = 1021;
    public static final int TYPE_OPERATORS_3G = 1022;
    public static final int TYPE_OPERATORS_4G = 1023;
    public static final int TYPE_OPERATORS_5G_SA = 1024;
    public static final int TYPE_OPERATORS_5G_NSA = 1025;
    public static final int TYPE_WIFI = 1030;
    public static final int TYPE_INIT = 900;//init first time

    /**
     * Compared with TelephonyManager.getNetworkType() results in the switch below, next to the
     * platform constants.
     */
    public static final int SUPPORT_NETWORK_TYPE_LTE_CA = 19;
    public static final int SUPPORT_NETWORK_TYPE_NR = 20;
    /**
     * Both substrings are searched in ServiceState.toString(); finding either one counts as NR
     * being available.
     */
    private static final String NOT_RESTRICTED = "nrState=NOT_RESTRICTED";
    private static final String RESTRICTED = "nrState=CONNECTED";

    public static boolean isNetworkAvailable(Context context) {
        int networkType = NetworkUtil.getNetworkType(context);
        return isNetworkAvailable(networkType);

    }

    public static boolean isNetworkAvailable(int networkType) {
        // Only TYPE_NONE counts as unavailable, so TYPE_UNKNOWN, which is also the result of any
        // lookup failure, counts as available.
        return networkType != NetworkUtil.TYPE_NONE;
    }


    /**
     * 是否是wifi下
     */
    private static boolean isWifiNetWork(int networkType) {
        return networkType == NetworkUtil.TYPE_WIFI;
    }


    /**
     * 是否是wifi下
     */
    public static boolean isWifiNetwork(Context context) {
        int networkType = NetworkUtil.getNetworkType(context);
        return isWifiNetWork(networkType);
    }

    @WorkerThread
    private static int getNetworkType(@Nullable Context ctx) {
        // Starting at TYPE_UNKNOWN means any Throwable from the lookup is reported as unknown, not
        // as no network.
        int result = NetworkUtil.TYPE_UNKNOWN;
        try {
            NetworkBean bean = getNetworkBean(ctx);
            result = bean.type;
        } catch (Throwable t) {
        }
        return result;
    }

    @WorkerThread
    private static int getNetworkType(@NonNull Context ctx, @Nullable NetworkInfo info) {
        int type = NetworkUtil.TYPE_NONE;
        // No active network, or one that is not connected, maps to TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return type;
        }
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            type = NetworkUtil.TYPE_WIFI; //wifi
        } else if (ConnectivityManager.TYPE_MOBILE == info.getType()) {
            type = getTelephonyNetType(ctx);//移动网络
        } else {
            type = NetworkUtil.TYPE_UNKNOWN;
        }
        return type;
    }

    @NonNull
    @WorkerThread
    private static NetworkBean getNetworkBean(Context ctx) {
        // A null context, a missing ConnectivityManager, or an exception from getActiveNetworkInfo
        // gives TYPE_UNKNOWN. A null active network instead goes on and becomes TYPE_NONE.
        NetworkBean result = NetworkBean.create(NetworkUtil.TYPE_UNKNOWN);

        if (ctx == null) {
            return result;
        }

        ConnectivityManager ccm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (ccm == null) {
            return result;
        }

        NetworkInfo info = null;
        try {
            info = ccm.getActiveNetworkInfo();
        } catch (Exception e) {
            return result;
        }
        // The NetworkInfo is kept on the bean together with the derived type.
        result = NetworkBean.create(getNetworkType(ctx, info)).withInfo(info);
        return result;
    }

    //5G的判断方法提供
    @SuppressLint("MissingPermission")
    private static int getTelephonyNetType(@NonNull final Context ctx) {
        int telephonyNetworkType = TYPE_OPERATORS_UNKNOWN;// 未知类型的运营商(一种运营商的未知网络,也就是介于2/3/4之间)
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return telephonyNetworkType;
        }

        // 0 is the value of NETWORK_TYPE_UNKNOWN. Without READ_PHONE_STATE the switch therefore
        // reaches the default case and yields TYPE_OPERATORS_UNKNOWN.
        int netWorkType = 0;
        if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            netWorkType = tm.getNetworkType();
        }
        switch (netWorkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                telephonyNetworkType = TYPE_OPERATORS_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                telephonyNetworkType = TYPE_OPERATORS_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case SUPPORT_NETWORK_TYPE_LTE_CA:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                // LTE-family types count as 5G NSA only when the ServiceState text shows NR;
                // otherwise they are 4G.
                if (adjustNetworkType(tm, netWorkType) == SUPPORT_NETWORK_TYPE_NR) {
                    telephonyNetworkType = TYPE_OPERATORS_5G_NSA;
                } else {
                    telephonyNetworkType = TYPE_OPERATORS_4G;
                }
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                telephonyNetworkType = TYPE_OPERATORS_UNKNOWN;
                break;
        }
        //此处一定要用如下方法判断5G SA 网络
        if (netWorkType == SUPPORT_NETWORK_TYPE_NR) {
            return TYPE_OPERATORS_5G_SA;
        }
        return telephonyNetworkType;
    }

    @SuppressLint("MissingPermission")
    private static int adjustNetworkType(final TelephonyManager tm, int netWorkType) {
        try {
            // Reads the ServiceState of the default data subscription rather than the manager's
            // own subscription.
            final TelephonyManager subIdTelephonyManager = tm.createForSubscriptionId(getSubId());
            final ServiceState serviceState = subIdTelephonyManager.getServiceState();
            boolean isServiceState5GAvailable;
            if (serviceState != null) {
                // If the text contains "nrState=CONNECTED", an LTE input becomes
                // SUPPORT_NETWORK_TYPE_NR. On any exception the input type is returned unchanged.
                final String serviceStateStr = serviceState.toString();
                isServiceState5GAvailable = isServiceState5GAvailable(serviceStateStr);
                if (isServiceState5GAvailable) {
                    netWorkType = SUPPORT_NETWORK_TYPE_NR;
                }
            }
        } catch (Exception e) {
        }
        return netWorkType;
    }

    private static int getSubId() {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }

    /**
     * 根据ServiceState的描述判断NR(5G)状态是否可用
     */
    private static boolean isServiceState5GAvailable(String serviceState) {
        //camped=true dataRegState=IN nrState=NOT_RESTRICTED nrFrequencyRange=Frequency: high band, FR2(i.e. mm Wave), range: 24250-40000
        boolean result = false;
        // Null or empty text is treated as no NR.
        if (!TextUtils.isEmpty(serviceState)) {

            if (serviceState.contains(NOT_RESTRICTED)) {
                result = true;
            } else {
                result = serviceState.contains(RESTRICTED);
            }
        }

        return result;
    }

    /**
     * Mutable holder for a derived type and the NetworkInfo it came from. The with* setters change
     * and return this same instance, so calls can be chained after create().
     */
    public static class NetworkBean {

        public int type = TYPE_UNKNOWN;

        @Nullable
        public NetworkInfo info = null;

        public static NetworkBean create(int type) {
            return new NetworkBean().withType(type);
        }

        /**
         * Instances are built only through create(), which sets the type.
         */
        private NetworkBean() {
        }

        /**
         * The copy has its own type field but holds the same NetworkInfo reference.
         */
        public NetworkBean refClone() {
            return NetworkBean.create(this.type).withInfo(this.info);
        }

        public NetworkBean withInfo(NetworkInfo info) {
            this.info = info;
            return this;
        }

        public NetworkBean withType(int type) {
            this.type = type;
            return this;
        }
    }
}
