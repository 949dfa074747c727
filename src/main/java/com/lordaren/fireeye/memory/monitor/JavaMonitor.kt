/*
 * Tracks Java heap use on each timer tick. check copies the previous values, then stores Runtime's
 * total and free memory into the shared MemoryStatus. isDangerous then judges the new sample
 * against a percentage-of-max threshold and against a growth threshold between samples.
 */
package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.common.clone

class JavaMonitor(private val data: MemoryStatus) : AbstractTimerMonitor() {
    companion object {
        private const val ANALYSIS_DALVIK = 3
        fun analysisType() = ANALYSIS_DALVIK
    }

    /**
     * java heap 使用比例超过阈值，或与上次相比的增量超过增量阈值时为危险
     * @param old MemoryStatus
     * @param latest MemoryStatus
     * @return Boolean
     */
    private fun isDangerous(old: MemoryStatus, latest: MemoryStatus): Boolean {
        // Skipped until both the heap maximum and a sample are positive, which also keeps the
        // division below from dividing by zero.
        if (latest.dalvikMax > 0 && latest.dalvikSize > 0) {
            // Used bytes as a whole percentage of maxMemory, truncated: a size of 200MB, 40MB free
            // and a max of 256MB give 160 * 100 / 256 = 62.
            val used = (latest.dalvikSize - latest.dalvikFree) * 100 / latest.dalvikMax
            when {
                used > MemoryManager.config.dalvikThreshold -> {
                    return true
                }
                // On the first sample there is no earlier reading to measure growth against.
                old.dalvikSize <= 0 -> {
                    return false
                }
                else -> {
                    if (MemoryManager.config
                            .dalvikIncrement > 0 && (latest.dalvikSize - latest.dalvikFree) - (old.dalvikSize - old.dalvikFree) > MemoryManager.config
                            .dalvikIncrement
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun type(): MemoryType {
        return MemoryType.DALVIK
    }

    override fun interval(): Long {
        return MemoryManager.config.dalvikInterval
    }

    override fun analysisType() = ANALYSIS_DALVIK

    override fun check(cb: (level: MemoryLevel) -> Unit) {
        val old = data.clone()
        data.dalvikSize = Runtime.getRuntime().totalMemory()
        data.dalvikFree = Runtime.getRuntime().freeMemory()

        val level = if (isDangerous(old, data)) MemoryLevel.DANGEROUS else MemoryLevel.NORMAL
        cb(level)
    }
}
