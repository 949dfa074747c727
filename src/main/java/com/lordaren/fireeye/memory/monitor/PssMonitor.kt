package com.lordaren.fireeye.memory.monitor

import android.os.Debug
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType

/**
 * Pss memory monitor, not contain memory detail.
 */
internal class PssMonitor(private val data: MemoryStatus) : AbstractTimerMonitor() {
    private fun isDangerous(src: Long, dst: Long): Boolean {
        return when {
            // Debug.getPss returns KB, so the config values are divided by 1024. For example, a
            // threshold of 1048576 compares against 1024 KB.
            dst > MemoryManager.config.pssThreshold / 1024 -> {
                true
            }
            // The increment rule applies only under the threshold and only once a previous sample
            // exists (src is 0 before the first sample).
            MemoryManager.config.pssIncrement > 0 && src > 0 -> {
                (dst - src) > MemoryManager.config.pssIncrement / 1024
            }
            else -> {
                false
            }
        }
    }

    override fun type() = MemoryType.PSS

    override fun interval() = MemoryManager.config.pssInterval

    override fun analysisType() = Companion.analysisType()

    override fun check(cb: (MemoryLevel) -> Unit) {
        // The old value is read before the field is overwritten, so the increment compares
        // successive samples.
        val src = data.totalPss
        data.totalPss = Debug.getPss()
        cb(if (isDangerous(src, data.totalPss)) MemoryLevel.DANGEROUS else MemoryLevel.NORMAL)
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
