/*
 * Static holder for loading-timeout settings, filled lazily on first use by ensureConfig.
 * getTimeoutRange splits a fixed 3000 ms budget into a start delay and the remainder. The
 * slow-network tip and the enabled flags are also read from here.
 */
package com.zaltatro.common.widget.loading;

import com.zaltatro.common.config.ConfigKey;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

public class LoadingConfig {
    private static volatile boolean sInited;
    private static long sTimeoutMs;
    private static String sSlowNetworkTip;

    /**
     * With network the start is 200 ms, giving {200, 2800}. Without it the start is sTimeoutMs
     * (800), giving {800, 2200}. The start is clamped to 0..3000, so end is never negative.
     */
    public static long[] getTimeoutRange(boolean networkAvailable) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy1Arg(networkAvailable, null, 83601539662344L);
            if (_Proxy.isSupported) {
                return (long[]) _Proxy.result;
            }
        }
        ensureConfig();
        long start = networkAvailable ? 200 : sTimeoutMs;
        start = Math.max(start, 0);
        if (start > 3000L) {
            start = 3000L;
        }
        long end = 3000L - start;

        return new long[]{start, end};
    }

    /**
     * True unless the proxy supplies another value; isResolveEnabled follows it.
     */
    public static boolean isEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(null, 83597244694543L);
            if (_Proxy.isSupported) {
                return ((Boolean) _Proxy.result).booleanValue();
            }
        }
        return true;
    }

    /** Whether a load failure view offers the way to the solution page. */
    public static boolean isResolveEnabled() {
        return isEnabled();
    }

    public static String getSlowNetworkTip() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(null, 83605834629641L);
            if (_Proxy.isSupported) {
                return (String) _Proxy.result;
            }
        }
        ensureConfig();
        return sSlowNetworkTip;
    }

    private static void ensureConfig() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 83592949727246L).isSupported) return;
        // sInited is set before the values are assigned, so this body runs once per process.
        if (sInited) return;
        sInited = true;

        ConfigManager2.getInstance().getConfig(new ConfigKey("listen.otherparam.loading"));
        sTimeoutMs = 800;
        sSlowNetworkTip = "网络较慢，请稍候";
    }
}
