/*
 * Immutable song-order record that OrderListParser fills; each field defaults to zero or empty
 * when the JSON lacks it.
 */
package app.rank

data class OrderSong(
    val songName: String = "",
    val songOrderId: String = "",
    val songId: Long = 0L,
    val singerName: String = "",
    val status: Int = 0,
    val albumURL: String = "",
    val orderType: Int = 0,
    val totalCoin: Int = 0,
    val createTime: Long = 0L,
    val score: Int = 0
)
