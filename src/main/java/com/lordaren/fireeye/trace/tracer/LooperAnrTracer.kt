/*
 * Watches looper dispatches reported by LooperMonitor and, when one runs past 2 or 5 seconds,
 * reports the main thread's stack as a lag or ANR issue. onDispatchBegin posts two delayed tasks
 * and onDispatchEnd removes them, so a task runs only when a dispatch outlasts its delay. Each
 * task calls dumpStackTrace. That method builds a log text, may ask StackTraceMonitor for a
 * sampled trace file, and sends a JSON issue with that file to TracePlugin. The handlers exist
 * only after onAlive with ANR tracing enabled.
 */
package com.lordaren.fireeye.trace.tracer

import android.os.Handler
import android.os.Looper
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
import org.json.JSONObject

class LooperAnrTracer(val config: TraceConfig) : Tracer(), ILooperListener {

    private val TAG = "FireEye.TracePlugin.AnrTracer"
    /**
     * Stays null unless onAlive ran with tracing enabled, so the safe calls in the dispatch
     * callbacks then do nothing.
     */
    private var anrHandler: Handler? = null
    private var lagHandler: Handler? = null
    private val anrTask = AnrHandleTask()
    private val lagTask = LagHandleTask()

    override fun isValid(): Boolean {
        return true
    }

    override fun onAlive() {
        super.onAlive()
        if (config.isAnrTraceEnable()) {
            LooperMonitor.register(this)
            anrHandler = Handler(ThreadManager.defaultThreadLooper)
            lagHandler = Handler(ThreadManager.defaultThreadLooper)
        }
    }

    override fun onDead() {
        super.onDead()
        if (config.isAnrTraceEnable()) {
            LooperMonitor.unregister(this)
            // Passing null clears every pending task and message, so no report fires after
            // unregistering.
            anrHandler?.removeCallbacksAndMessages(null)
            lagHandler?.removeCallbacksAndMessages(null)
        }
    }

    override fun onDispatchBegin(name: String?) {
        // A dispatch lasting 3 s lets only the lag task run, while one lasting 6 s lets both run.
        anrHandler?.postDelayed(anrTask, 5000L)
        lagHandler?.postDelayed(lagTask, 2000L)
    }

    override fun onDispatchEnd(name: String?, beginNs: Long, endNs: Long) {
        // Converts nanoseconds to milliseconds by integer division, so 150,400,000 ns gives 150 ms
        // and is logged in debug mode because it exceeds 100.
        val dispatchCost = (endNs - beginNs) / 1000000
        if (config.isDebug() && dispatchCost > 100) {
            FireEyeLog.d(TAG, "[dispatchEnd] beginNs:$beginNs endNs:$endNs cost:${dispatchCost}ms")
        }
        // Cancels timers that have not fired yet, but a report already made for this dispatch
        // stays sent.
        anrHandler?.removeCallbacks(anrTask)
        lagHandler?.removeCallbacks(lagTask)
    }

    private fun dumpStackTrace(
        type: TraceType,
        foreground: Boolean,
        scene: String,
        dispatchCost: Long = 0,
        timeDifference: Long = 500L
    ) {
        val stackMonitor = StackTraceMonitor
        val init = stackMonitor.isInitialized()
        val priority = TraceUtils.getProcessPriority(android.os.Process.myPid())
        val thread = Looper.getMainLooper().thread
        val stackTrace = thread.stackTrace
        val wholeStack = TraceUtils.getWholeStack(stackTrace)
        val state = Looper.getMainLooper().thread.state
        var stackKey: String? = null
        val sb = StringBuilder()
        sb.append("============================== hey!,happens ${type.name} =============================")
            .appendLine()
        sb.append("scene:${scene} ($state),foreground:${foreground}").appendLine()
        val traceStack = StringBuilder()
        // Sets the window handed to dumpStackTracing. With the default timeDifference of 500, ANR
        // gives 5500 ms and LAG gives 2500 ms. Other types use dispatchCost plus 500, or -1 when
        // no cost is given.
        val stackCaptureThreshold = when (type) {
            TraceType.ANR -> timeDifference + 5000L
            TraceType.LAG -> timeDifference + 2000L
            else -> if (dispatchCost > 0) (dispatchCost + timeDifference) else -1L
        }
        val zipFiles = ArrayList<IssueFile>(1)
        if (init) {
            // The current time in milliseconds names both the trace file and its zip entry.
            stackKey = System.currentTimeMillis().toString()
            val stackPath = TraceUtils.createTraceFile(stackKey).absolutePath
            // Takes one sampling interval off the configured threshold, so 1000 with an interval
            // of 100 gives 900. A result below the interval, such as 150 - 100 = 50, falls back to
            // the configured 150.
            var consumeThreshold =
                config.getTraceConsumeThreshold() - stackMonitor.stackTraceConfig.traceInterval
            if (consumeThreshold < stackMonitor.stackTraceConfig.traceInterval) {
                consumeThreshold = config.getTraceConsumeThreshold()
            }
            if (stackMonitor.dumpStackTracing(
                    Looper.getMainLooper().thread, stackPath, stackCaptureThreshold, consumeThreshold)
            ) {
                FireEyeLog.i(TAG, "[report] dump method trace path=$stackPath")
                val stackLinkList = stackMonitor.getStackLinkList(stackPath)
                zipFiles.add(IssueFile("${scene}@$stackKey-trace.zip", stackPath))
                // Only the first link in the list feeds the report.
                if (!stackLinkList.isNullOrEmpty() && stackLinkList.size >= 1) {
                    val link = stackLinkList[0]
                    sb.append("costTime:${link.costTime()}ms,dispatchCost:${dispatchCost}ms")
                        .appendLine()
                    val filteredStack = TraceUtils.filterStackTrace(link.link)
                    val wholeStackStringList = TraceUtils.getWholeStackStringList(stackTrace)
                    var isAlmostEqual = false
                    // Stacks are compared only when the live stack has more than three frames. If
                    // they nearly match, the sampled stack is left out of the log text but still
                    // goes into traceStack.
                    if (wholeStackStringList.size > 3) {
                        isAlmostEqual =
                            TraceUtils.isStackTraceAlmostEqual(wholeStackStringList, filteredStack, 1)
                    }
                    filteredStack.forEach {
                        traceStack.append(it).appendLine()
                    }
                    if (!isAlmostEqual) {
                        filteredStack.forEach {
                            sb.append(it).appendLine()
                        }
                        // Separates the sampled stack from the whole live stack appended below.
                        sb.append("<------ OR ------> \n").appendLine()
                    } else {
                        FireEyeLog.i(TAG, "stacks are the same")
                    }
                } else {
                    sb.append("stackLinkList isNullOrEmpty").appendLine()
                    sb.append("dispatchCost:$dispatchCost,duration:$stackCaptureThreshold,timeDifference:$timeDifference")
                        .appendLine()
                }
            } else {
                FireEyeLog.e(TAG, "[report] dump method trace failed, path=$stackPath")
            }
        }
        sb.append(wholeStack)
        FireEyeLog.e(TAG, sb.toString())

        FireEye.with().getPluginByClass(TracePlugin::class.java)?.let { plugin ->
            val jsonObject = JSONObject()
            jsonObject.put("stack_type", type.value)
            jsonObject.put("cost", dispatchCost)
            jsonObject.put("scene", scene)
            jsonObject.put("trace_stack", traceStack)
            jsonObject.put("thread_stack", wholeStack)
            // When the priority lookup returns null, both fields are stored as null.
            jsonObject.put("process_priority", if (priority != null) priority[0] else null)
            jsonObject.put("process_nice", if (priority != null) priority[1] else null)
            jsonObject.put("process_foreground", foreground)
            // zipFiles is empty when StackTraceMonitor is not initialized or the dump failed, so
            // the issue then carries no trace file.
            plugin.reportIssue(Issue("14", "trace", jsonObject, zipFiles))
            if (plugin.config.isDebug()) {
                FireEyeLog.i(TAG, "[report] $scene,${jsonObject.toString(4)}")
            }
        }
    }

    inner class AnrHandleTask : Runnable {
        override fun run() {
            // Passes the 5000 ms delay as dispatchCost, because the dispatch has not ended and its
            // real cost is unknown.
            dumpStackTrace(
                TraceType.ANR, isForeground(),
                ProcessUILifecycleOwner.visibleScene, 5000L
            )
        }
    }

    inner class LagHandleTask : Runnable {
        override fun run() {
            // Like the ANR task, but it uses the 2000 ms lag delay as dispatchCost.
            dumpStackTrace(
                TraceType.LAG, isForeground(),
                ProcessUILifecycleOwner.visibleScene, 2000L
            )
        }
    }
}
