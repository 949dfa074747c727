/*
 * Thin wrappers over android.util.Log, gated by the process-wide enabled flag, with SwordProxy
 * able to take over each call first.
 */
package app.monitor2;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class MonitorLog {

    /**
     * The field is public and mutable, so any code can switch off all three log methods at run
     * time.
     */
    public static boolean enabled = true;

    public static void logInfo(String msg){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msg, null, 214254443681308L).isSupported) {
            return;
        }
        // logInfo always uses the app_monitor tag, and logDebug checks enabled a second time, so
        // turning the flag off between the two checks still stops the write.
        if (enabled) logDebug("app_monitor", msg);
    }

    public static void logDebug(String tag, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 214258738648605L).isSupported) {
            return;
        }
        if (enabled) Log.d(tag, msg);
    }

    public static void logError(String tag, String trace, Throwable throwable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(tag, trace, throwable, null, 214267328583199L).isSupported) {
            return;
        }
        if (enabled) Log.e(tag, trace, throwable);
    }

}
