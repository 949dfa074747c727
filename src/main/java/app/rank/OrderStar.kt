package app.rank

/**
 * 点歌明星信息对象
 */
data class OrderStar(
    val kugouId: Long = 0L,
    val nickname: String = "",
    val userLogo: String = "",
    val vocalistIcon: String = "",
    val roomId: Long = 0L,
    val groupId: String = ""
)
