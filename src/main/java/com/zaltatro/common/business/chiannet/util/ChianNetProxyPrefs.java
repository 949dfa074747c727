/*
 * Keeps traffic counters, discard markers, a phone number, a SIM code and a status in one named
 * preference file through the BasePreferences read and save helpers. The synchronized getInstance
 * hands out a single, lazily created instance backed by "chinanet_proxy_preferences". Each getter
 * reads one key with a fallback: 0 for numbers, an empty string for phone and SIM, "1" for status.
 * The total-traffic getter falls back to the monthly value. saveTrafficData does bulk writes
 * through saveAll, and setTempTraffic is the only single-key writer here. Every other public
 * method first lets SwordProxy answer when SwordSwitches.switches2 is non-null.
 */
package com.zaltatro.common.business.chiannet.util;

import com.zaltatro.common.preferences.BasePreferences;
import com.tencent.qqmusic.sword.SwordProxy;
import store.BundleStore;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 中国电信代理模块信息接口
 */
public class ChianNetProxyPrefs extends BasePreferences implements ProxyTrafficInterface {

    /**
     * Assigned once, inside the class lock that getInstance holds.
     */
    private static volatile ChianNetProxyPrefs instance;

    /**
     * Stored key strings. Changing a value orphans data already saved under the old string, even
     * where it differs from the constant's name, as with CURREN_TIME or the SIM key.
     */
    public interface Keys {

        // 流量
        public static final String CURREN_TIME = "curren_time";
        public static final String CURRENT_CUMULATIVE_TRAFFIC = "current_cumulative_traffic";
        /**
         * Written by setTempTraffic and read by getTempTraffic.
         */
        public static final String TEMP_TRAFFIC = "temp_traffic";
        public static final String MONTH_CUMULATIVE_TRAFFIC = "month_cumulative_traffic";
        public static final String TOTAL_CUMULATIVE_TRAFFIC = "total_cumulative_traffic";
        // 丢弃当月
        public static final String DISCARD_MONTH = "discard_month";

        // 丢弃当月流量
        public static final String DISCARD_MONTH_CUMULATIVE_TRAFFIC = "discard_month_cumulative_traffic";

        // 丢弃当天
        public static final String DISCARD_DAY = "discard_day";

        // 丢弃当天流量
        public static final String DISCARD_DAY_CUMULATIVE_TRAFFIC = "discard_day_cumulative_traffic";

        // 月份标记
        public static final String MONTH_TIME = "month_time";

        // 当前电信号码
        public static final String CURRENT_AVAILABLE_PHONE = "current_available_phone";

        // 当前中国电信SIM码
        public static final String CURRENT_AVAILABLE_CHINANET_SIM = "current_available_chiannet_sim";

        // 中国电信状态
        public static final String SUB_CHIANNET_STATUS = "sub_chiannet_status";

    }

    /**
     * Private so that only getInstance creates an object, always bound to the one file name.
     */
    private ChianNetProxyPrefs(String fileName) {
        super(fileName);
    }

    /**
     * Synchronizing the whole method means at most one instance is built, at the cost of a lock on
     * every call. A proxy result is returned without touching instance.
     */
    public synchronized static ChianNetProxyPrefs getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 165742788886037L);
            if (result.isSupported) {
                return (ChianNetProxyPrefs) result.result;
            }
        }
        if (instance == null) {
            instance = new ChianNetProxyPrefs("chinanet_proxy_preferences");
        }
        return instance;
    }

    /**
     * 获取丢弃当天流量日期
     */
    public long getDiscardDay(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165858753005072L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // 0 is returned when no discard day has been stored.
        return readLong(Keys.DISCARD_DAY, 0);
    }

    /**
     * 获取丢弃的流量
     */
    public long getDiscardDayCumulativeTraffic(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165854458037271L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return readLong(Keys.DISCARD_DAY_CUMULATIVE_TRAFFIC,0);
    }

    /**
     * 获取丢弃当月流量日期
     */
    public long getDiscardMonth(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165871637906963L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return readLong(Keys.DISCARD_MONTH, 0);
    }

    /**
     * 获取丢弃当月的流量
     */
    public long getDiscardMonthCumulativeTraffic(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165863047972369L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // 0 is returned when no discarded monthly amount has been stored.
        return readLong(Keys.DISCARD_MONTH_CUMULATIVE_TRAFFIC, 0);
    }

    /**
     * 获取当前可用的电信号码
     */
    public String getCurrentAvailablePhone(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165785738559511L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The empty string is the fallback when the key is absent.
        return readString(Keys.CURRENT_AVAILABLE_PHONE,"");
    }

    /**
     * 获取当前可用的中国电信SIM码
     */
    public String getCurrentAvailableChinanetSim(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165759968755729L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return readString(Keys.CURRENT_AVAILABLE_CHINANET_SIM,"");
    }

    /**
     * 中国电信状态
     */
    public String getSubChinanetStatus(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165811508363797L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Unlike the other string getters, the fallback is "1", so an unset status reads as "1"
        // instead of empty.
        return readString(Keys.SUB_CHIANNET_STATUS,"1");
    }

    /**
     * 保存临时流量
     */
    public void setTempTraffic(long currentTraffic){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(currentTraffic, this, 165880227841557L).isSupported) {
            return;
        }
        // Writes only the temp key, unlike saveTrafficData, which passes a whole bundle to
        // saveAll.
        saveLong(Keys.TEMP_TRAFFIC,currentTraffic);
    }

    @Override
    public long getTotalCumulativeTraffic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165832983200786L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // 没有总流量时回退到当月流量
        return readLong(Keys.TOTAL_CUMULATIVE_TRAFFIC, readLong(Keys.MONTH_CUMULATIVE_TRAFFIC, 0));
    }

    @Override
    public long getMonthCumulativeTraffic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165828688233489L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return readLong(Keys.MONTH_CUMULATIVE_TRAFFIC, 0);
    }

    @Override
    public long getMonthTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165841573135380L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // 0 means no month marker has been saved yet.
        return readLong(Keys.MONTH_TIME, 0);
    }

    @Override
    public long getCurrentCumulativeTraffic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165820098298391L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return readLong(Keys.CURRENT_CUMULATIVE_TRAFFIC, 0);
    }

    @Override
    public long getCurrentTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165747083853334L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return readLong(Keys.CURREN_TIME, 0);
    }

    @Override
    public boolean saveTrafficData(BundleStore bundle) {
        // Has no proxy check, so it always reaches saveAll and returns whatever saveAll reports.
        return saveAll(bundle);
    }

    @Override
    public long getTempTraffic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165875932874260L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return readLong(Keys.TEMP_TRAFFIC, 0);
    }

}
