/*
 * Reads the H5 web-log settings from the remote config store once, parses them with Gson and
 * copies them into public static fields that the rest of the logging code reads directly.
 * Construction triggers the load, and the static webLogConfig acts as a once-only guard, so later
 * instances reuse the values already set. Each field starts with a default and is overwritten only
 * when the config supplies a usable value. When debug logging is on, the final effective values
 * are printed.
 */
package com.zaltatro.common.web.log;

import com.google.gson.Gson;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import config3.ConfigManager2;

/**
 * 配置加载
 */
public class WebLogConfigLoader {

    /**
     * Parsed config shared by all instances; a non-null value stops any further load, while a null
     * one lets the next constructor try again.
     */
    protected static WebLogConfig webLogConfig;
    public static boolean h5Switch;       //日志上报开关
    public static boolean h5ResourceSwitch;  //资源加载错误日志开关
    public static int h5MaxLength = 1024;    //日志长度上限
    protected static WebLogPlatform h5Config;  //日志配置
    public static List<BlackItem> h5BlackList;   //黑名单
    public static List<String> h5WhiteHost;   //白名单
    public static int h5Limit = 200;    //上报条数限制
    public static long h5LimitTime = 5000L;    //上报周期
    public static long h5SleepTime = 2000L;    //延时上报
    /**
     * Only config values from 0 to 100 inclusive are accepted; 150 or -1 leaves the current value,
     * which is 0 by default.
     */
    public static int h5ApmRate = 0;    //流程监控抽样率

    protected final String logTag = "[WebLog]";

    protected String tagSuffix = "";

    protected String remark = "";

    public WebLogConfigLoader() {
        loadConfig();
    }

    /**
     * 获取配置
     */
    private void loadConfig() {
        // When the hook switches are set and the proxy reports support, the proxy handles the call
        // and none of the loading below runs.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185439509198871L).isSupported) {
            return;
        }

        if (webLogConfig != null) {
            return;
        }

        try {
            String configJson = ConfigManager2.getInstance().getString(CommonConfigKeys.webLogConfig);

            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("KGWebLog", "listen_otherparam_web_log_config: " + configJson);
            }

            // Gson yields null for an absent or empty string, which skips the block below and
            // leaves every field at its default.
            webLogConfig = new Gson().fromJson(configJson, WebLogConfig.class);

            if (webLogConfig != null && webLogConfig.getH5() != null) {

                h5Config = webLogConfig.getH5();

                h5Switch = webLogConfig.getH5().getSwitchValue();

                h5ResourceSwitch = webLogConfig.getH5().getResourceValue();

                // A list replaces the current one only when it is non-empty, so an empty list in
                // config keeps whatever list was there before, which is null at first.
                if (webLogConfig.getH5().getBlackList() != null && webLogConfig.getH5().getBlackList().size() > 0) {
                    h5BlackList = webLogConfig.getH5().getBlackList();
                }

                if (webLogConfig.getH5().getWhiteHost() != null && webLogConfig.getH5().getWhiteHost().size() > 0) {
                    h5WhiteHost = webLogConfig.getH5().getWhiteHost();
                }

                // Positive values only; 0 or a negative number keeps the 1024 default.
                if (webLogConfig.getH5().getMaxLength() > 0) {
                    h5MaxLength = webLogConfig.getH5().getMaxLength();
                }

                if (webLogConfig.getH5().getLimit() > 0) {
                    h5Limit = webLogConfig.getH5().getLimit();
                }

                if (webLogConfig.getH5().getLimitTime() > 0) {
                    // Seconds to milliseconds; 5 becomes 5000, and zero or negative keeps the
                    // default.
                    h5LimitTime = webLogConfig.getH5().getLimitTime() * 1000L;
                }

                // Uses the same seconds-to-milliseconds rule as the limit time, so a config value
                // of 3 gives 3000, while 0 keeps 2000.
                if (webLogConfig.getH5().getSleepTime() > 0) {
                    h5SleepTime = webLogConfig.getH5().getSleepTime() * 1000L;
                }

                if (webLogConfig.getH5().getApmRate() >= 0 && webLogConfig.getH5().getApmRate() <= 100) {
                    h5ApmRate = webLogConfig.getH5().getApmRate();
                }

            }

        } catch (Exception e) {
            // Fields set before the failure keep their new values and the rest keep their
            // defaults; webLogConfig may already be non-null at this point, which blocks any later
            // retry.
            e.printStackTrace();
        }

        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("KGWebLog", "listen_otherparam_web_log_config h5Switch: " + h5Switch);
            KGLog.logDebugWithPrefix("KGWebLog", "listen_otherparam_web_log_config h5ResourceSwitch: " + h5ResourceSwitch);
            KGLog.logDebugWithPrefix("KGWebLog", "listen_otherparam_web_log_config h5MaxLength: " + h5MaxLength);
            KGLog.logDebugWithPrefix("KGWebLog", "listen_otherparam_web_log_config h5Limit: " + h5Limit);
            KGLog.logDebugWithPrefix("KGWebLog", "listen_otherparam_web_log_config h5LimitTime: " + h5LimitTime);
            KGLog.logDebugWithPrefix("KGWebLog", "listen_otherparam_web_log_config h5SleepTime: " + h5SleepTime);
            KGLog.logDebugWithPrefix("KGWebLog", "listen_otherparam_web_log_config h5LogApmRate: " + h5ApmRate);
        }
    }

}
