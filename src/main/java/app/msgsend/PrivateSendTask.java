/*
 * Sends a private chat message from a sender id to a receiver id, with a session key, through
 * ChatSendProtocol.sendChatRequest, and reports task type 2. The text comes from getContent after
 * BaseSendTask's upload step. The protocol's result goes back to run unchanged, and run calls
 * onSendSuccess or onSendFailed from it. SwordProxy can replace either method when
 * SwordSwitches.switches2 is set.
 */
package app.msgsend;

import com.zaltatro.common.msgcenter.protocol.ChatSendProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.message.MsgItem;

public abstract class  PrivateSendTask extends BaseSendTask{

    private long receiverId;
    private long senderId;
    private String sessionKey;
    public PrivateSendTask(String sessionKey,long senderId,long receiverId,String content, boolean hasLocalFile){
        super(content,hasLocalFile);
        this.receiverId = receiverId;
        this.senderId = senderId;
        this.sessionKey = sessionKey;
    }

    @Override
    public int getTaskType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148429775457814L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 2;
    }

    @Override
    public MsgItem doSend() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148425480490517L);
            if (result.isSupported) {
                return (MsgItem) result.result;
            }
        }
        //发送过程
        ChatSendProtocol proto = new ChatSendProtocol();
        // The two boolean arguments are fixed as true and false for every private send.
        MsgItem item = proto.sendChatRequest(senderId, receiverId, getContent(), true, sessionKey,false);
        return item;
    }
}
