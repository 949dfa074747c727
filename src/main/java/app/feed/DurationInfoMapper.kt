/*
 * Converts a possibly null UserDurationInfo into PracticeCardSourceData. It clamps negative
 * numbers to zero and drops blank date keys and non-positive instrument ids. The result is flagged
 * as partial when the record, or its total, monthly or calendar field, is missing.
 */
package app.feed

import app.mine.model.PracticeCardSourceData
import com.zaltatro.pulu.userinfo.protocol.model.UserDurationInfo

object DurationInfoMapper {

    @JvmStatic
    fun toDurationInfo(targetUserId: Long, durationInfo: UserDurationInfo?): PracticeCardSourceData {

        // Null when there is no record or no calendar, so WeeklyStats falls back to seven zeros; a
        // null day value becomes 0.
        val practiceDate = durationInfo?.calendarInfo?.let { calendarInfo ->
            calendarInfo.entries
                .filter { !it.key.isNullOrBlank() }
                .associate { entry ->
                    entry.key to (entry.value?.coerceAtLeast(0L) ?: 0L)

                }
        }

        val instrumentIds = durationInfo
            ?.useInstrument
            .orEmpty()
            .filterNotNull()
            .filter { it > 0 }

        // Unlike the total, the monthly figure stays null when it is missing.
        return PracticeCardSourceData(
            targetUserId = targetUserId,
            totalSeconds = durationInfo?.total?.coerceAtLeast(0L) ?: 0L,
            currentMonthSeconds = durationInfo?.totalMonth?.coerceAtLeast(0L),
            dailyPracticeSeconds = practiceDate, // key 是 yyyy-MM-dd，历史每天一条。
            rankIconUrl = durationInfo?.levelIcon.orEmpty(),
            rankText = durationInfo?.levelText.orEmpty(),
            rankLevel = durationInfo?.level?.coerceAtLeast(0) ?: 0,
            serverTimestampSeconds = durationInfo?.timestamp?.takeIf { it > 0L }, // 服务端时间通常按秒返回，交给 UI mapper 转成毫秒。
            instrumentIds = instrumentIds,
            isPartial = durationInfo == null ||
                    durationInfo.total == null ||
                    durationInfo.totalMonth == null ||
                    (durationInfo.calendarInfo == null)
        )
    }
}
