/*
 * Identifies as the PAGE monitor with analysis flags 3 and holds the shared status and result
 * listener; unlike the timer monitors it implements IMonitor directly and has no interval or check
 * of its own.
 */
package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType

/**
 * Page memory monitor.
 */
internal class PageMonitor(
    private val data: MemoryStatus,
    private val mListener: IInnerMonitorResult
) : IMonitor {

    override fun type() = MemoryType.PAGE

    override fun analysisType() = Companion.analysisType()

    fun start() {
    }

    fun stop() {
    }

    companion object {
        /**
         * This detect analysis needed resource type.
         * @return flag bit.
         */
        fun analysisType(): Int {
            return 3
        }
    }
}
