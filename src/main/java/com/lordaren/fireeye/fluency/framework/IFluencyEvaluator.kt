/*
 * Evaluators are fed timings one frame at a time within a period and told when the period ends.
 * Their result packs itself into JSON.
 */
package com.lordaren.fireeye.fluency.framework

import org.json.JSONObject

/**
 * 流畅度评估器：逐帧统计，并在周期结束时完成评估。
 */
interface IFluencyEvaluator {
    /**
     * 将评估结果打包为JSON，结果无效时返回null
     */
    interface IResult {
        fun pack(scene: String, extras: Map<String, Any?>?): JSONObject?
    }

    fun async(): Boolean

    fun evaluateFinished(period: FluencyObserver.Period?)

    fun evaluateFrame(
        period: FluencyObserver.Period?,
        intendStartNs: Long, startNs: Long, uiThreadCostNs: Long,
        totalCostNs: Long, refreshRate: Float,
        badFrameDetector: IBadFrameDetector?,
    )

}
