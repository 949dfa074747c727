package app.message;

import app.apm2.NetApmData;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTipEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MsgItem {

    public int status;
    public int code;
    public String message;
    public NetApmData info;
    public MsgEntity lastMessage;
    public MsgEntity latestMessage;
    public MsgTipEntity tipEntity;


    public boolean isOk() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153119879815186L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Only status 1 counts as ok; code and message are not consulted.
        return this.status == 1;
    }

    /**
     * Called once the send's response has been read: the messages it returned (the sent one and
     * the reply, where the server gave them) are marked as sent in one go.
     */
    public void finish() {
        if (lastMessage != null) {
            lastMessage.isMsgDone = true;
        }
        if (latestMessage != null) {
            latestMessage.isMsgDone = true;
        }
    }
}
