/*
 * Samples the process thread count on each check call and stores it in the shared MemoryStatus, so
 * that the next call can compare against it. It then passes DANGEROUS or NORMAL to the callback.
 * The interval, threshold and increment are read from MemoryManager.config on every call, so a
 * config change takes effect at the next check.
 */
package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.util.MemoryUtil

class ThreadMonitor(
        private val data: MemoryStatus
) : AbstractTimerMonitor() {
    override fun type(): MemoryType = MemoryType.THREAD_COUNT

    override fun interval(): Long = MemoryManager.config.threadInterval

    override fun analysisType(): Int {
        return Companion.analysisType()
    }

    companion object {
        fun analysisType(): Int {
            return 8
        }
    }

    override fun check(cb: (MemoryLevel) -> Unit) {
        // The previous count is read before overwriting so the increment check compares
        // consecutive samples; on the first check it is 0 and the increment check is skipped.
        val oldThreadCount = data.threadCount
        data.threadCount = MemoryUtil.getPidStatus("Threads")
        cb(
                if (isDangerous(oldThreadCount, data.threadCount)) {
                    MemoryLevel.DANGEROUS
                } else {
                    MemoryLevel.NORMAL
                }
        )
    }

    /**
     * The absolute threshold is tested first. Otherwise growth between samples decides: with an
     * increment limit of 50, old 200 and new 260 give 60 > 50, so the result is dangerous. A limit
     * of 0 or less turns off the growth test.
     */
    private fun isDangerous(oldData: Int, newData: Int) =
            if (newData > MemoryManager.config.threadThreshold) true else {
                if (MemoryManager.config.threadIncrement > 0 && oldData > 0) {
                    val increment = newData - oldData
                    increment > MemoryManager.config.threadIncrement
                } else false
            }
}
