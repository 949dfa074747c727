package app.mine.model

/**
 * 练习卡片的源数据。
 *
 * 字段说明：
 * - [targetUserId]：用户 ID。
 * - [totalSeconds]：累计练习总时长，单位：秒。
 * - [currentMonthSeconds]：本月累计练习时长，单位：秒。
 * - [dailyPracticeSeconds]：每日练习时长映射，value 为当日练习时长（秒）。
 * - [rankIconUrl]：等级图标 URL。
 * - [rankText]：等级文本。
 * - [rankLevel]：等级。
 * - [serverTimestampSeconds]：服务器时间戳，单位：秒。
 * - [instrumentIds]：乐器 ID 列表。
 * - [isPartial]：标记该数据是否不完整。
 */
data class PracticeCardSourceData @JvmOverloads constructor(
    val targetUserId: Long = 0L,
    val totalSeconds: Long = 0L,
    val currentMonthSeconds: Long? = null,
    val dailyPracticeSeconds: Map<String, Long>? = null,
    val rankIconUrl: String = "",
    val rankText: String = "",
    val rankLevel: Int = 0,
    val serverTimestampSeconds: Long? = null,
    val instrumentIds: List<Int> = emptyList(),
    val isPartial: Boolean = true,
)
