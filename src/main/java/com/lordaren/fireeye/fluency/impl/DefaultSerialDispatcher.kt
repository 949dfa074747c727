/*
 * Runs posted blocks through the supplied executeTask function in batches, keeping at most one
 * flush scheduled or running at a time. Blocks within a batch run in the order they were posted.
 */
package com.lordaren.fireeye.fluency.impl

import com.lordaren.fireeye.fluency.dependence.ISerialDispatcher

internal class DefaultSerialDispatcher(private val executeTask: (()->Unit)->Unit) : ISerialDispatcher {

    private val taskQueue = ArrayList<() -> Unit>()
    private var active = false
    private val flushTask = {
        try {
            val tasks = synchronized(taskQueue) {
                taskQueue.toTypedArray().apply {
                    taskQueue.clear()
                }
            }
            tasks.forEach {
                it()
            }
        } finally {
            // This check uses the same lock as post. A block added while the batch ran therefore
            // either starts another flush here, or finds active still true and is picked up by
            // this flush.
            synchronized(taskQueue) {
                if (taskQueue.isNotEmpty()) {
                    scheduleFlushTasks()
                } else {
                    active = false
                }
            }
        }
    }

    private fun scheduleFlushTasks() {
        executeTask(flushTask)
    }

    override fun post(block: () -> Unit) {
        synchronized(taskQueue) {
            taskQueue.add(block)
            if (!active) {
                active = true
                scheduleFlushTasks()
            }
        }
    }
}
