/*
 * Static switchboard for the carrier proxy features used by UnicomHttpProxy. Each method asks
 * SwordProxy first; otherwise it only writes a debug line under the "cleancode" tag and returns a
 * fixed default. Unhooked, every query answers false, 0 or null and the void methods do nothing
 * more. Callers therefore see the proxies as off: UnicomHttpProxy.createProxyFor yields null,
 * isTunnel is false and proxyRequest never takes its temp-code-3 branch.
 */
package net.rallaro;

import androidx.annotation.Nullable;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UnicomEnv {

    /**
     * Unhooked, the answer is false whatever backup is.
     */
    public static boolean canUseKingCardProxy(boolean backup) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(backup, null, 165476500909591L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#canUseKingCardProxy");
        return false;
    }

    public static boolean canUseUnicomProxy() {
        // The hook lookup and the default both run while holding the UnicomEnv class lock, so
        // concurrent callers are serialized. UnicomHttpProxy.isTunnel and createProxyFor both pass
        // through here.
        synchronized (UnicomEnv.class) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 165480795877392L);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }

            DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#canUseUnicomProxy");
            return false;
        }
    }

    @Nullable
    public static UnicomHttpProxy createHttpProxy(boolean proxyNetwork, boolean https, String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(proxyNetwork, https, url, null, 165536630452757L);
            if (proxyResult.isSupported) {
                return (UnicomHttpProxy) proxyResult.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#createHttpProxy");
        return null;
    }

    public static int getMoonType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 165515155616272L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#getMoonType");
        return 0;
    }

    /**
     * checkOnly reaches only the hook; the default body ignores it.
     */
    public static void initOnlyOnce(boolean checkOnly) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(checkOnly, null, 165467910974997L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#initOnlyOnce");
    }

    public static boolean isChainNetProxyOn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 165502270713877L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#isChainNetProxyOn");
        return false;
    }

    public static boolean isChinaMobileProxyOn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 165506565681174L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#isChinaMobileProxyOn");
        return false;
    }

    public static boolean isProxyOn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 165489385811986L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#isProxyOn");
        return false;
    }

    /**
     * Both arguments reach only the hook; unhooked, the traffic figure is not stored anywhere by
     * this method.
     */
    public static void saveNetTraffic(long trafficBytes, boolean monthly) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(trafficBytes, monthly, null, 165540925420054L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#saveNetTraffic");
    }

    /**
     * proxyRequest compares the result with 3 for statuses 984 and 985, and the default 0 never
     * matches. The log label differs from the method name, so search for unicomProxyInvalidTemp
     * when tracing calls.
     */
    public static int getInvalidTempCode(int statusCode) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(statusCode, null, 165523745550866L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "UnicomEnv#unicomProxyInvalidTemp");
        return 0;
    }
}
