/*
 * Estimates tempo from tap times: taps are kept in a rolling window of at most maxTaps, gaps
 * within the allowed range are averaged, and 60000 divided by that average, rounded and clamped,
 * is the BPM.
 */
package com.zaltatro.android.musicscore.metronome

import kotlin.math.roundToInt

class BpmTapCalculator(
    private val minBpm: Int = 20,
    private val maxBpm: Int = 300,
    private val minIntervalMs: Long = 150L,
    private val maxIntervalMs: Long = 3000L,
    private val maxTaps: Int = 6,
) {
    private val tapTimesMs = mutableListOf<Long>()

    fun onTap(timeMs: Long): BpmResult {
        // A gap longer than maxIntervalMs restarts the sequence.
        if (tapTimesMs.lastOrNull()?.let { timeMs - it > maxIntervalMs } == true) tapTimesMs.clear()
        tapTimesMs.add(timeMs)
        while (tapTimesMs.size > maxTaps) tapTimesMs.removeAt(0)

        val intervals = tapTimesMs.zipWithNext { first, second -> second - first }
            .filter { it in minIntervalMs..maxIntervalMs }
        if (intervals.isEmpty()) return BpmResult.BpmUnknown

        val averageIntervalMs = intervals.average()
        // Gaps of 500 and 520 ms average 510, and 60000/510 ≈ 117.6 rounds to 118.
        val bpm = (60_000f / averageIntervalMs)
            .roundToInt()
            .coerceIn(minBpm, maxBpm)
        return BpmResult.Bpm(bpm)
    }

    sealed class BpmResult {
        data class Bpm(val value: Int) : BpmResult()
        object BpmUnknown : BpmResult()
    }
}
