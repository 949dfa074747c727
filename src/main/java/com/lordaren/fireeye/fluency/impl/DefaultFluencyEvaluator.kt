/*
 * Builds per-period frame statistics on the calling thread. Each frame's UI-thread cost becomes a
 * lost-frame count that is added to the totals. When a bad-frame detector flags the frame, it is
 * also tallied into one of four level buckets. The totals live in a PeriodResult stored on the
 * period itself and created on its first frame. evaluateFinished copies the period's start and end
 * times in, and pack turns the totals into JSON, returning null for a period without a positive
 * duration.
 */
package com.lordaren.fireeye.fluency.impl

import com.lordaren.fireeye.fluency.dependence.FluencyLog
import com.lordaren.fireeye.fluency.framework.FluencyModule
import com.lordaren.fireeye.fluency.framework.FluencyObserver
import com.lordaren.fireeye.fluency.framework.IBadFrameDetector
import com.lordaren.fireeye.fluency.framework.IFluencyEvaluator
import com.lordaren.fireeye.fluency.framework.toJSONString
import org.json.JSONObject
import kotlin.math.ceil
import kotlin.math.max

/**
 * 默认流畅度评估：统计每个周期的帧数、丢帧数，以及各卡顿级别的次数、耗时和丢帧数。
 */
class DefaultFluencyEvaluator : IFluencyEvaluator {
    companion object {
        const val TAG = "DefaultFluencyEvaluator"
        const val FOCUS_ON_UI_THREAD = true

        /**
         * One shared instance is enough because all totals are kept on each period, not here.
         */
        val INSTANCE = DefaultFluencyEvaluator()
    }


    // region # private


    private class PeriodResult : IFluencyEvaluator.IResult {
        var frameCount = 0
        var lossCount = 0
        var perfectFrameCount = 0
        /**
         * Taken from the detector passed with the period's first frame only.
         */
        var badDetectorName: String? = null
        var refreshRateSum = 0f
        /**
         * Stays -1 until evaluateFinished runs, so a result packed before then has a duration of 0
         * and yields null.
         */
        var beginTimeMs = -1L
        var endTimeMs = -1L

        val badLevelLosses = IntArray(BAD_LEVE_STORE_SIZE)
        val badLevelCounts = IntArray(BAD_LEVE_STORE_SIZE)
        val badLevelCostsMs = LongArray(BAD_LEVE_STORE_SIZE)

        override fun pack(scene: String, extras: Map<String, Any?>?): JSONObject? {
            val duration = endTimeMs - beginTimeMs
            if (duration <= 0) {
                if (FluencyModule.config().debug) FluencyLog.e(
                    TAG,
                    "illegal duration"
                )
                return null
            }
            return JSONObject().apply {
                put("detector", badDetectorName)
                put("evaluator", "Default")
                put("scene", scene)
                put("extras", if (extras != null) extras.toJSONString() else null)
                put("duration", duration)
                put("frame_cnt", frameCount)
                put("perfect_frame_cnt", perfectFrameCount)
                put("loss_cnt", lossCount)
                // frameCount is at least 1 here, because a PeriodResult is only created inside
                // evaluateFrame, which counts the frame at once.
                put("refresh_rate_avg", refreshRateSum / frameCount)
                put("bad_l0_lost", badLevelLosses[INDEX_BAD_LEVEL_0])
                put("bad_l1_lost", badLevelLosses[INDEX_BAD_LEVEL_1])
                put("bad_l2_lost", badLevelLosses[INDEX_BAD_LEVEL_2])
                put("bad_l3_lost", badLevelLosses[INDEX_BAD_LEVEL_3])
                put("bad_l0_cnt", badLevelCounts[INDEX_BAD_LEVEL_0])
                put("bad_l1_cnt", badLevelCounts[INDEX_BAD_LEVEL_1])
                put("bad_l2_cnt", badLevelCounts[INDEX_BAD_LEVEL_2])
                put("bad_l3_cnt", badLevelCounts[INDEX_BAD_LEVEL_3])
                put("bad_l0_cost", badLevelCostsMs[INDEX_BAD_LEVEL_0])
                put("bad_l1_cost", badLevelCostsMs[INDEX_BAD_LEVEL_1])
                put("bad_l2_cost", badLevelCostsMs[INDEX_BAD_LEVEL_2])
                put("bad_l3_cost", badLevelCostsMs[INDEX_BAD_LEVEL_3])
            }
        }

        companion object {
            const val BAD_LEVE_STORE_SIZE = 4

            const val INDEX_BAD_LEVEL_0 = 0
            const val INDEX_BAD_LEVEL_1 = 1
            const val INDEX_BAD_LEVEL_2 = 2
            const val INDEX_BAD_LEVEL_3 = 3
        }
    }

    // endregion


    override fun async(): Boolean {
        // Reports that this evaluator does not ask for async delivery.
        return false
    }

    override fun evaluateFrame(
        period: FluencyObserver.Period?,
        intendStartNs: Long,
        startNs: Long,
        uiThreadCostNs: Long,
        totalCostNs: Long,
        refreshRate: Float,
        detector: IBadFrameDetector?,
    ) {
        if (period == null) return
        // Reuses the period's result if it is a PeriodResult and otherwise stores a new one; the
        // detector name is set only when the result is created.
        val result =
            period.evalResult as? PeriodResult ?: PeriodResult().also { period.evalResult = it }.also {
                it.badDetectorName = detector?.name()
            }

        // 仅按UI线程耗时计算丢帧数
        val frameInterval = 1000000000 / refreshRate
        // Frames lost beyond the first, rounded up. At 60 Hz, a 40 ms UI cost gives (40 - 16.67) /
        // 16.67 ≈ 1.4, which ceil turns into 2. Any cost at or under one interval gives 0.
        val frameLoss = max(0f, (uiThreadCostNs - frameInterval) / frameInterval).let { ceil(it).toInt() }


        result.frameCount++
        result.lossCount += frameLoss
        result.refreshRateSum += refreshRate
        // A frame counts as perfect when the UI thread finished within one interval.
        if (frameLoss <= 0) result.perfectFrameCount++

        if (detector != null) {
            val badInfo = detector.detectFrame(
                intendStartNs, startNs, uiThreadCostNs, totalCostNs,
                frameLoss, refreshRate
            )
            if (badInfo != null) {
                // Levels 0 to 3 map to bucket indices. Any other level becomes Int.MAX_VALUE, so
                // the size check below drops it.
                val badLevel = when (badInfo.level) {
                    0 -> PeriodResult.INDEX_BAD_LEVEL_0
                    1 -> PeriodResult.INDEX_BAD_LEVEL_1
                    2 -> PeriodResult.INDEX_BAD_LEVEL_2
                    3 -> PeriodResult.INDEX_BAD_LEVEL_3
                    else -> {
                        Int.MAX_VALUE
                    }
                }
                if (badLevel < PeriodResult.BAD_LEVE_STORE_SIZE) {
                    // Cost is added in whole milliseconds by integer division, so a 40.9 ms frame
                    // adds 40.
                    result.badLevelCounts[badLevel]++
                    result.badLevelCostsMs[badLevel] += uiThreadCostNs / 1000 / 1000 // 纳秒转毫秒
                    result.badLevelLosses[badLevel] += frameLoss
                }
            }
        }
    }

    override fun evaluateFinished(period: FluencyObserver.Period?) {
        if (period == null) return
        val result = period.evalResult as? PeriodResult
        if (result != null) {
            // These bounds are what let pack compute a duration. A period that saw no frames has
            // no result, and nothing is set.
            result.beginTimeMs = period.beginMs
            result.endTimeMs = period.endMs
        }
    }


}
