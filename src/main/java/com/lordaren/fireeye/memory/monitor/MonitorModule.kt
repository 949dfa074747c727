/*
 * Wires every memory monitor to one shared MemoryStatus and one MonitorThread, and starts and
 * stops them together with the PageMonitor. Each dangerous result is forwarded to the caller's
 * listener. Monitors report through an inner listener that defers the report with postDelay, so
 * logging, the MemoryEvent call and mListener all run in that posted task.
 */
package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.postDelay

class MonitorModule(private val mListener: IMonitorResult) {

    private var mInit: Boolean = false
    private val mMemoryStatus: MemoryStatus = MemoryStatus()
    private val mInnerMonitorListener = object : IInnerMonitorResult {
        override fun onDangerous(monitor: IMonitor, level: MemoryLevel) {
            postDelay({
                onDetectResult(monitor, level)
            }, 0)
        }
    }

    private val mThread by lazy {
        MonitorThread(mInnerMonitorListener)
    }
    private val mPageMonitor by lazy {
        PageMonitor(mMemoryStatus, mInnerMonitorListener)
    }

    fun getStatus(): MemoryStatus {
        return mMemoryStatus
    }

    private fun initMonitors() {
        // Keeps the same monitors from being bound twice; stop never clears this flag, so a later
        // start reuses the existing bindings.
        if (mInit) {
            return
        }
        mInit = true

        // The Java heap and fd checks are bound only when enabled in config; the other monitors
        // always run.
        if (MemoryManager.config.enableDalvikAnalysis) {
            JavaMonitor(mMemoryStatus).bindTrigger(mThread)
        }
        NativeMonitor(mMemoryStatus).bindTrigger(mThread)
        if (MemoryManager.config.enableFdAnalysis) {
            FdMonitor(mMemoryStatus).bindTrigger(mThread)
        }
        ThreadMonitor(mMemoryStatus).bindTrigger(mThread)
        VmSizeMonitor(mMemoryStatus).bindTrigger(mThread)
        PssMonitor(mMemoryStatus).bindTrigger(mThread)

        PrintMonitor(mMemoryStatus).bindTrigger(mThread)
    }

    fun onDetectResult(monitor: IMonitor, level: MemoryLevel) {
        MLog.i(
            TAG,
            "onDetectResult type ${monitor.type()}, analysis ${monitor.analysisType()}, level $level, status $mMemoryStatus"
        )
        MemoryEvent.onDangerous(monitor.type(), monitor.analysisType())
        // Passes the live shared status rather than a copy, so later samples change what the
        // listener sees.
        mListener.onDangerous(monitor, level, mMemoryStatus)
    }

    fun start() {
        initMonitors()
        mThread.start()
        mPageMonitor.start()
    }

    fun stop() {
        mThread.stop()
        mPageMonitor.stop()
    }

    companion object {
        private const val TAG = "MonitorModule"
    }
}
