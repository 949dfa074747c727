/*
 * Reports whether the player's save-memory mode is on by default. Unless the SwordProxy hook
 * supplies a value, it writes a "cleancode" tagged log line and returns false.
 */
package skin;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CompatUtil {

    public static boolean isPlayerSaveMemoryDefault() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 180405807453203L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        DebugLog.logWithTag("cleancode", "CompatUtil#isPlayerDftSaveMemory");
        return false;
    }
}
