package rank3

/**
 * 排行榜条目 DTO
 */
data class RankItemDto(
    val mixsongid: Long,
    val song_name: String,
    val song_cover: String,
    val singer_name: String,
    val selnozo_nums: Int,
)
