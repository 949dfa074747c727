/*
 * Holds the id, title, content, sender name and millisecond delivery time of one message.
 */
package messagecenter

data class MessagePreview(
    val messageId: String,
    val title: String,
    val content: String,
    val deliveredAtMs: Long,
    val userName: String,
)
