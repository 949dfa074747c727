/*
 * Immutable display data for a practice card; every field has a default, and @JvmOverloads lets
 * Java callers pass only the leading arguments.
 */
package app.mine.model

data class PracticeCardUiModel @JvmOverloads constructor(
    val targetUserId: Long = 0L,
    val rankIconUrl: String = "",
    val rankText: String = "",
    val totalSeconds: Long = 0L,
    val currentMonthSeconds: Long = 0L,
    val latestSevenDaysSeconds: List<Long> = emptyList(),
    val topInstrumentIds: List<Int> = emptyList(),
    val isPartial: Boolean = false,
    val rankLevel: Int = 0,
)
