/*
 * Reads a config switch, applies it to RenderThread's sync mode and logs the value read.
 */
package app.diagnostics;

import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RenderThreadAssist {
    public static void syncRenderThread() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 164789306131991L).isSupported) {
            return;
        }
        int syncflag = ConfigMiniManager.getInstance().getInt("listen.switchparam.renderthread_sync", 1);
        // Only the exact value 1, which is also the default passed to getInt, turns sync on; 0, 2
        // or any other value turns it off.
        RenderThread.setSync(syncflag == 1);
        DebugLog.logDebugWithPrefix("RenderThreadAssist", "RenderThreadAssist syncFlag:" + syncflag);
    }
}
