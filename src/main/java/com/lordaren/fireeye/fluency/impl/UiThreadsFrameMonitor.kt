/*
 * Holds a set of frame watchers and passes each frame's timing and drop figures on to all of them.
 * It also carries a working flag set through markWorking. The watcher set is guarded by its own
 * lock, and dispatch loops over a copied snapshot.
 */
package com.lordaren.fireeye.fluency.impl

import androidx.annotation.AnyThread
import androidx.annotation.UiThread

import com.lordaren.fireeye.fluency.framework.IFrameMonitor
import com.lordaren.fireeye.fluency.framework.IFrameMonitor.IWatcher

import java.util.HashSet

internal class UiThreadsFrameMonitor : IFrameMonitor {

    private var working = false
    private val watchers = HashSet<IWatcher>(3)
    @AnyThread
    override fun addFrameWatcher(watcher: IWatcher): Boolean {
        synchronized(watchers) {
            // Adding a watcher that is already present leaves the set unchanged, but true is still
            // returned.
            watchers.add(watcher)
        }
        return true
    }

    @UiThread
    fun dispatchFrame(
        frameStartNanos: Long,
        frameEndNanos: Long,
        cpuCost: Long,
        gpuCost: Long,
        dropFrame: Float
    ) {
        if (watchers.size <= 0) return
        // Copying under the lock lets watchers add or remove themselves inside onGetFrameDone
        // without disturbing this loop.
        synchronized(watchers) { watchers.toTypedArray() }.forEach {
            it.onGetFrameDone(frameStartNanos, frameEndNanos, cpuCost, gpuCost, dropFrame)
        }
    }

    @AnyThread
    override fun isWorking(): Boolean {
        return working
    }

    @AnyThread
    fun markWorking(working: Boolean) {
        this.working = working
    }

    @AnyThread
    override fun removeFrameWatcher(watcher: IWatcher) {
        synchronized(watchers) {
            watchers.remove(watcher)
        }
    }
}
