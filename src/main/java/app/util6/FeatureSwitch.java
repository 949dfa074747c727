/*
 * Reports whether a feature is on. It is on only when SwordProxy is active and returns a Boolean
 * result; otherwise the answer is false.
 */
package app.util6;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FeatureSwitch {
    public static boolean isEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(null, 90452012601355L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        // Disabled unless the proxy supplies a result.
        return false;
    }


}
