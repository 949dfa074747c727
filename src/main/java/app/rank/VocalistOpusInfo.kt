package app.rank

/**
 * 作品信息。
 */
data class VocalistOpusInfo(
    val opusHash: String = "",
    val opusId: Long = 0,
    val songName: String = "",
    val songId: Long = 0,
    val singerName: String = "",
    val albumURL: String = "",
    val playTime: String = "",
    val climax: VocalistClimax = VocalistClimax()
)
