/*
 * Reads the received-byte total for this app's UID through Android's TrafficStats. The UID is
 * taken from the application context once, when the class initializes, and counters use these
 * totals as their baseline.
 */
package net.dalvebex.stats;

import android.net.TrafficStats;

import app.AppState;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UidTraffic {
    private static int uid = AppState.getContext()
            .getApplicationInfo().uid;

    public static long getRxBytes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 110153026345494L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return TrafficStats.getUidRxBytes(uid);
    }
}
