/*
 * Holds the trace plugin's thresholds and on/off switches, starting from built-in defaults that
 * updateConfig overwrites from a JSON object of sample ratios and limits. Each isXEnable method
 * ORs its stored switch with the FireEye debug flag, so debug mode turns every trace on whatever
 * the remote config says. The class is open, so a subclass can change thresholds or supply the
 * current activity and fluency reporter, which the base version leaves null.
 */
package com.lordaren.fireeye.trace

import android.app.Activity
import com.lordaren.fireeye.fluency.dependence.IFluencyReporter
import com.lordaren.fireeye.lib.base.FireEye
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.plugin.IDynamicConfig
import com.lordaren.fireeye.lib.base.util.Utils
import org.json.JSONObject

open class TraceConfig : IDynamicConfig {

    companion object {
        private const val TAG = "TracePlugin.TraceConfig"
    }

    /**
     * In milliseconds; updateConfig only replaces it with a lag_threshold above 700.
     */
    private var defaultEvilMethodThreshold: Long = 700
    open val idleHandlerLagThreshold: Long = 2 * 1000
    private var defaultTraceConsumeThreshold: Long = 300
    private var defaultFpsTimeSliceAliveMs: Int = 1 * 60 * 1000

    /**
     * The enable switches start off; updateConfig sets them from sample ratios, and debug mode
     * overrides them through the isXEnable getters.
     */
    private var defaultAnrEnable: Boolean = false
    open fun enableAnrTrace(enable: Boolean) {
        defaultAnrEnable = enable
    }
    private var defaultFpsEnable: Boolean = false
    private var defaultFPSReportSampleRate: Double = 1.0
    private var defaultMethodTraceEnable: Boolean = false
    private var defaultIdleHandlerTraceEnable: Boolean = false

    open fun getEvilMethodThreshold(): Long {
        return defaultEvilMethodThreshold
    }

    open fun getTraceConsumeThreshold(): Long {
        return defaultTraceConsumeThreshold
    }

    open fun getFpsTimeSliceAliveMs(): Int {
        return defaultFpsTimeSliceAliveMs
    }

    open fun getFPSReportSampleRate(): Double {
        return defaultFPSReportSampleRate
    }

    open fun isDebug(): Boolean {
        return FireEye.with().isDebug()
    }

    open fun isAnrTraceEnable(): Boolean {
        return defaultAnrEnable || isDebug()
    }

    open fun isFPSEnable(): Boolean {
        return defaultFpsEnable || isDebug()
    }

    open fun isEvilMethodTraceEnable(): Boolean {
        return defaultMethodTraceEnable || isDebug()
    }

    open fun isIdleHandlerTraceEnable(): Boolean {
        return defaultIdleHandlerTraceEnable || isDebug()
    }

    override fun updateConfig(content: JSONObject?) {
        if (content == null) return

        // A missing key makes optDouble return NaN, which is passed to Utils.sampleRatio as it is.
        defaultAnrEnable = Utils.sampleRatio(content.optDouble("anr_sample_ratio"))

        var fpsEnable = Utils.sampleRatio(content.optDouble("fps_sample_ratio"))
        defaultFpsEnable = fpsEnable

        var lagEnable = Utils.sampleRatio(content.optDouble("lag_sample_ratio"))
        defaultMethodTraceEnable = lagEnable

        // A missing key gives the default 700, which fails the check below. For example, 500 is
        // ignored while 1200 becomes the new threshold. Because any value above 700 is accepted, a
        // later update can lower a raised threshold, down to 701.
        val lagThreshold = content.optLong("lag_threshold", 700)
        if (lagThreshold > 700) {
            defaultEvilMethodThreshold = lagThreshold
        }

        // Missing key keeps the current time slice, but any value present is taken unchecked,
        // unlike the thresholds, which are guarded.
        val fpsTimeSlice = content.optInt("fps_time_slice", defaultFpsTimeSliceAliveMs)
        defaultFpsTimeSliceAliveMs = fpsTimeSlice

        // There is no default here, so a missing key gives 0, which fails the >300 check and keeps
        // the current value.
        val traceConsumeThreshold = content.optLong("trace_consume_threshold")
        if (traceConsumeThreshold > 300) {
            defaultTraceConsumeThreshold = traceConsumeThreshold
        }

        // Unlike the time slice, a missing key resets the rate to 1.0 rather than keeping the
        // previous value.
        val fpsReportRate = content.optDouble("fps_report_sample_ratio", 1.0)
        defaultFPSReportSampleRate = fpsReportRate

        defaultIdleHandlerTraceEnable = Utils.sampleRatio(content.optDouble("idle_handler_sample_ratio"))

        FireEyeLog.i(
            TAG, "anrEnable:$defaultAnrEnable,fpsEnable:$defaultFpsEnable,fpsReportSampleRate:$fpsReportRate," +
                    "defaultFpsTimeSliceAMs:$defaultFpsTimeSliceAliveMs,defaultEvilMethodThreshold:$defaultEvilMethodThreshold"
        )
    }

    /**
     * The base class returns null here and in getFluencyReporter; subclasses override these
     * methods to give tracers an activity and a reporter.
     */
    open fun getCurrentActivity(): Activity? {
        return null
    }

    open fun getFluencyReporter(): IFluencyReporter?{
        return null
    }

}
