/*
 * Reports whether network services may be used by returning RoamUtils.canUseNetService(), unless
 * SwordProxy, consulted first while switches2 is set, supplies the boolean instead.
 */
package app.network.roam;

import com.zaltatro.common.network.checkip.RoamUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RoamChecker {

    public static boolean isRoaming() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 110256105562134L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return RoamUtils.canUseNetService();
    }
}
