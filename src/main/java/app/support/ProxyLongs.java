/*
 * Returns 0L from both methods unless SwordSwitches.switches3 is set and SwordProxy reports the
 * call as supported. In that case the proxy's result is unboxed and returned; getLong passes its
 * int argument to the proxy.
 */
package app.support;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ProxyLongs {
    public static long getLong(int value) {
        long longResult;
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, null, 215349660358171L);
            if(result.isSupported) {
                // The cast assumes the proxy returns a Long; any other type throws
                // ClassCastException.
                longResult = ((Long)result.result).longValue();
                return longResult;
            }
        }

        longResult = 0L;
        return longResult;
    }

    public static long getLongDefault() {
        long longResult;
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 215345365390874L);
            if(result.isSupported) {
                longResult = ((Long)result.result).longValue();
                return longResult;
            }
        }

        longResult = 0L;
        return longResult;
    }
}
