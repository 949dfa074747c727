/*
 * Holds one message-center entry: its id, card type, payload, delivery time, read flag and
 * actions.
 */
package messagecenter

import com.zaltatro.jalderel.pages.qupu.messagecenter.MessageData

data class MessageItem(
    val messageId: String,
    val sourceMsgtype: Int,
    val cardType: MessageType,
    val data: MessageData,
    val deliveredAtMs: Long,
    val read: Boolean,
    val actions: List<MessageAction>,
    val msgTag: String,
)
