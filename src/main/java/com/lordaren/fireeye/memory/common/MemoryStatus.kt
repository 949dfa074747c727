/*
 * Holds one shared snapshot of process memory figures, which the timer monitors overwrite field by
 * field. It also provides a copy, so a monitor can compare a new sample with the previous one.
 * fdLimit and dalvikMax are lazy, so each instance reads them once, on first access.
 */
package com.lordaren.fireeye.memory.common

import com.lordaren.fireeye.memory.util.MemoryUtil

class MemoryStatus {
    var fdSize = 0

    /**
     * Unit [byte]
     */
    var dalvikFree = 0L

    /**
     * Unit [byte]
     */
    var dalvikSize = 0L

    var nativeSize: Long = 0L
    var nativeAlloc: Long = 0L
    var nativeFree: Long = 0L

    var vmSize: Int = 0

    var totalPss: Long = 0

    var threadCount = 0
    val fdLimit by lazy {
        MemoryUtil.fileLimits
    }
    val dalvikMax by lazy {
        Runtime.getRuntime().maxMemory()
    }

    override fun toString(): String {
        return "fd: size $fdSize limit $fdLimit, dalvik: size $dalvikSize free $dalvikFree max $dalvikMax, native: size $nativeSize alloc $nativeAlloc free $nativeFree, thread: count $threadCount, vm: size $vmSize, pss $totalPss"
    }

}

/**
 * Copies only the mutable fields; the copy computes its own lazy limits when they are first read.
 */
internal fun MemoryStatus.clone() = MemoryStatus().apply {
    fdSize = this@clone.fdSize
    dalvikSize = this@clone.dalvikSize
    dalvikFree = this@clone.dalvikFree
    nativeSize = this@clone.nativeSize
    nativeAlloc = this@clone.nativeAlloc
    nativeFree = this@clone.nativeFree
    threadCount = this@clone.threadCount
    vmSize = this@clone.vmSize
    totalPss = this@clone.totalPss
}
