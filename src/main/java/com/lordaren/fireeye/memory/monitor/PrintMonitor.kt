/*
 * When run by MonitorThread, logs the shared status every 10 seconds and passes it to
 * MemoryEvent.onMonitorStatus. It always reports NORMAL, which matches the starting level, so it
 * never triggers onDangerous.
 */
package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.util.MLog

/**
 * Monitor Print log Implement.
 *
 * @property data recycle user data.
 */
internal class PrintMonitor(private val data: MemoryStatus) : AbstractTimerMonitor() {

    override fun type() = MemoryType.NONE

    override fun interval() = 10000L

    override fun analysisType() = 0

    override fun check(cb: (MemoryLevel) -> Unit) {
        MLog.i(TAG, data.toString())
        MemoryEvent.onMonitorStatus(data)
        cb(MemoryLevel.NORMAL)
    }

    companion object {
        /**
         * Log tag.
         */
        private const val TAG = "PrintMonitor"
    }
}
