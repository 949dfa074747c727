/*
 * Sends one broadcast describing a finished load, and only while DebugLog.loggingActive is true.
 */
package app.loadinfo;

import android.content.Intent;

import app.AppContext;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 红叉埋点的本地日志广播<br>
 */
public class LoadInfoBroadcaster {

    /**
     * 发送一条本地加载日志广播<br>
     *
     * @param isSuccess 是否加载成功
     * @param pid       本次统计所对应的pid
     * @param loadType  本次统计所对应的加载类型
     * @param time      本次用时
     */
    public static void reportLoadInfo(boolean isSuccess, int pid, int loadType, long time) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(isSuccess, pid, loadType, time, null, 178692115476500L).isSupported) {
            return;
        }
        // With logging off the method does nothing.
        if (DebugLog.loggingActive) {
            Intent intent = new KGIntent("com.zaltatro.android.load_info");
            // logType is fixed at 3 and para encodes success as 1 and failure as 0; receivers read
            // these keys by name.
            intent.putExtra("logType", 3);
            intent.putExtra("para", isSuccess ? 1 : 0);
            intent.putExtra("pageId", pid);
            intent.putExtra("loadType", loadType);
            intent.putExtra("totalTime", time);
            AppContext.sendBroadcast(intent);
        }
    }
}
