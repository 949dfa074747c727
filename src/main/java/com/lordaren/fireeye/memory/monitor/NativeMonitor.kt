/*
 * Samples the native heap into the shared status on each timer check and reports DANGEROUS when
 * native allocation exceeds a percentage of dalvikMax or grows by more than the configured
 * increment since the previous sample.
 */
package com.lordaren.fireeye.memory.monitor

import android.os.Debug
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.common.clone

/**
 * Native memory monitor.
 */
internal class NativeMonitor(private val data: MemoryStatus) : AbstractTimerMonitor() {
    /**
     * Check dangerous.
     * @param src previous detect data copy
     * @param dst current detect data
     * @return check result
     */
    private fun isDangerous(src: MemoryStatus, dst: MemoryStatus): Boolean {
        if (dst.dalvikMax <= 0 || dst.nativeAlloc <= 0) return false
        // Integer percent: nativeAlloc 300 with dalvikMax 512 gives 58, which is dangerous when
        // the threshold is 50.
        if ((dst.nativeAlloc * 100 / dst.dalvikMax) > MemoryManager.config.nativeThreshold) {
            return true
        }
        // The growth rule is skipped when the increment is not positive, or before the first
        // sample, when the previous allocation is 0.
        if (MemoryManager.config.nativeIncrement > 0 && src.nativeAlloc > 0) {
            if ((dst.nativeAlloc - src.nativeAlloc) > MemoryManager.config.nativeIncrement) {
                return true
            }
        }
        return false
    }

    override fun type() = MemoryType.NATIVE

    override fun interval() = MemoryManager.config.nativeInterval

    override fun analysisType() = Companion.analysisType()

    override fun check(cb: (MemoryLevel) -> Unit) {
        // The copy keeps the previous sample as the comparison base before data is overwritten.
        val cur = data.clone()
        data.nativeSize = Debug.getNativeHeapSize()
        data.nativeAlloc = Debug.getNativeHeapAllocatedSize()
        data.nativeFree = Debug.getNativeHeapFreeSize()
        cb(if (isDangerous(cur, data)) MemoryLevel.DANGEROUS else MemoryLevel.NORMAL)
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
