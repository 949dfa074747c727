/*
 * Converts each message model into MessageRenderData for display. toMessageRenderData checks the
 * runtime type and sends image-bearing types through fromImageMessage and like and favorite
 * messages through fromSocialMessage. New followers are built inline, and every other type keeps
 * only its title and content. No state is shared, so calls can happen in any order.
 */
package app.messagecenter

import app.pager2.Color2
import com.zaltatro.jalderel.pages.qupu.messagecenter.ImageMessageData
import com.zaltatro.jalderel.pages.qupu.messagecenter.MessageData
import com.zaltatro.jalderel.pages.qupu.messagecenter.ObjectSocialMessageData
import messagecenter.AiTaskMessageData
import messagecenter.FavoriteMessageData
import messagecenter.LikeMessageData
import messagecenter.NewFollowerMessageData
import messagecenter.OfficialActivityMessageData
import messagecenter.OfficialOperationMessageData

private val lightGrayColor = Color2(0xFFF1F5F7)
private val blackColor = Color2(0xFF000000)
private val shadowColor = Color2(0x80000000)
private val overlayColor = Color2(0x1A000000L)
private val textBlackColor = Color2(0xFF000000)
private val dividerColor = Color2(0x80000000)
private val accentColor = Color2(0xFF3D22FF)

/**
 * Maps each message type to its display fields; a type not mapped here shows its title and
 * content only.
 */
fun toMessageRenderData(data: MessageData): MessageRenderData {
    // Branches are tested in order, so a type matching an earlier branch never reaches a later
    // one; the three image types must be ImageMessageData for the smart cast to fromImageMessage
    // to compile.
    return when (data) {
        is AiTaskMessageData -> fromImageMessage(data)
        is OfficialActivityMessageData -> fromImageMessage(data)
        is OfficialOperationMessageData -> fromImageMessage(data)
        is LikeMessageData -> fromSocialMessage(data)
        is NewFollowerMessageData -> MessageRenderData(
            title = data.title,
            content = data.content,
            userName = data.userName,
            userAvatar = data.userAvatar,
            actionText = data.actionText
        )
        is FavoriteMessageData -> fromSocialMessage(data)
        else -> MessageRenderData(title = data.title, content = data.content)
    }
}

/**
 * Only title, content and image are copied; user and thumbnail fields keep their null or empty
 * defaults.
 */
private fun fromImageMessage(data: ImageMessageData): MessageRenderData {
    return MessageRenderData(
        title = data.title,
        content = data.content,
        imageUrl = data.imageUrl
    )
}

/**
 * The source field names differ from the target: avatarUrl fills userAvatar, objectName becomes
 * the action text and objectUrl the work thumbnail.
 */
private fun fromSocialMessage(data: ObjectSocialMessageData): MessageRenderData {
    return MessageRenderData(
        title = data.title,
        content = data.content,
        userName = data.userName,
        userAvatar = data.avatarUrl,
        actionText = data.objectName,
        workThumbnail = data.objectUrl
    )
}
