/*
 * Sends a chat message from one user id to another through ChatSendProtocol.sendMessage, passing
 * the forceSend flag along, and reports task type 2. When the send fails or returns no message, it
 * fills the NetApmData on the result with an error type and a source code, keeping any values
 * already set.
 */
package app.msgsend;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.protocol.ChatSendProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.HttpURLConnection;

import app.apm2.NetApmData;
import app.message.MsgItem;

public abstract class MsgSendByIdTask extends BaseSendTask {
    private long receiverId;
    private long senderId;
    private boolean forceSend;

    public MsgSendByIdTask(long senderId, long receiverId, String content, boolean hasLocalFile, boolean forceSend) {
        super(content, hasLocalFile);
        this.receiverId = receiverId;
        this.senderId = senderId;
        this.forceSend = forceSend;
    }

    @Override
    public int getTaskType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148412595588626L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 2;
    }


    @Override
    public MsgItem doSend() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148408300621329L);
            if (result.isSupported) {
                return (MsgItem) result.result;
            }
        }
        // The protocol's result is used without a null check, so sendMessage must return an item.
        ChatSendProtocol proto = new ChatSendProtocol();
        MsgItem item = proto.sendMessage(senderId, receiverId, getContent(), forceSend);
        if (!item.isOk() || item.lastMessage == null) {
            NetApmData netApmData = item.info;
            if (netApmData == null) {
                netApmData = new NetApmData();
            }

            // The type becomes E2 when the protocol left it empty.
            if (TextUtils.isEmpty(netApmData.getType())) {
                netApmData.setType("E2");
            }
            if (!item.isOk()) {
                if (TextUtils.isEmpty(netApmData.getSource())) {
                    // With HTTP 200, the server's own code becomes the source, and code 0 or an
                    // empty value falls back to 1003. Any other status gives 1004 when a message
                    // came back and 1005 when none did.
                    if (netApmData.getHttpStatusCode() == HttpURLConnection.HTTP_OK) {
                        netApmData.setSource(String.valueOf(item.code));
                        if( TextUtils.isEmpty(netApmData.getSource()) || "0".equals(netApmData.getSource()) ){
                            netApmData.setSource("1003");
                        }
                    } else {
                        netApmData.setSource( item.lastMessage != null ? "1004" : "1005");
                    }
                } else {
                    netApmData.setSource(netApmData.getSource());
                }
            } else if (item.lastMessage == null && TextUtils.isEmpty(netApmData.getSource())) {
                netApmData.setSource("1002");
            }

        }
        return item;
    }

}
