/*
 * Turns per-frame durations in nanoseconds into a FrameStats. analyze raises each duration to at
 * least one 16666666 ns interval, counts how many intervals it spans, then derives max, trimmed
 * average, total and scores for fps 20, 15, 10 and 5. computeScore compares the mean squared
 * overrun with a threshold from thresholdFor.
 */
package frame.monitor

import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToInt

internal object FrameAnalyzer{

    // Vsync 倍数，用作漏帧计数的 key
    val vsyncMultiples = listOf(1, 2, 4, 8, 16)

    /**
     * Returns 0 to 100, higher meaning smoother, and any mean at or above the threshold scores 0.
     * Example at fps 20: one 33333332 ns frame overruns by 16 ms, squared 256; the threshold is
     * about 2777.8, so the score is (2777.8-256)*100/2777.8 ≈ 90.8, truncated to 90. An empty list
     * gives 0.0/0, and the resulting NaN becomes 0 through toInt.
     */
    private fun computeScore(timeNanosArray: List<Long>, fps: Int = 20): Int {

        val sub = arrayListOf<Long>()

        for (time in timeNanosArray) {
            // 超出一帧(16666666ns)的毫秒数，4ms 以内忽略
            val result = TimeUnit.NANOSECONDS.toMillis(time - 16666666L)
            // toMillis truncates, so a 21 ms frame (4.33 ms over) becomes 4 and is ignored;
            // analyze never passes durations below one interval, so this is never negative.
            var timeInterval = if (result <= 4) 0L else result
            sub.add(timeInterval)
        }

        val power2Sum = sub.sumOf { (it.toDouble()).pow(2.0) }

        val averrageSumPower2 = power2Sum / sub.size
        // 基准能量值，公式 = (1000/60 * fps)^2 / (60 - fps)
        val bm = thresholdFor(fps)

        val fixAveragePower2 = if (averrageSumPower2 >= bm) bm else averrageSumPower2

        return ((bm - fixAveragePower2) * 100 / bm).toInt()
    }

    private fun averageTime(timeNanosArray: List<Long>): Double {
        if (timeNanosArray.isEmpty() || (timeNanosArray.size == 1 && timeNanosArray[0] == 0L)) {
            return 0.0
        }
        // Drops one occurrence of the largest value before averaging, so [16.7, 16.7, 50] ms
        // averages to 16.7 ms; a one-element list ends up empty, and coerceAtLeast(1) makes the
        // result 0 instead of dividing by zero.
        val nanoArray = arrayListOf<Long>().also {
            it.addAll(timeNanosArray)
            // 移除最大的一项
            it.remove(it.maxOrNull())
        }

        return nanoArray.sum().toDouble() / nanoArray.size.coerceAtLeast(1) / TimeUnit.MILLISECONDS.toNanos(1)
    }

    private fun thresholdFor(fps: Int): Double{
        // For the fps values analyze uses (20, 15, 10, 5) this yields about 2777.8, 1388.9, 555.6
        // and 126.3, so lower fps judges the same overruns more harshly.
        return (TimeUnit.SECONDS.toMillis(1).toDouble() / 60 * fps).pow(2.0) / (60 - fps)
    }

    private fun maxTime(timeNanosArray: List<Long>): Double {
        return if (timeNanosArray.isEmpty()) {
            0.0
        } else {
            val number = timeNanosArray.maxOrNull()!!.toDouble()
            number / TimeUnit.MILLISECONDS.toNanos(1)
        }
    }

    private fun totalTime(timeNanosArray: List<Long>): Long {
        return timeNanosArray.sum()
    }

    /**
     * Returns an opaque ARGB colour: black at 0 or below, red from 1 to 50, yellow from 51 to 55,
     * green above 55.
     */
    fun colorForFps(fps: Int): Int {
        return when {
            fps <= 0 -> {
                0xff000000.toInt()
            }
            1 <= fps && fps <= 50 -> {
                0xffff0000.toInt()
            }
            51 <= fps && fps <= 55 -> {
                0xffffff00.toInt()
            }
            else -> {
                0xff00ff00.toInt()
            }
        }
    }

    fun analyze(type: Int,
                param: String,
                extras: Map<String, String>?,
                timeListOrigin: List<Long>,
                stack: String?): FrameStats {

        val timeNanosArray = arrayListOf<Long>()

        var miss0Frame = 0
        var miss1Frame = 0
        var miss2Frame = 0
        var miss3Frame = 0
        var miss4Frame = 0
        var missAbove5Frame = 0

        for (time in timeListOrigin){
            // 不足一帧(16666666ns)的按一帧计
            val nanosTime = if (time < 16666666L) 16666666L else time
            timeNanosArray.add(nanosTime)

            // Example: 40 ms is 2.4 intervals, rounds to 2 and counts as miss1; a 10 ms frame is
            // first raised to one interval and counts as miss0; six or more intervals go to
            // missAbove5Frame.
            val rest = (nanosTime.toDouble() / 16666666L).roundToInt()

            when(rest){
                1 -> {
                    miss0Frame ++
                }
                2 -> {
                    miss1Frame ++
                }
                3 -> {
                    miss2Frame ++
                }
                4 -> {
                    miss3Frame ++
                }
                5 -> {
                    miss4Frame ++
                }
                else -> {
                    missAbove5Frame ++
                }
            }
        }

        // 默认使用 20 计算分数
        val result = FrameStats(type, param, computeScore(timeNanosArray), maxTime(timeNanosArray), averageTime(timeNanosArray), stack, totalTime(timeNanosArray))

        if (FeatureSwitch.enabled){
            // The list receives the clamped durations, not the originals.
            result.timeList.addAll(timeNanosArray)
        }

        // 获取 fps 为 15 10 5 的分数
        result.scoreRely15 = computeScore(timeNanosArray, 15)
        result.scoreRely10 = computeScore(timeNanosArray, 10)
        result.scoreRely5 = computeScore(timeNanosArray, 5)


        result.miss0FrameCount = miss0Frame
        result.miss1FrameCount = miss1Frame
        result.miss2FrameCount = miss2Frame
        result.miss3FrameCount = miss3Frame
        result.miss4FrameCount = miss4Frame
        result.missAbove5FrameCount = missAbove5Frame

        result.extra = extras

        return result
    }

    /**
     * Writes one line per element as className(methodName:lineNumber), in array order.
     */
    fun formatStackTrace(stackTrace: Array<StackTraceElement>): String {
        return java.lang.StringBuilder().let {
            for (e in stackTrace) {
                it.append(e.className)
                it.append("(${e.methodName}:${e.lineNumber})")
                it.append("\n")
            }
            it.toString()
        }
    }
}
