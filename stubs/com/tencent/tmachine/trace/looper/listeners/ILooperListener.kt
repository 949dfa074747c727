// Stand-in for Tencent tmachine trace (not served by any registry): the main looper's dispatch
// listener that LooperMonitor calls around each message; times are System.nanoTime() values.
package com.tencent.tmachine.trace.looper.listeners

interface ILooperListener {
    fun onDispatchBegin(log: String?)
    fun onDispatchEnd(log: String?, begin: Long, end: Long)
}
