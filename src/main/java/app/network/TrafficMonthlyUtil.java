/*
 * Holds two proxy-related entry points whose own bodies only write a debug log. Clearing therefore
 * does nothing else, and isStandardProxyOn reports false, unless SwordProxy handles the call
 * first.
 */
package app.network;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TrafficMonthlyUtil {
    public static Object lock = new Object();

    public static void clearProxyInvalidTemp(int proxySwitch, String invalidTemp) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(proxySwitch, invalidTemp, null, 165304702215191L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "TrafficMonthlyUtil#chianNetProxyInvalidTemp");
    }

    public static boolean isStandardProxyOn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 165300407247894L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "TrafficMonthlyUtil#isStandradProxyOn");
        // Without proxy support the result is false on every call.
        return false;
    }
}
