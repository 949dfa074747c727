/*
 * Periodically samples PSS, Dalvik heap, fd size, native heap, thread count and VmSize into one
 * reused MemoryStatus, then passes it to a callback along with the collection time in
 * milliseconds, all on the monitor thread's looper. A non-null callback is the running state.
 * start() sets it and schedules the first sample one interval later, and each handled message
 * samples and reschedules. stop() only clears the callback, so the next message returns without
 * rescheduling.
 */
package com.lordaren.fireeye.memory.monitor

import android.os.Debug
import android.os.Handler
import android.os.Message
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.MemoryUtil
import com.lordaren.fireeye.memory.util.monitorThread
import com.lordaren.fireeye.memory.util.postDelay

/**
 * Status general monitor.
 */
internal class StatusMonitor {
    /**
     * Monitor data callback.
     */
    private var mCallback: ((MemoryStatus, Long) -> Unit)? = null

    /**
     * Monitor interval.
     */
    private var mInterval = 60000L

    /**
     * Analysis monitor data.
     */
    private val mStatus by lazy { MemoryStatus() }

    /**
     * Collect current memory status and report it to the callback.
     */
    private fun detect() {
        val start = System.currentTimeMillis()
        mStatus.totalPss = Debug.getPss()
        val totalMemory = Runtime.getRuntime().totalMemory()
        // A non-positive reading keeps the previous value instead of overwriting it.
        mStatus.dalvikSize = if (totalMemory <= 0) mStatus.dalvikSize else totalMemory
        val freeMemory = Runtime.getRuntime().freeMemory()
        mStatus.dalvikFree = if (freeMemory <= 0) mStatus.dalvikFree else freeMemory
        if (MemoryManager.config.enableFdAnalysis) {
            mStatus.fdSize = MemoryUtil.fileSize
        }
        mStatus.nativeSize = Debug.getNativeHeapSize()
        mStatus.nativeAlloc = Debug.getNativeHeapAllocatedSize()
        mStatus.nativeFree = Debug.getNativeHeapFreeSize()
        mStatus.threadCount = MemoryUtil.getPidStatus("Threads")
        mStatus.vmSize = MemoryUtil.getPidStatus("VmSize")
        val delta = System.currentTimeMillis() - start
        mCallback?.invoke(mStatus, delta)
    }

    /**
     * Start next detect delay.
     */
    private fun detectDelay() {
        // not start monitor.
        if (mCallback == null) return
        // Removing first keeps only one pending sample and restarts the full interval from now.
        mHandler.removeMessages(MSG_DETECT)
        mHandler.sendEmptyMessageDelayed(MSG_DETECT, mInterval)
    }

    /**
     * Monitor thread handler.
     */
    private val mHandler by lazy {
        object : Handler(monitorThread.looper) {
            override fun handleMessage(msg: Message) {
                if (mCallback == null) return
                detect()
                detectDelay()
            }
        }
    }

    /**
     * Schedule an extra detect one second later while monitoring.
     */
    fun onKeyPoint() {
        // Only while started: after one second, restarts the periodic timer and then samples at
        // once, so the next regular sample comes a full interval after this one.
        mCallback?.let { postDelay({ detectDelay() ; detect() }, 1000L) }
    }

    /**
     * Start monitor thread.
     */
    fun start(mInterval: Long, callback: (MemoryStatus, Long) -> Unit) {
        MLog.i(TAG, "start $mInterval")
        // Intervals of 1000 ms or less are ignored, so start(500, cb) keeps the previous interval,
        // which is 60000 by default.
        if (mInterval > 1000) {
            this.mInterval = mInterval
        }
        mCallback = callback
        detectDelay()
    }

    /**
     * Stop monitor thread.
     */
    fun stop() {
        MLog.i(TAG, "stop")
        mCallback = null
    }

    companion object {
        /**
         * Log tag.
         */
        private const val TAG = "StatusMonitor"

        /**
         * Monitor detect message id.
         */
        private const val MSG_DETECT = 126
    }
}
