package com.lordaren.fd_core

import android.os.SystemClock

/** The fd table when a page came to the front, set against the table when it left. */
class FDHackerPage(val name: String, val enterFds: Map<Int, String>) {
    /**
     * Taken when the page is built, which is at resume. elapsedRealtime keeps counting through
     * deep sleep.
     */
    private val enterTime = SystemClock.elapsedRealtimeNanos()

    /** A page's stay: fd use on entering and leaving, the stay's length in nanoseconds. */
    class PageBundle(
        val name: String,
        val enterFDUsage: Int,
        val leaveFDUsage: Int,
        val timeDifference: Long,
        val fdDifference: Int
    )

    /**
     * fdDifference is negative when fds were closed. For example, 120 at entry and 125 at leave
     * gives 5.
     */
    fun leave(leaveFds: Map<Int, String>) = PageBundle(
        name, enterFds.size, leaveFds.size,
        SystemClock.elapsedRealtimeNanos() - enterTime, leaveFds.size - enterFds.size
    )
}
