/*
 * Connects the IxtaVia frame monitor to the plugin framework. Init copies the XpmConfig flags into
 * IxtaVia and registers a callback. For each FrameStats, the callback optionally logs it, flattens
 * it into a string map merged with caller extras, and reports it as an Issue. It then forwards the
 * raw stats to any external provider. The flags are read once, but both config listeners are read
 * again on every callback.
 */
package com.lordaren.fireeye.xpm

import android.app.Application
import android.util.Log
import com.velvidex.xpm.interfaces.IClientServiceProvider
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.plugin.Plugin
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.util.thread.ThreadUtil
import frame.monitor.FrameStats
import org.json.JSONObject
import ixtavia.IxtaVia

class XpmPlugin(private val config: XpmConfig) : Plugin() {
    companion object {
        private const val TAG = "XpmPlugin"
        private const val PLUGIN_TYPE_XPM = "15"
        private const val PLUGIN_TYPE_NAME = "XpmPlugin"
    }

    override fun pluginName(): String {
        return PLUGIN_TYPE_NAME
    }

    override fun disable() {
    }

    override fun enable(): List<String>? {
        return null
    }

    override fun init(app: Application) {
        // All IxtaVia setup below, including the callback registration and the init log, runs
        // inside this runnable handed to ThreadUtil.runOnUIThread.
        ThreadUtil.runOnUIThread(Runnable {
            //设置XPM开关
            val switch = config.switch
            // Config values are read once here; later config changes do not reach IxtaVia.
            val originMode = config.openOriginMode()
            val monitor = config.openStackMonitor()
            val isLog = config.openDebugLog()
            IxtaVia.apply {
                //设置xpm的监控指标
                applySwitches(switch)
                //设置是否开启原始流程
                setSwitchEnabled(originMode)
                //设置是否开启卡顿监控
                setMonitorEnabled(monitor)
                //是否打开日志
                setLogEnabled(isLog)
            }
            // Captured once, so changing isXPMTest after init does not change whether scores are
            // logged.
            val xpmTest = config.isXPMTest()
            IxtaVia.setClientServiceProvider(object : IClientServiceProvider {
                override fun reportSmoothScore(params: FrameStats) {
                    if (xpmTest) {
                        logSmoothScore(params)
                    }
                    // Read on every callback, so an extra provider assigned after init still
                    // applies. If it is null or returns null, only the base fields are sent.
                    val extra = config.reportXpmIssueExtra
                    val xpmParamsExtra = extra?.getExtraPrams(params)
                    val xmpParams = mapOf(
                        "type" to params.type.toString(),
                        "location" to params.location,
                        "score" to params.score.toString(),
                        "mt" to params.maxTime.toString(),
                        "at" to params.avgTime.toString(),
                        "stack" to params.stack.toString(),
                        "tt" to params.totalTime.toString(),
                        "s15" to params.scoreRely15.toString(),
                        "s10" to params.scoreRely10.toString(),
                        "s5" to params.scoreRely5.toString(),
                        "m0" to params.miss0FrameCount.toString(),
                        "m1" to params.miss1FrameCount.toString(),
                        "m2" to params.miss2FrameCount.toString(),
                        "m3" to params.miss3FrameCount.toString(),
                        "m4" to params.miss4FrameCount.toString(),
                        "m5" to params.missAbove5FrameCount.toString(),
                    )
                    // Extras are put after the base fields, so an extra with a key such as "score"
                    // replaces the measured value.
                    val allParams = HashMap<String, String>()
                    allParams.putAll(xmpParams)
                    if (xpmParamsExtra != null) {
                        allParams.putAll(xpmParamsExtra)
                    }
                    // The merged map becomes the JSON body of an Issue with plugin type "15" and
                    // tag "xpm".
                    val issue = Issue(PLUGIN_TYPE_XPM, "xpm", JSONObject(allParams as Map<*, *>), null)
                    reportIssue(issue)
                    // The external provider gets the raw FrameStats only after the issue is
                    // reported, and it is also read again on each callback.
                    val provider = config.reportXpmClientServiceProvider
                    provider?.reportSmoothScore(params)

                }
            })

            FireEyeLog.i(
                TAG,
                "XpmPlugin init switch:$switch,openOriginMode:$originMode,openStackMonitor:$monitor,openDebugLog:$isLog")
        })
    }

    /**
     * Logs the stats' toString followed by its frame times. For times 16 and 33 the suffix reads
     * "time list is [16,33,]", trailing comma included.
     */
    fun logSmoothScore(params: FrameStats) {
        val timeList = StringBuilder()
        timeList.append("time list is [")
        for (time in params.timeList) {
            timeList.append("$time,")
        }
        timeList.append("]")
        Log.i("XPMTest", "$params$timeList")
    }

    override fun destroy() {

    }

    override fun updateConfig(json: JSONObject?) {

    }
}
