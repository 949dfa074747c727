package com.zaltatro.common.utils

import android.os.Process

/**
 * Stack sizes of the app's pool threads ("KT" names). In a 32-bit process they get a smaller
 * stack to save address space; elsewhere, and before init, 0 keeps the runtime's default.
 */
object ThreadInfoUtil {
    private const val POOL_THREAD_PREFIX = "KT"
    private const val SMALL_STACK_SIZE = 512L * 1024

    @Volatile
    private var smallStacks = false

    @JvmStatic
    fun init() {
        smallStacks = !Process.is64Bit()
    }

    @JvmStatic
    fun getStackSize(threadName: String?): Long {
        // Null names and names without the "KT" prefix get 0 even in a 32-bit process; the small
        // size is 512 × 1024 = 524288 bytes.
        return if (smallStacks && threadName != null && threadName.startsWith(POOL_THREAD_PREFIX)) {
            SMALL_STACK_SIZE
        } else {
            0L
        }
    }
}
