/*
 * Base for group-message sends; its getTaskType and doSend only log a debug line. Because doSend
 * returns null, run reports each send through onSendFailed with code 0, an empty message and no
 * tip entity, unless a subclass overrides doSend. If a file upload fails first, the failure result
 * from BaseSendTask is reported instead. SwordProxy may replace either method when
 * SwordSwitches.switches2 is set.
 */
package app.msgsend;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.message.MsgItem;

public abstract class GroupSendTask extends BaseSendTask {
    private int groupType;
    private long groupId;
    private boolean needNotify ;
    public GroupSendTask(long groupId, int groupType, String content, boolean hasLocalFile, boolean needNotify) {
        super(content, hasLocalFile);
        this.groupId = groupId;
        this.groupType = groupType;
        this.needNotify = needNotify;
    }

    @Override
    public int getTaskType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148438365392912L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "GroupSendTask#getTaskType");
        // Task type 0, where the other send tasks return 2; prepareMessage calls getTaskType but
        // does not use the value.
        return 0;
    }


    /**
     * 发送消息。
     */
    @Override
    public MsgItem doSend() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148434070425111L);
            if (result.isSupported) {
                return (MsgItem) result.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "GroupSendTask#doSend");
        return null;
    }


}
