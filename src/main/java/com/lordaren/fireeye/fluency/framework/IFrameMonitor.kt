/*
 * A frame source reports each finished frame's timings to registered watchers; each watcher names
 * a target thread and is annotated for the UI thread.
 */
package com.lordaren.fireeye.fluency.framework

import androidx.annotation.AnyThread
import androidx.annotation.UiThread

interface IFrameMonitor {
    interface IWatcher {
        @UiThread
        fun onGetFrameDone(intendStartNs: Long, startNs: Long, uiThreadCostNs: Long, totalCostNs: Long, refreshRate: Float)

        fun target(): Thread
    }

    @AnyThread
    abstract fun isWorking(): Boolean

    @AnyThread
    abstract fun addFrameWatcher(watcher: IWatcher): Boolean

    /**
     * @see addFrameWatcher()
     */
    @AnyThread
    abstract fun removeFrameWatcher(watcher: IWatcher)

}
