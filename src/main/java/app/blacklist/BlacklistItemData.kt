package app.blacklist

/**
 * 拉黑列表 项
 */
data class BlacklistItemData(
    val id: String, // 用户id
    val name: String,
    val avatar: String,

    val blackTime: String // 黑名单生效时间
)
