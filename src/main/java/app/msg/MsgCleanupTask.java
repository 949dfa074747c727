/*
 * Keeps the first message of the given list, leaving it null when the list is null or empty, and
 * logs it when logging is on; run only writes an empty debug line with its own prefix.
 */
package app.msg;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.KGLog;

import java.util.List;

public class MsgCleanupTask implements Runnable {
    private MsgEntity msg;
    public MsgCleanupTask(List<MsgEntity> msgList) {
        if(msgList!=null&&!msgList.isEmpty()){
            this.msg = msgList.get(0);
            if ((KGLog.loggingActive)){
                KGLog.logDebugWithPrefix("CrossPlatformTemp", msg.toString());
            }
        }
    }

    @Override
    public void run() {
        KGLog.logDebugWithPrefix("cleancode", "");
    }
}
