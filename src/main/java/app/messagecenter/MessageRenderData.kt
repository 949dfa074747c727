/*
 * Display fields for one message row; the optional fields default to null or empty text.
 */
package app.messagecenter

data class MessageRenderData(
    val title: String,
    val content: String,
    val imageUrl: String? = null,
    val userName: String = "",
    val userAvatar: String? = null,
    val actionText: String = "",
    val workThumbnail: String? = null
)
