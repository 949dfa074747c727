/*
 * Follows the same sampling pattern as the thread monitor, but for the VmSize value read through
 * MemoryUtil.getPidStatus. The old value is read before the new sample is written back into the
 * shared MemoryStatus, so each check compares two consecutive samples.
 */
package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.util.MemoryUtil

class VmSizeMonitor(
        private val data: MemoryStatus
) : AbstractTimerMonitor() {
    override fun type(): MemoryType = MemoryType.VIRTUAL_MEMORY

    override fun interval(): Long = MemoryManager.config.vmInterval

    override fun analysisType(): Int {
        return Companion.analysisType()
    }

    companion object {
        fun analysisType(): Int {
            return 19
        }
    }

    override fun check(cb: (MemoryLevel) -> Unit) {
        val oldData = data.vmSize
        data.vmSize = MemoryUtil.getPidStatus("VmSize")
        cb(
                if (isDangerous(oldData, data.vmSize)) {
                    MemoryLevel.DANGEROUS
                } else {
                    MemoryLevel.NORMAL
                }
        )
    }

    // The absolute threshold only applies to 32-bit processes
    private fun isDangerous(oldData: Int, newData: Int) =
            if (Global.comInfo.is64Bit == false && newData > MemoryManager.config.vmThreshold / 1024) true else {
                // This branch is reached when is64Bit is anything but false, or when the sample
                // does not exceed vmThreshold divided by 1024 (for example, 4194304 / 1024 =
                // 4096). The growth test is skipped on the first sample or when vmIncrement is 0
                // or less.
                if (MemoryManager.config.vmIncrement > 0 && oldData > 0) {
                    val increment: Int = newData - oldData
                    increment > MemoryManager.config.vmIncrement
                } else false
            }
}
