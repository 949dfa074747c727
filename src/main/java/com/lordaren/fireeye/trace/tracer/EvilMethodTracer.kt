/*
 * Watches main-looper message dispatch and reacts to any single dispatch that takes longer than a
 * configured number of milliseconds. It posts a task to ThreadManager's default handler, which
 * dumps sampled main-thread stacks to a file and reports them. onAlive rereads the config and
 * registers with LooperMonitor, and onDispatchEnd measures each dispatch and posts
 * EvilMethodHandleTask. The task works out how long ago the dispatch began and calls
 * dumpStackTrace. dumpStackTrace logs a status text and sends an Issue through TracePlugin only
 * when filtered stack lines were captured.
 */
package com.lordaren.fireeye.trace.tracer

import android.os.Looper
import android.os.Process
import android.text.TextUtils
import com.tencent.tmachine.trace.looper.listeners.ILooperListener
import com.tencent.tmachine.trace.looper.monitor.LooperMonitor
import com.tencent.tmachine.trace.provider.stacktrace.StackTraceMonitor
import com.lordaren.fireeye.lib.base.FireEye
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.lifecycle.ProcessUILifecycleOwner
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.report.IssueFile
import com.lordaren.fireeye.lib.base.util.thread.ThreadManager
import com.lordaren.fireeye.trace.TraceConfig
import com.lordaren.fireeye.trace.TracePlugin
import com.lordaren.fireeye.trace.constants.TraceType
import com.lordaren.fireeye.trace.utils.TraceUtils
import java.io.File
import org.json.JSONObject

class EvilMethodTracer(private val config: TraceConfig) : Tracer(),
    ILooperListener {

    companion object {
        private const val TAG = "FireEye.TracePlugin.EvilMethodTracer"
    }

    /**
     * These are cached at construction and refreshed in onAlive; onDispatchEnd reads the cached
     * values, not the config.
     */
    private var evilThresholdMs: Long = config.getEvilMethodThreshold()
    private var methodTraceEnable: Boolean = config.isEvilMethodTraceEnable()

    override fun isValid(): Boolean {
        return true
    }

    /**
     * The config is reread so that changes made before activation take effect, and registration
     * happens only when tracing is enabled.
     */
    override fun onAlive() {
        super.onAlive()
        evilThresholdMs = config.getEvilMethodThreshold()
        methodTraceEnable = config.isEvilMethodTraceEnable()
        if (methodTraceEnable) {
            LooperMonitor.register(this)
        }
    }

    /**
     * Unregistration follows the config's current value, not the flag that was cached in onAlive.
     */
    override fun onDead() {
        super.onDead()
        if (config.isEvilMethodTraceEnable()) {
            LooperMonitor.unregister(this)
        }
    }

    /**
     * Nothing is needed at dispatch start, because onDispatchEnd receives both timestamps.
     */
    override fun onDispatchBegin(log: String?) {

    }

    override fun onDispatchEnd(log: String?, begin: Long, end: Long) {
        if (methodTraceEnable) {
            // begin is a System.nanoTime value (the task subtracts it from System.nanoTime), so
            // dividing by 1,000,000 gives truncated milliseconds: 700,999,999 ns becomes 700.
            val cost = (end - begin) / 1000000

            // The comparison is strict: with a threshold of 700, a 700 ms dispatch is ignored and
            // a 701 ms dispatch is handled.
            if (cost > evilThresholdMs) {
                // If no default handler exists, the slow dispatch is dropped without any log.
                ThreadManager.defaultHandler?.let {
                    // The foreground flag and visible scene are captured now, at dispatch end, not
                    // later when the task runs.
                    it.post(
                        EvilMethodHandleTask(
                            isForeground,
                            ProcessUILifecycleOwner.visibleScene,
                            cost,
                            begin
                        )
                    )
                }
            }
        }
    }


    /**
     * It is an inner class so that run can call the outer tracer's private dumpStackTrace.
     */
    inner class EvilMethodHandleTask(
        private val isForeground: Boolean,
        private val scene: String,
        private val dispatchCost: Long = 0L,
        private val dispatchBegin: Long = 0L
    ) : Runnable {

        override fun run() {
            // This measures time from dispatch start to task execution, including any queue delay,
            // and adds 500 ms: a dispatch that began 1,200 ms ago gives 1,700.
            val timeDifference = (System.nanoTime() - dispatchBegin) / 1000000
            val duration = timeDifference + 500L
            dumpStackTrace(TraceType.EVIL_METHOD, isForeground, scene, dispatchCost, duration)
        }
    }

    private fun dumpStackTrace(
        type: TraceType,
        isForeground: Boolean,
        scene: String,
        dispatchCost: Long = 0L,
        timeDifference: Long = 500L
    ) {
        val monitor = StackTraceMonitor
        val isMonitorInited = monitor.isInitialized()
        // The result may be null; elements 0 and 1 are read later as priority and nice.
        val processPriority = TraceUtils.getProcessPriority(Process.myPid())
        val state = Looper.getMainLooper().thread.state
        val statusInfo = StringBuilder()
        val stackInfo = StringBuilder()

        statusInfo.appendLine("============================== hey!,happens ${type.name} =============================")
        statusInfo.appendLine("scene:$scene ($state),foreground:$isForeground")
        // ANR adds 5,000 ms and LAG adds 2,000 ms. For other types, for example cost 900 with
        // timeDifference 1,700, the result is 1,700, but a non-positive dispatchCost gives -1.
        val duration = when (type) {
            TraceType.ANR -> timeDifference + 5000L
            TraceType.LAG -> timeDifference + 2000L
            else -> if (dispatchCost <= 0) -1L else timeDifference
        }

        // At most one file is ever added here.
        val issueFiles = ArrayList<IssueFile>(1)
        if (isMonitorInited) {
            // The same timestamp names both the trace file and the reported IssueFile, so the two
            // match.
            val startTime = System.currentTimeMillis().toString()
            val filePath = TraceUtils.createTraceFile(startTime).absolutePath
            // Fall back to the full threshold if subtracting one trace interval leaves less than an interval
            val consumeThreshold = config.getTraceConsumeThreshold() - monitor.stackTraceConfig.traceInterval
            val timeConsume = if (consumeThreshold < monitor.stackTraceConfig.traceInterval) {
                config.getTraceConsumeThreshold()
            } else {
                consumeThreshold
            }
            // If the dump fails, this is only logged; stackInfo stays empty, so nothing is
            // reported.
            val dumpResult = monitor.dumpStackTracing(
                Looper.getMainLooper().thread,
                filePath,
                duration,
                timeConsume
            )
            if (dumpResult) {
                FireEyeLog.i(TAG, "[report] dump method trace path=$filePath")
                val stackLinkList = monitor.getStackLinkList(filePath)
                issueFiles.add(IssueFile("$scene@$startTime-trace.zip", filePath))
                // Only the first stack link is used.
                if (!stackLinkList.isNullOrEmpty() && stackLinkList.size >= 1) {
                    val stackLink = stackLinkList[0]
                    statusInfo.appendLine("costTime:${stackLink.costTime()}ms,dispatchCost:${dispatchCost}ms")

                    // Filtered lines go into stackInfo for the report and into statusInfo for the
                    // log.
                    for (item in TraceUtils.filterStackTrace(stackLink.link)) {
                        stackInfo.appendLine(item)
                        statusInfo.appendLine(item)
                    }
                } else {
                    // The file is deleted while its entry stays in issueFiles, but stackInfo is
                    // empty here, so the early return below prevents the report.
                    try {
                        File(filePath).delete()
                    } catch (ignore: Exception) {

                    }
                    statusInfo.appendLine("stackLinkList isNullOrEmpty")
                    statusInfo.appendLine("dispatchCost:${dispatchCost}ms,duration:$duration,timeDifference:$timeDifference")
                }

            } else {
                FireEyeLog.e(TAG, "[report] dump method trace failed, path=$filePath")
            }
        }
        // The status text is logged at error level in every case, including when the monitor is
        // not initialized.
        FireEyeLog.e(TAG, statusInfo.toString())


        // Report only when a stack was captured
        if (TextUtils.isEmpty(stackInfo)) {
            return
        }

        // If TracePlugin is not installed, the stack is logged but not reported.
        val plugin = FireEye.with().getPluginByClass(TracePlugin::class.java)
        plugin?.let {
            val json = JSONObject()
            json.put("stack_type", type.value)
            json.put("cost", dispatchCost)
            json.put("scene", scene)
            json.put("trace_stack", stackInfo)
            // When the priority could not be read, both keys are omitted, because putting a null
            // value into a JSONObject removes that mapping.
            json.put(
                "process_priority",
                if (processPriority != null) processPriority[0] else null
            )
            json.put("process_nice", if (processPriority != null) processPriority[1] else null)
            json.put("process_foreground", isForeground)
            it.reportIssue(Issue("14", "trace", json, issueFiles))

            // The JSON is pretty-printed with a four-space indent, and only when the plugin config
            // is in debug mode.
            if (it.config.isDebug()) {
                FireEyeLog.i(TAG, "[report] $scene,${json.toString(4)}")
            }
        }
    }
}
