/*
 * Records a wall-clock start time in one shared instance obtained through getInstance.
 * setStartTime and resetStartTime both overwrite startTime with the current time in milliseconds
 * and, when debug logging is on, log it in whole seconds. Either call can be replaced by a
 * SwordProxy result when switches1 is set.
 */
package app.trace2;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StartTimeTracker {
    private static volatile StartTimeTracker instance;
    /**
     * -1 means no start time has been recorded yet.
     */
    private long startTime = -1;

    private StartTimeTracker() {
    }

    public static StartTimeTracker getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult r = SwordProxy.proxy0Arg(null, 99037652354058L);
            if (r.isSupported) return (StartTimeTracker) r.result;
        }
        if (instance == null) {
            instance = new StartTimeTracker();
        }
        return instance;
    }

    public void setStartTime() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 99046242288652L).isSupported) {
                return;
            }
        }
        // The log divides by 1000 with integer division, so 5250 ms is logged as 5.
        startTime = System.currentTimeMillis();
        if (DebugLog.enabled) {
            DebugLog.i("dev_trace", "setStartTime: " + (startTime / 1000));
        }
    }

    public void resetStartTime() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 99041947321355L).isSupported) {
                return;
            }
        }
        startTime = System.currentTimeMillis();
        if (DebugLog.enabled) {
            DebugLog.i("dev_trace", "setStartTime: " + (startTime / 1000));
        }
    }
}
