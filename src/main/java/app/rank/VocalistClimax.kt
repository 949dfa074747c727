package app.rank

/**
 * 高潮段信息。
 */
data class VocalistClimax(
    val startTime: Long = 0,
    val endTime: Long = 0,
    val duration: Long = 0
)
