/*
 * Supplies one shared sampling configuration for interface monitoring, built by BaseSampler from
 * the interfaceMonitor and interfaceMonitorSpecial config keys.
 */
package app.monitor4;

import com.zaltatro.common.config.CommonConfigKeys;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import sampling.BaseSampler;

/**
 * 接口监控的采样配置。
 */
class MonitorConfig extends BaseSampler {

    MonitorConfig() {
        super(
                CommonConfigKeys.interfaceMonitor,
                CommonConfigKeys.interfaceMonitorSpecial
        );
    }

    static MonitorConfig getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 109268263069712L);
            if (result.isSupported) {
                return (MonitorConfig) result.result;
            }
        }
        return ConfigHolder.get();
    }

    /**
     * The instance is created when the JVM first initializes this holder class on the first get
     * call, and is reused after that.
     */
    private static class ConfigHolder {
        private static final MonitorConfig INSTANCE = new MonitorConfig();

        static MonitorConfig get() {
            return INSTANCE;
        }
    }
}
