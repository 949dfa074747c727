/*
 * Formats a price only through SwordProxy: when the proxy handles the call its string is returned,
 * otherwise the call is logged under the "cleancode" prefix and null comes back.
 */
package music.util;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PriceFormatter {
    public static String formatPrice(double price) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(Double.valueOf(price), null, 164626097372689L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "MusicFeesUtil#formatWaleetPrice");
        return null;
    }
}
