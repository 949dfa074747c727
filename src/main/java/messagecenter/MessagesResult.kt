/*
 * Carries one page of messages plus optional next and read cursors.
 */
package messagecenter

data class MessagesResult(
    val messages: List<MessageItem>,
    val nextCursor: String?,
    val readCursor: String?,
)
