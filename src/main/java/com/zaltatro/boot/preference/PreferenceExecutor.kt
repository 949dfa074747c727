/*
 * Runs preference work on a small pool of named threads, either in parallel or strictly one at a
 * time in submission order. Both paths share one executor. executeSerially feeds a queue whose
 * single drain task runs one task, then resubmits itself to the pool. Serial tasks therefore never
 * overlap, but each may run on either thread.
 */
package com.zaltatro.boot.preference

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class PreferenceExecutor {

    /**
     * With an unbounded queue the pool never grows past its two core threads, and
     * allowCoreThreadTimeOut lets both threads exit after 10 idle seconds.
     */
    private val executor = ThreadPoolExecutor(
        /* corePoolSize = */ 2,
        /* maximumPoolSize = */ 2,
        /* keepAliveTime = */ 10L,
        /* unit = */ TimeUnit.SECONDS,
        /* workQueue = */ LinkedBlockingQueue(),
        /* threadFactory = */ NamedThreadFactory(),
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    private val serialQueue = SerialTaskQueue { runnable ->
        executor.execute(runnable)
    }

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    fun executeSerially(runnable: Runnable) {
        serialQueue.enqueue(runnable)
    }

    private class NamedThreadFactory : ThreadFactory {
        override fun newThread(runnable: Runnable?): Thread {
            return Thread(runnable, "KGSharedPreferences")
        }
    }

    // 按提交顺序逐个执行任务，同一时刻最多只有一个任务在运行
    private class SerialTaskQueue(
        private val executeFunction: (Runnable) -> Unit
    ) {

        private val queue = ArrayList<Runnable>()
        /**
         * True while a drain task is submitted or running; guarded by the queue's lock, it keeps
         * at most one drain in flight.
         */
        private var scheduled = false

        private val drainTask = Runnable { drain() }

        fun enqueue(block: Runnable) {
            synchronized(queue) {
                queue.add(block)
                if (!scheduled) {
                    scheduled = true
                    scheduleDrain()
                }
            }
        }

        private fun scheduleDrain() {
            executeFunction(drainTask)
        }

        private fun drain() {
            try {
                synchronized(queue) {
                    // The task is taken under the lock but run outside it, so enqueue is not
                    // blocked while a task executes.
                    if (queue.size > 0) queue.removeAt(0)
                    else null
                }?.run { run() }
            } finally {
                // Running in finally means a throwing task still triggers the next drain, so one
                // failure does not stall the tasks queued after it.
                synchronized(queue) {
                    if (queue.isNotEmpty()) scheduleDrain()
                    else scheduled = false
                }
            }
        }
    }

}
