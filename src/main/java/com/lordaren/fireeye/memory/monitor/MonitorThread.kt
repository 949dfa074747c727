/*
 * Runs registered timer monitors on the monitor thread's looper, driven by one handler message
 * that reschedules itself. start() sets the running flag and posts a detect message delayed until
 * the earliest monitor is due. Each message runs detect(), which starts every due monitor's check,
 * and then schedules the next message. Check results pass through onDetectResult, which keeps the
 * last level per monitor and calls the listener's onDangerous only when the level rises. stop()
 * removes the pending message and clears the flag, and handleMessage checks the flag so a message
 * already dispatched does nothing.
 */
package com.lordaren.fireeye.memory.monitor

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.monitorThread

/**
 * Internal detect thread manager.
 *
 * @property mListener notify detect result.
 */
internal class MonitorThread(private val mListener: IInnerMonitorResult) :
    ITimerTrigger {
    /**
     * Running state.
     */
    private var mRunning = false

    /**
     * Scheduling state for one monitor; running stays true from the start of a check until its
     * callback returns, so a slow check is not started twice.
     */
    private class MonitorEntry(val monitor: ITimerMonitor) {
        /**
         * Done check flag. (prevent timeout)
         */
        var running = false

        /**
         * Previous check elapsed time.
         */
        var lastTime = 0L

        /**
         * Memory level.
         */
        var level = MemoryLevel.NORMAL

        /**
         * Check type
         *
         * @param type target type.
         * @return true means type equal.
         */
        fun isType(type: MemoryType): Boolean {
            return monitor.type() == type
        }
    }

    /**
     * Registered ITimerMonitor list.
     */
    private val mMonitors = ArrayList<MonitorEntry>()

    /**
     * Execute check interval list.
     */
    private fun detect() {
        mMonitors.forEach {
            // A monitor counts as due up to 300 ms early, so monitors whose times fall close
            // together run in one pass. lastTime is reset even when the check is skipped, so a
            // skipped monitor waits a full interval.
            if (it.lastTime + it.monitor.interval() <= SystemClock.elapsedRealtime() + 300) {
                it.lastTime = SystemClock.elapsedRealtime()
                if (it.running) {
                    MLog.i(TAG, "detect ignore: type ${it.monitor.type()} running")
                } else {
                    it.running = true
                    it.monitor.check { level ->
                        onDetectResult(it, level)
                        it.running = false
                    }
                }
            }
        }
    }

    /**
     * Calculate next detect time.
     */
    private fun nextTime(): Long {
        // Gives the delay to the earliest due time, clamped to 0, or -1 with no monitors; lastTime
        // starts at 0, so a new monitor yields 0 and runs on the next message.
        var min: Long = Long.MAX_VALUE
        mMonitors.forEach {
            min = (it.lastTime + it.monitor.interval()).coerceAtMost(min)
        }
        return if (min != Long.MAX_VALUE) {
            (min - SystemClock.elapsedRealtime()).coerceAtLeast(0)
        } else -1
    }

    /**
     * Notify level change.
     * @param entry memory entry.
     * @param cur current level.
     */
    private fun onDetectResult(entry: MonitorEntry, cur: MemoryLevel) {
        if (entry.level == cur) return
        MLog.i(TAG, "onDetectResult: from ${entry.level} to $cur")
        // Enum compareTo compares ordinals, so this is true only when the new level is declared
        // after the old one; a drop back only updates the stored level.
        val ignore = entry.level compareTo cur < 0
        if (ignore) mListener.onDangerous(entry.monitor, cur)
        entry.level = cur
    }

    /**
     * Start next detect delay.
     */
    private fun startNextDelay() {
        if (!mRunning) return
        val time = nextTime()
        if (time >= 0) {
            mHandler.removeMessages(MSG_DETECT)
            mHandler.sendEmptyMessageDelayed(MSG_DETECT, time)
        }
    }

    /**
     * Stop next detect.
     */
    private fun stopNext() {
        mHandler.removeMessages(MSG_DETECT)
    }

    /**
     * Monitor thread handler.
     */
    private val mHandler by lazy {
        object : Handler(monitorThread.looper) {
            override fun handleMessage(msg: Message) {
                if (!mRunning) return
                detect()
                startNextDelay()
            }
        }
    }

    override fun addMonitor(monitor: ITimerMonitor) {
        // Monitors are unique by type; a second monitor of the same type is logged and dropped.
        if (mMonitors.find { it.isType(monitor.type()) } == null) {
            mMonitors.add(MonitorEntry(monitor))
        } else {
            MLog.e(TAG, "addMonitor ignore, type ${monitor.type()}")
        }
    }

    /**
     * Trigger thread start.
     */
    fun start() {
        MLog.i(TAG, "start")
        mRunning = true
        MemoryEvent.dispatch(100)
        startNextDelay()
    }

    /**
     * Trigger thread stop.
     */
    fun stop() {
        MLog.i(TAG, "stop")
        stopNext()
        mRunning = false
    }

    companion object {
        /**
         * Log tag.
         */
        private const val TAG = "MonitorThread"

        /**
         * Monitor detect message id.
         */
        private const val MSG_DETECT = 831
    }
}
