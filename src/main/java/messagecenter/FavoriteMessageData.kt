package messagecenter

import com.zaltatro.jalderel.pages.qupu.messagecenter.ObjectSocialMessageData

/** Favorite notification; userId and objectId may be absent while the display fields stay required. */
data class FavoriteMessageData(
    override val title: String,
    override val content: String,
    val userId: String?,
    override val userName: String,
    override val avatarUrl: String?,
    val objectId: String?,
    val objectType: String,
    override val objectName: String,
    override val objectUrl: String?,
) : ObjectSocialMessageData
