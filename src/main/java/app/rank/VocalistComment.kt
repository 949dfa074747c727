package app.rank

/**
 * 评论信息。
 */
data class VocalistComment(
    val userId: Long = 0,
    val nickname: String = "",
    val userLogo: String = "",
    val score: Int = 0,
    val comment: String = ""
)
