package app.rank

/**
 * 歌手条目。
 */
data class VocalistItem(
    val userId: Long = 0,
    val roomId: Long = 0,
    val groupId: String = "",
    val userLogo: String = "",
    val nickname: String = "",
    val age: Int = 0,
    val sex: Int = 0,
    val area: String = "",
    val vocalistIcon: String = "",
    val tagList: List<String> = emptyList(),
    val opusInfo: VocalistOpusInfo = VocalistOpusInfo(),
    val commentList: List<VocalistComment> = emptyList()
)
