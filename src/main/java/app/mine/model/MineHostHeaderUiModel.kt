/*
 * Host header display data with defaulted fields; @JvmOverloads gives Java callers the overloaded
 * constructors.
 */
package app.mine.model

data class MineHostHeaderUiModel @JvmOverloads constructor(
    val userId: Long = 0L,
    val avatarUrl: String = "",
    val nickname: String = "",
    val instrumentLabels: List<String> = emptyList(),
    val location: String = "",
)
