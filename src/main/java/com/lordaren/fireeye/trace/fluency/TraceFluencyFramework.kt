/*
 * Wires FPSTracer frame data into the Fluency module through a single shared TraceFrameMonitor.
 * install attaches the monitor to the tracer. On success, it initialises FluencyModule with a
 * configuration that routes logging to FireEyeLog, tasks to ThreadUtil and reports to the
 * TracePlugin, then installs it on the main looper. start and stop only flip the monitor's working
 * state, so they take effect only after a successful install. The installed flag and frameMonitor
 * are object-level state shared by all three calls.
 */
package com.lordaren.fireeye.trace.fluency

import android.os.Looper
import com.lordaren.fireeye.fluency.dependence.IFluencyLog
import com.lordaren.fireeye.fluency.dependence.IFluencyReporter
import com.lordaren.fireeye.fluency.dependence.IPooledExecutor
import com.lordaren.fireeye.fluency.framework.FluencyConfiguration
import com.lordaren.fireeye.fluency.framework.FluencyModule
import com.lordaren.fireeye.fluency.framework.IFrameMonitor
import com.lordaren.fireeye.lib.base.FireEye
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.util.thread.ThreadUtil
import com.lordaren.fireeye.trace.TraceConfig
import com.lordaren.fireeye.trace.TracePlugin
import com.lordaren.fireeye.trace.tracer.FPSTracer
import org.json.JSONObject

object TraceFluencyFramework {

    // 添加监听器用于替换Fluency模块的FrameMonitor
    private var frameMonitor: TraceFrameMonitor? = null

    /**
     * This flag gates start and stop; it stays false when attaching fails, and a second install
     * builds a fresh monitor and calls FluencyModule.init again.
     */
    private var installed = false

    fun install(cfg: TraceConfig, fpsTracer: FPSTracer): Boolean {
        val searchingFrameMonitor = TraceFrameMonitor()
        installed = searchingFrameMonitor.attachFrameDetector(fpsTracer)
        frameMonitor = searchingFrameMonitor
        // Clearing the reference ensures no half-installed monitor stays held after a failed
        // attach.
        if (!installed) {
            frameMonitor = null
            return false
        }
        // The !! holds because frameMonitor was assigned just above and install succeeded; a null
        // getFluencyReporter makes FluencyConfig fall back to its own reporter.
        FluencyModule.init(FluencyConfig(frameMonitor!!, cfg.getFluencyReporter()).isDebug(cfg.isDebug()))
        val mainLooper = Looper.getMainLooper()
        FluencyModule.of(mainLooper).install()
        return true
    }

    fun start() {
        if (!installed) {
            return
        }
        // Marks the monitor as working; before a successful install, this call and stop do
        // nothing.
        frameMonitor?.notifyFrameDetectState(true)
    }

    fun stop() {
        if (!installed) {
            return
        }
        frameMonitor?.notifyFrameDetectState(false)
    }

    /**
     * Adapts FireEye services to Fluency's configuration: logging, background execution, reporting
     * and the frame monitor.
     */
    internal class FluencyConfig(
        private val monitor: IFrameMonitor,
        private val extraReporter: IFluencyReporter?
    ) : FluencyConfiguration() {

        /**
         * Each level forwards the tag, message and throwable unchanged to FireEyeLog.
         */
        private val logger = object : IFluencyLog {
            override fun d(tag: String, msg: String) {
                FireEyeLog.d(tag, msg)
            }

            override fun d(tag: String, msg: String, tr: Throwable) {
                FireEyeLog.d(tag, msg, tr)
            }

            override fun e(tag: String, msg: String) {
                FireEyeLog.e(tag, msg)
            }

            override fun e(tag: String, msg: String, tr: Throwable) {
                FireEyeLog.e(tag, msg, tr)
            }

            override fun i(tag: String, msg: String) {
                FireEyeLog.i(tag, msg)
            }

            override fun i(tag: String, msg: String, tr: Throwable) {
                FireEyeLog.i(tag, msg, tr)
            }

            override fun v(tag: String, msg: String) {
                FireEyeLog.v(tag, msg)
            }

            override fun v(tag: String, msg: String, tr: Throwable) {
                FireEyeLog.v(tag, msg, tr)
            }

            override fun w(tag: String, msg: String) {
                FireEyeLog.w(tag, msg)
            }

            override fun w(tag: String, msg: String, tr: Throwable) {
                FireEyeLog.w(tag, msg, tr)
            }
        }

        private val executor = object : IPooledExecutor {
            override fun execute(task: () -> Unit) {
                ThreadUtil.runInThread(task)
            }
        }

        /**
         * When no TracePlugin is registered, the report is dropped and doPack is never invoked; a
         * null pack is sent as an empty JSONObject.
         */
        private val reporter = object : IFluencyReporter {
            override fun report(doPack: () -> JSONObject?, f: Float) {
                FireEye.with().getPluginByClass(TracePlugin::class.java)
                    ?.let { tracePlugin ->
                        val result = doPack.invoke() ?: JSONObject()
                        if (tracePlugin.config.isDebug()) FireEyeLog.d("TraceFluencyReporter", "result >> $result")
                        tracePlugin.reportIssue(Issue("14", "fluency", result, null))
                    }
            }
        }

        override fun getLogger(): IFluencyLog {
            return logger
        }

        override fun getReporter(): IFluencyReporter {
            // A reporter supplied through TraceConfig takes precedence over the built-in one.
            return extraReporter ?: reporter
        }

        override fun getExecutor(): IPooledExecutor {
            return executor
        }

        override fun getFrameMonitor(): IFrameMonitor {
            return monitor
        }
    }
}
