/*
 * Schedules work on a lazily started background HandlerThread, which monitorThread exposes to
 * other code, or on the main looper.
 */
package com.lordaren.fireeye.memory.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

val monitorThread: HandlerThread
    get() = sMonitorThread
private val sMonitorThread: HandlerThread by lazy {
    HandlerThread("MonitorThread").apply {
        start()
    }
}
private val sThreadHandler: Handler by lazy {
    Handler(sMonitorThread.looper)
}
private val sUiThreadHandler = Handler(Looper.getMainLooper())

fun postDelay(action: () -> Unit, delayMillis: Long) {
    // The action doubles as the message token, so calling removePost with the same lambda instance
    // cancels its pending posts.
    sThreadHandler.postAtTime(action, action, SystemClock.uptimeMillis() + delayMillis)
}

fun removePost(action: () -> Unit) {
    sThreadHandler.removeCallbacksAndMessages(action)
}
fun runOnUiThreadDelay(action: () -> Unit, delayMillis: Long) {
    sUiThreadHandler.postDelayed(action, delayMillis)
}
