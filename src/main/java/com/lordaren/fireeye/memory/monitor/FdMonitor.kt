/*
 * On each timer tick, samples the count of open file descriptors into the shared MemoryStatus.
 * Reports DANGEROUS when the count passes the configured threshold or rose too far since the last
 * tick. check copies the status before overwriting fdSize, so the copy holds the previous reading.
 */
package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.common.clone
import com.lordaren.fireeye.memory.util.MemoryUtil

class FdMonitor(private val data: MemoryStatus) : AbstractTimerMonitor() {

    override fun type(): MemoryType {
        return MemoryType.FD
    }

    override fun interval(): Long {
        return MemoryManager.config.fdInterval
    }

    override fun analysisType() = ANALYSIS_FD

    override fun check(cb: (level: MemoryLevel) -> Unit) {
        val old = data.clone()
        data.fdSize = MemoryUtil.fileSize

        val level = if (isDangerous(old, data)) MemoryLevel.DANGEROUS else MemoryLevel.NORMAL
        cb(level)
    }

    /**
     * 无论是进是出判断是否过线
     * 1. 最新的fd数值(大于fd阈值)?
     * 2. fd增量是否大于增量阈值
     * @param old MemoryStatus
     * @param latest MemoryStatus
     * @return Boolean
     */
    private fun isDangerous(old: MemoryStatus, latest: MemoryStatus): Boolean {
        // Example: a previous count of 800, a current count of 900 and an fdIncrement of 50 give
        // 100 > 50, which is dangerous even below fdThreshold. The jump test is skipped on the
        // first sample, while old.fdSize is still 0, and when fdIncrement is 0 or less.
        return if (data.fdSize > MemoryManager.config.fdThreshold) {
            true
        } else {
            MemoryManager.config
                .fdIncrement > 0 && old.fdSize > 0 && latest.fdSize - old.fdSize > MemoryManager.config
                .fdIncrement
        }
    }

    companion object {
        private const val ANALYSIS_FD = 4


        fun analysisType() = ANALYSIS_FD
    }
}
