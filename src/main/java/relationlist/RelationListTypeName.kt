package relationlist

/**
 * The relation lists (scenes) of the follow home page. Each value is the lowercase snake_case form
 * of the constant name, e.g. TA_FOLLOW to "ta_follow"; the title is the list's name on screen.
 */
enum class RelationListTypeName(val value: String, val title: String) {
    FRIEND("friend", "好友"),         // 双向好友
    FOLLOW("follow", "关注"),         // 我关注
    FANS("fans", "粉丝"),             // 关注我
    BLACK("black", "黑名单"),         // 黑名单
    TA_FOLLOW("ta_follow", "TA的关注"),
    TA_FANS("ta_fans", "TA的粉丝"),
    TA_FRIEND("ta_friend", "TA的好友");

    /** The scene's name as the web page and the router send it. */
    fun typeName(): String = value

    companion object {
        /** The scene of a name (value or constant name, any case); FOLLOW when the name is blank or unknown. */
        @JvmStatic
        fun fromName(name: String?): RelationListTypeName {
            // Kotlin's lowercase() ignores the locale. For example, " TA_Fans " becomes "ta_fans"
            // and gives TA_FANS; null and "" give FOLLOW.
            val target = name?.trim()?.lowercase().orEmpty()
            // Only value is compared; constant names match because each value is its constant name
            // in lowercase.
            return entries.firstOrNull { it.value == target } ?: FOLLOW
        }
    }
}
