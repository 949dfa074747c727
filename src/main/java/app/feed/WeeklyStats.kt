/*
 * Turns PracticeCardSourceData into a PracticeCardUiModel whose seven-day series is read from the
 * per-day map keyed by date strings. The anchor day comes from the server timestamp when it is
 * positive and small enough to convert to milliseconds. Otherwise it comes from the device clock.
 * Missing days, a missing map and negative values all become 0, and the rank text gains a level
 * prefix.
 */
package app.feed

import app.mine.model.PracticeCardSourceData
import app.mine.model.PracticeCardUiModel
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

object WeeklyStats {

    @JvmStatic
    @JvmOverloads
    fun lastSevenDays(
        dailyPractiseSeconds: Map<String, Long>?,
        nowMillis: Long
    ): List<Long> {
        val history = dailyPractiseSeconds.orEmpty()
        // Starts six days back so the seven entries run oldest first and end on the anchor day
        // itself, using the calendar's default time zone.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = nowMillis
            add(Calendar.DAY_OF_MONTH, -6)
        }

        val result = ArrayList<Long>(7)
        repeat(7) {
            val key = calendar.formatDate()
            // 缺失日期补 0。
            val seconds = history[key]?.coerceAtLeast(0L) ?: 0L
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            result.add(seconds)
        }
        return result
    }

    @JvmStatic
    @JvmOverloads
    fun toWeeklyDuration(
        input: PracticeCardSourceData,
        nowMillis: Long = System.currentTimeMillis()
    ): PracticeCardUiModel {
        val history = input.dailyPracticeSeconds
        val timeAnchor = input.serverTimestampSeconds
            ?.secondsToMillis(nowMillis)
            ?: nowMillis
        return PracticeCardUiModel(
            targetUserId = input.targetUserId,
            rankIconUrl = input.rankIconUrl,
            rankText = input.rankText.withLevelPrefix(input.rankLevel),
            totalSeconds = input.totalSeconds.coerceAtLeast(0L),
            currentMonthSeconds = input.currentMonthSeconds?.coerceAtLeast(0L) ?: 0L,
            latestSevenDaysSeconds = history?.let { lastSevenDays(it, timeAnchor) }
                ?: ArrayList<Long>(7).apply {
                    repeat(7) { add(0L) }
                },
            topInstrumentIds = input.instrumentIds.take(2),
            isPartial = input.isPartial,
            rankLevel = input.rankLevel
        )
    }

    private fun String.withLevelPrefix(level: Int): String {
        val text = trim()
        // A level of 0, or text already starting with Lv. in any case, leaves the text unchanged;
        // level 5 with text Gold gives Lv.5Gold.
        return if (level > 0 && !text.startsWith("Lv.", ignoreCase = true)) {
            "Lv.$level$text"
        } else {
            text
        }
    }

    private fun Calendar.formatDate(): String {
        return String.format(
            Locale.US,
            "%04d-%02d-%02d",
            get(Calendar.YEAR),
            get(Calendar.MONTH) + 1,
            get(Calendar.DAY_OF_MONTH)
        )
    }

    private fun Long.secondsToMillis(fallbackMillis: Long): Long {
        // The upper bound keeps the multiplication by 1000 within Long range; zero, negative or
        // larger values use the fallback.
        return if (this in 1..9_223_372_036_854_775L) {
            this * 1000L
        } else {
            fallbackMillis
        }
    }
}
