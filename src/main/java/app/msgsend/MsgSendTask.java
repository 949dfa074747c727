/*
 * Sends a chat message addressed by a send key through ChatSendProtocol.sendTagMessage and reports
 * task type 2. The text it sends comes from getContent, so it already holds any url that
 * BaseSendTask's upload step added. The protocol's result is returned as is, and BaseSendTask
 * picks the success or failure callback from it.
 */
package app.msgsend;

import com.zaltatro.common.msgcenter.protocol.ChatSendProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.message.MsgItem;

public abstract class MsgSendTask extends BaseSendTask {
    private String sendKey;

    public MsgSendTask(String sendKey, String content, boolean hasLocalFile) {
        super(content, hasLocalFile);
        this.sendKey = sendKey;
    }

    @Override
    public int getTaskType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148421185523220L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 2;
    }

    @Override
    public MsgItem doSend() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148416890555923L);
            if (result.isSupported) {
                return (MsgItem) result.result;
            }
        }
        ChatSendProtocol proto = new ChatSendProtocol();
        return proto.sendTagMessage(sendKey, getContent());
    }
}
