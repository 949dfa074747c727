package com.lordaren.fireeye.trace.tracer

import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import com.lordaren.fireeye.lib.base.FireEye
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.lifecycle.ProcessUILifecycleOwner
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.trace.TraceConfig
import com.lordaren.fireeye.trace.TracePlugin
import com.lordaren.fireeye.trace.constants.Constants
import com.lordaren.fireeye.trace.constants.TraceType
import com.lordaren.fireeye.trace.utils.TraceUtils
import org.json.JSONObject

/**
 * Times each idle handler of the main message queue: while alive, the queue's idle handler list is
 * one that wraps every handler added to it, and a handler whose queueIdle() runs past
 * idleHandlerLagThreshold is reported with the main thread's stack as it ends.
 */
class IdleHandlerLagTracer(private val config: TraceConfig) : Tracer() {

    companion object {
        private const val TAG = "FireEye.TracePlugin.IdleHandlerLagTracer"
    }

    private var originalList: ArrayList<MessageQueue.IdleHandler>? = null

    override fun isValid(): Boolean = true

    override fun onAlive() {
        super.onAlive()
        try {
            val queue = Looper.getMainLooper().queue
            // Reflection on the queue's private mIdleHandlers field. If it is absent or blocked,
            // the error is logged and nothing is timed.
            val field = MessageQueue::class.java.getDeclaredField("mIdleHandlers")
            field.isAccessible = true
            // The copy and the swap happen under the queue's own lock, the lock its idle handler
            // add and remove take.
            synchronized(queue) {
                @Suppress("UNCHECKED_CAST")
                val original = field.get(queue) as ArrayList<MessageQueue.IdleHandler>
                val timed = TimedIdleHandlerList()
                // Going through add wraps the handlers that were already queued.
                original.forEach { timed.add(it) }
                field.set(queue, timed)
                // The original list is kept so it can be refilled and put back in onDead.
                originalList = original
            }
        } catch (e: Throwable) {
            FireEyeLog.e(TAG, "can't watch the idle handlers: $e")
        }
    }

    override fun onDead() {
        super.onDead()
        // There is nothing to undo if onAlive never swapped the list.
        val original = originalList ?: return
        try {
            val queue = Looper.getMainLooper().queue
            val field = MessageQueue::class.java.getDeclaredField("mIdleHandlers")
            field.isAccessible = true
            synchronized(queue) {
                @Suppress("UNCHECKED_CAST")
                val timed = field.get(queue) as ArrayList<MessageQueue.IdleHandler>
                original.clear()
                // Handlers added while alive are unwrapped too, so the queue gets back its current
                // handlers, not the ones it had at the start.
                timed.forEach { original.add(if (it is TimedIdleHandler) it.origin else it) }
                field.set(queue, original)
            }
        } catch (e: Throwable) {
            FireEyeLog.e(TAG, "can't restore the idle handlers: $e")
        }
        originalList = null
    }

    private fun onIdleHandlerLag(handler: MessageQueue.IdleHandler, cost: Long) {
        // Taken on the main thread after queueIdle returned, so the stack shows the caller, not
        // the slow handler's code.
        val stackTrace = Looper.getMainLooper().thread.stackTrace
        val traceStack = handler.javaClass.name
        val scene = ProcessUILifecycleOwner.visibleScene
        FireEyeLog.e(TAG, "idle handler $traceStack took ${cost}ms, scene:$scene")
        val plugin = FireEye.with().getPluginByClass(TracePlugin::class.java) ?: return
        val priority = TraceUtils.getProcessPriority(android.os.Process.myPid())
        val json = JSONObject()
        json.put(Constants.ISSUE_STACK_TYPE, TraceType.LAG_IDLE_HANDLER.value)
        json.put(Constants.ISSUE_COST, cost)
        json.put(Constants.ISSUE_SCENE, scene)
        json.put(Constants.ISSUE_TRACE_STACK, traceStack)
        json.put(Constants.ISSUE_THREAD_STACK, TraceUtils.getWholeStack(stackTrace))
        // priority is null when /proc can't be read; JSONObject.put then leaves both keys out.
        json.put(Constants.ISSUE_PROCESS_PRIORITY, priority?.get(0))
        json.put(Constants.ISSUE_PROCESS_NICE, priority?.get(1))
        json.put(Constants.ISSUE_PROCESS_FOREGROUND, isForeground())
        plugin.reportIssue(Issue("14", "trace", json, null))
    }

    private inner class TimedIdleHandler(val origin: MessageQueue.IdleHandler) : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            val begin = SystemClock.uptimeMillis()
            // The return value is passed on unchanged, so a one-shot handler stays one-shot.
            val keep = origin.queueIdle()
            val cost = SystemClock.uptimeMillis() - begin
            // Cost is in uptime ms; only time strictly over the threshold is reported.
            if (cost > config.idleHandlerLagThreshold) {
                onIdleHandlerLag(origin, cost)
            }
            return keep
        }
    }

    /** The queue's idle handler list: what is added is wrapped, and a handler is removed by itself or its wrapper. */
    private inner class TimedIdleHandlerList : ArrayList<MessageQueue.IdleHandler>() {
        override fun add(element: MessageQueue.IdleHandler): Boolean {
            // A handler that is already wrapped is not wrapped again.
            return super.add(if (element is TimedIdleHandler) element else TimedIdleHandler(element))
        }

        override fun remove(element: MessageQueue.IdleHandler): Boolean {
            if (super.remove(element)) return true
            // Callers remove their own handler, which sits in the list only inside its wrapper.
            val index = indexOfFirst { it is TimedIdleHandler && it.origin === element }
            if (index < 0) return false
            removeAt(index)
            return true
        }
    }
}
