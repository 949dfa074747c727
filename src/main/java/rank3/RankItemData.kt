package rank3

/**
 * Display model of one rank entry, filled from RankItemDto by toRankItemData.
 */
data class RankItemData(
    val songCover: String,
    val songName: String,
    val singer: String,
    val mixSongId: Long,
    val selnozoNums: Int,
)
