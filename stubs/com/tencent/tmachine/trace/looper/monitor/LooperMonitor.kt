// Stand-in for Tencent tmachine trace (not served by any registry): watches the main looper
// through its message-logging printer, as Looper itself reports each dispatch (">>>>> Dispatching"
// before and "<<<<< Finished" after), and tells each registered listener. A printer the app had set
// before keeps getting every line.
package com.tencent.tmachine.trace.looper.monitor

import android.os.Looper
import android.util.Printer
import com.tencent.tmachine.trace.looper.listeners.ILooperListener
import java.util.concurrent.CopyOnWriteArrayList

object LooperMonitor {

    private val listeners = CopyOnWriteArrayList<ILooperListener>()
    private var printer: DispatchPrinter? = null

    @JvmStatic
    fun register(listener: ILooperListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
        synchronized(this) {
            if (printer == null) {
                val looper = Looper.getMainLooper()
                val previous = try {
                    val field = Looper::class.java.getDeclaredField("mLogging")
                    field.isAccessible = true
                    field.get(looper) as Printer?
                } catch (e: Throwable) {
                    null
                }
                printer = DispatchPrinter(previous).also { looper.setMessageLogging(it) }
            }
        }
    }

    @JvmStatic
    fun unregister(listener: ILooperListener) {
        listeners.remove(listener)
        synchronized(this) {
            if (listeners.isEmpty()) {
                printer?.let { Looper.getMainLooper().setMessageLogging(it.previous) }
                printer = null
            }
        }
    }

    private class DispatchPrinter(val previous: Printer?) : Printer {
        private var beginNs = 0L
        private var dispatching = false

        override fun println(x: String?) {
            previous?.println(x)
            if (x == null) return
            if (x.startsWith(">>>>> Dispatching")) {
                dispatching = true
                beginNs = System.nanoTime()
                listeners.forEach { it.onDispatchBegin(x) }
            } else if (x.startsWith("<<<<< Finished") && dispatching) {
                dispatching = false
                val endNs = System.nanoTime()
                listeners.forEach { it.onDispatchEnd(x, beginNs, endNs) }
            }
        }
    }
}
