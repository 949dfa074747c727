/*
 * Message data with title and content from MessageData, plus nullable user id and avatar, name and
 * action text.
 */
package messagecenter

import com.zaltatro.jalderel.pages.qupu.messagecenter.MessageData

data class NewFollowerMessageData(
    override val title: String,
    override val content: String,
    val userId: String?,
    val userName: String,
    val userAvatar: String?,
    val actionText: String
) : MessageData
