package com.zaltatro.common.msgcenter;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;

/**
 * Receives the message center's batches of new messages.
 */
public interface IBaseExecuteMessage {
    /**
     * MsgManager passes the whole multi-list on a reconnect.
     */
    void onMultiListMessages(MsgMultiListEntity multiList);

    /**
     * MsgManager calls this once per message, with viaPush true and the message's showType and
     * type.
     */
    void onMessagesReceived(MsgEntity[] messages, boolean viaPush, int style, int legacyMsgType);
}
