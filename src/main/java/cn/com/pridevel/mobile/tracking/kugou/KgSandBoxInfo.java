/*
 * Keeps one lazily created, process-wide store of device and network parameters, plus a state
 * forwarder and a result watcher callback. Each setter writes straight into a single Params object
 * and each getter reads it back, so values are shared by every caller of getInstance. Unset
 * strings read as empty strings and the package list as an empty list, not null. When isTest is
 * true, the IMEI, MAC and OAID getters return fixed values instead of stored ones.
 */
package cn.com.pridevel.mobile.tracking.kugou;

import android.content.pm.PackageInfo;

import java.util.Collections;
import java.util.List;

import sdk.SdkLoadIndicator_80;
import sdk.SdkMark;

/**
 * @description 沙盒参数收集存储
 */
@SdkMark(code = 80)
public class KgSandBoxInfo {
    static {
        SdkLoadIndicator_80.trigger();
    }

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile KgSandBoxInfo kgSandBoxInfo = null;
    /**
     * Created once with the instance and never replaced; setters change its fields in place
     * without synchronization.
     */
    private Params params = new Params();
    private IStateForwarder iStateForwarder = null;
    private IResultWatcher iResultWatcher = null;
    /**
     * Returned by getOriOaid in test mode in place of the stored OAID.
     */
    public static final String CONST_REPLACEMENT_OAID = "{kgoaid}";

    /**
     * Package-private and false by default; only the IMEI, MAC address and OAID getters check it.
     */
    boolean isTest = false;

    private KgSandBoxInfo(){}

    private static final String EMPTY_STRING = "";

    /**
     * The outer null check skips locking once the instance exists; the inner one, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static KgSandBoxInfo getInstance() {
        if (kgSandBoxInfo == null) {
            synchronized (KgSandBoxInfo.class) {
                if (kgSandBoxInfo == null) {
                    kgSandBoxInfo = new KgSandBoxInfo();
                }
            }
        }
        return kgSandBoxInfo;
    }

    public String getAppName() {
        return params.appName;
    }

    public String getClientIp() {
        return params.clientIp;
    }

    public String getImei() {
        if (isTest) {
            return "imei88888888";
        }
        return params.imei;
    }

    public List<PackageInfo> getInstalledPackagesList() {
        return params.installedPackagesList;
    }

    public String getMacAddress() {
        if (isTest) {
            return "mad88888888";
        }
        return params.macAddress;
    }

    public String getNetworkOperatorName() {
        return params.networkOperatorName;
    }

    public String getOriOaid() {
        if (isTest) {
            return CONST_REPLACEMENT_OAID;
        }
        return params.oriOaid;
    }

    public IStateForwarder getStateForwarder() {
        return iStateForwarder;
    }

    public String getUserAgent() {
        return params.userAgent;
    }

    public String getWifiBssid() {
        return params.wifiBssid;
    }

    public String getWifiSsid() {
        return params.wifiSsid;
    }

    public IResultWatcher getiResultWatcher() {
        return iResultWatcher;
    }

    public void setAppName(String appName) {
        params.appName = appName;
    }

    public void setClientIp(String clientIp) {
        params.clientIp = clientIp;
    }

    public void setImei(String imei) {
        params.imei = imei;
    }

    /**
     * Stores the given list reference as is; passing null replaces the empty-list default with
     * null.
     */
    public void setInstalledPackagesList(List<PackageInfo> installedPackagesList) {
        params.installedPackagesList = installedPackagesList;
    }

    public void setMacAddress(String macAddress) {
        params.macAddress = macAddress;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        params.networkOperatorName = networkOperatorName;
    }

    public void setOriOaid(String oriOaid) {
        params.oriOaid = oriOaid;
    }

    /**
     * The forwarder and watcher live on the instance, outside Params, so toString leaves them out.
     */
    public void setStateForwarder(IStateForwarder iStateForwarder) {
        this.iStateForwarder = iStateForwarder;
    }

    public void setUserAgent(String userAgent) {
        params.userAgent = userAgent;
    }

    public void setWifiBssid(String wifiBssid) {
        params.wifiBssid = wifiBssid;
    }

    public void setWifiSsid(String wifiSsid) {
        params.wifiSsid = wifiSsid;
    }

    public void setiResultWatcher(IResultWatcher iResultWatcher) {
        this.iResultWatcher = iResultWatcher;
    }

    @Override
    public String toString() {
        // Delegates to Params.toString, so the output shows stored values, not the test-mode ones.
        return "KgSandBoxInfo{" +
                "params=" + params +
                '}';
    }

    /**
     * @description 沙盒参数实体类
     */
    @SdkMark(code = 80)
    public static class Params {
        /**
         * 设备IMEI
         */
        public String imei = EMPTY_STRING;
        /**
         * 原始OAID
         */
        public String oriOaid = EMPTY_STRING;
        /**
         * 设备Mac地址
         */
        public String macAddress = EMPTY_STRING;
        /**
         * wifi 名称
         */
        public String wifiSsid = EMPTY_STRING;
        /**
         * wifi mac地址
         */
        public String wifiBssid = EMPTY_STRING;
        /**
         * 应用名称
         */
        public String appName = EMPTY_STRING;

        /**
         * 手机网络运营商名称，移动、联通或者电信
         */
        public String networkOperatorName = EMPTY_STRING;
        /**
         * 用户IP地址
         */
        public String clientIp = EMPTY_STRING;
        /**
         *  User-Agent
         */
        public String userAgent = EMPTY_STRING;
        /**
         * 手机已安装的APP包信息列表
         */
        public List<PackageInfo> installedPackagesList = Collections.emptyList();

        /**
         * clientIp and userAgent are not included; the package list prints through its own
         * toString.
         */
        @Override
        public String toString() {
            return "Params{" +
                    "imei='" + imei + '\'' +
                    ", oriOaid='" + oriOaid + '\'' +
                    ", macAddress='" + macAddress + '\'' +
                    ", wifiSsid='" + wifiSsid + '\'' +
                    ", wifiBssid='" + wifiBssid + '\'' +
                    ", appName='" + appName + '\'' +
                    ", networkOperatorName='" + networkOperatorName + '\'' +
                    ", installedPackagesList=" + installedPackagesList +
                    '}';
        }
    }
}
