package app.follow2

import relationlist.RelationListTypeName

/**
 * The tabs of the relation page: friends, follows and fans. [primaryType] is the list of the
 * user's own relations, [secondaryType] the list of another user's (as the host's relation list
 * names them); the page's scene is the primary type's name.
 */
enum class TabType(
    val id: Int,
    val title: String,
    val label: String,
    val emptyText: String,
    val primaryType: RelationListTypeName,
    val secondaryType: RelationListTypeName,
    val pageSource: PageSource,
) {
    FRIEND(0, "好友", "好友", "暂无好友", RelationListTypeName.FRIEND, RelationListTypeName.TA_FRIEND, PageSource.FRIEND_LIST),
    FOLLOW(1, "关注", "关注", "暂无关注", RelationListTypeName.FOLLOW, RelationListTypeName.TA_FOLLOW, PageSource.FOLLOW_LIST),
    FANS(2, "粉丝", "粉丝", "暂无粉丝", RelationListTypeName.FANS, RelationListTypeName.TA_FANS, PageSource.FANS_LIST);

    val scene: String
        get() = primaryType.value

    /** The list to load: the own one without a user id, that user's with one. */
    fun pathFor(userId: Long?): String = if (userId == null) primaryType.value else secondaryType.value

    companion object {
        /** The tab of [id]; FOLLOW for an unknown id. */
        fun fromId(id: Int): TabType = entries.firstOrNull { it.id == id } ?: FOLLOW

        /** The tab whose own or other-user list is named [scene]; null for none. */
        fun fromScene(scene: String): TabType? =
            entries.firstOrNull { it.primaryType.value == scene || it.secondaryType.value == scene }
    }
}
