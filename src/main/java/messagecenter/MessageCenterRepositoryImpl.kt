/*
 * Implements MessageCenterRepository by delegating each request to MessageCenterModule and passing
 * the raw JSON reply through the matching MessageCenterParser function into the caller's callback.
 */
package messagecenter

import com.zaltatro.jalderel.pages.qupu.messagecenter.MessageCenterRepository
import qupu.comm.MessageCenterModule

class MessageCenterRepositoryImpl(
    private val module: MessageCenterModule,
) : MessageCenterRepository {
    /**
     * Reports only success or failure, since parseAck yields a Unit result.
     */
    override fun fetchMessageCenterInfo(callback: (Result2<Unit>) -> Unit) {
        module.syncMessageCenter { json ->
            callback(MessageCenterParser.parseAck(json))
        }
    }

    override fun fetchMessages(
        categoryId: String,
        cursor: String?,
        pageSize: Int,
        callback: (Result2<MessagesResult>) -> Unit,
    ) {
        module.queryMessages(categoryId, cursor, pageSize) { json ->
            callback(MessageCenterParser.parseMessages(json))
        }
    }

    override fun fetchMessageSummary(
        callback: (Result2<InboxResult>) -> Unit,
    ) {
        module.queryInbox { json ->
            callback(MessageCenterParser.parseCategories(json))
        }
    }

    /**
     * Despite its name, this marks the category read up to readCursor and returns the parsed
     * unread snapshot.
     */
    override fun fetchMessageDetail(
        categoryId: String,
        readCursor: String,
        callback: (Result2<UnreadSnapshot>) -> Unit,
    ) {
        module.markCategoryRead(categoryId, readCursor) { json ->
            callback(MessageCenterParser.parseUnread(json))
        }
    }
}
