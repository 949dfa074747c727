/*
 * Keeps a set of weakly held observers and sends each finished frame's timings to them from the UI
 * thread. Observers that are not async are called inline while the lock is held. Async ones are
 * gathered into a list, marked pending, and handed to the async frame dispatcher in one posted
 * task. Adding and removing observers go through the same lock, and a call that re-enters from a
 * synchronous callback during the loop is queued and replayed when the loop ends.
 */
package com.lordaren.fireeye.fluency.framework

import android.os.SystemClock
import android.util.Log
import androidx.annotation.AnyThread
import androidx.annotation.UiThread
import com.lordaren.fireeye.fluency.dependence.FluencyLog
import java.util.LinkedList

/**
 * 管理observer的激活状态，并分发每一帧的数据。
 * notifyFrameDone()仅在主线程调用，异步observer通过asyncFrameDispatcher回调。
 */
internal class FluencyObserverManager(private val fluencyModule: FluencyModule) {

    private companion object {
        const val TAG = "FluencyObserverManager"

        const val LOG_FRAME_EVENT = false

        /**
         * Read from the module config once, when the companion is initialised.
         */
        private val DEBUG = FluencyModule.config().debug
    }

    /**
     *  global lock, activeObserver()/inactiveObserver()/notifyFrameDone()
     */
    private val globalLock = this

    /**
     * 以弱引用持有observer，已被回收的在分发时移除。
     */
    private val activeObservers = HashSet<ClearWeakRef<FluencyObserver>>()

    /**
     * 遍历观察者时增删observer会有崩溃风险，这些操作延后到遍历结束后执行。
     */
    private val pendingAccesses by lazy(LazyThreadSafetyMode.NONE) {
        // Records that the list was created, so onFinishDispatchLocked can skip touching the lazy
        // property, and allocating it, when nothing was ever queued.
        pendingCollectionInit = true
        LinkedList<() -> Unit>()
    }
    private var pendingCollectionInit: Boolean = false
    private var observerIterating: Boolean = false

    /**
     * Emptied list from a finished async dispatch, kept for reuse. It is volatile because it is
     * written on the dispatcher thread and taken on the UI thread.
     */
    @Volatile private var sharedAsyncGroup: ArrayList<FluencyObserver>? = null

    @AnyThread
    internal fun activeObserver(observer: FluencyObserver) {
        synchronized(globalLock) {
            // The monitor is reentrant and other threads wait here until dispatch ends, so only
            // the dispatching thread, calling back in from a synchronous observer, can see this
            // flag true.
            if (observerIterating) {
                pendingAccesses.add {
                    activeObserver(observer)
                }
                // In debug builds this throws, but the request is already queued and is still
                // applied when the dispatch finishes.
                assetIllegalAccess("activeObserver() while observers iterating")
                return@synchronized
            }
            activeObservers.add(ClearWeakRef(observer))
        }
    }

    @AnyThread
    internal fun inactiveObserver(observer: FluencyObserver) {
        synchronized(globalLock) {
            if (observerIterating) {
                pendingAccesses.add {
                    inactiveObserver(observer)
                }
                assetIllegalAccess("inactiveObserver() while observers iterating")
                return@synchronized
            }
            activeObservers.remove(ClearWeakRef(observer))
        }
    }

    @UiThread
    internal fun notifyFrameDone(
        intendStartNs: Long, startNs: Long, uiThreadCostNs: Long, totalCostNs: Long, refreshRate: Float
    ) {
        // Returning before the lock is taken spares frames with no observers any synchronization.
        if (activeObservers.size <= 0) {
            return
        }

        var asyncGroup: ArrayList<FluencyObserver>? = null

        synchronized(globalLock) {
            if (DEBUG) SystemClock.uptimeMillis()
            try {
                this.onStartDispatchLocked()

                val iterator = activeObservers.iterator()
                while (iterator.hasNext()) {
                    // A null means the observer was garbage collected. It is dropped through the
                    // iterator, which is allowed mid-loop, unlike a direct add or remove.
                    val cur = iterator.next().get()
                    if (cur == null) {
                        iterator.remove()
                        continue
                    }

                    if (!cur.getAsync()) {
                        cur.catchFrameSync(
                            intendStartNs, startNs, uiThreadCostNs, totalCostNs, refreshRate
                        )
                    } else {
                        // Takes the shared list at most once per frame and nulls the field, so a
                        // later frame cannot take a list that this frame's task is still using. A
                        // new list is made when none has been handed back yet.
                        if (asyncGroup == null) {
                            asyncGroup = sharedAsyncGroup
                            if (asyncGroup == null) asyncGroup = ArrayList<FluencyObserver>()
                            else sharedAsyncGroup = null
                        }
                        asyncGroup!!.add(cur)
                        // Counts this frame as outstanding on the observer; the posted task takes
                        // it back after catchFrameAsync.
                        cur.asyncPending(1)
                    }
                }
            } finally {
                // Runs even if a synchronous observer throws, so the iterating flag is always
                // cleared and queued calls are replayed.
                this.onFinishDispatchLocked()
            }
        }

        asyncGroup?.let {
            // One task per frame delivers to every async observer in list order, on the
            // dispatcher's thread and outside the lock.
            fluencyModule.asyncFrameDispatcher().post {
                it.forEach { observer ->
                    observer.catchFrameAsync(
                        intendStartNs, startNs, uiThreadCostNs, totalCostNs, refreshRate
                    )
                    observer.asyncPending(-1)
                }
                it.clear()
                // Hands the cleared list back so a later frame can reuse it instead of allocating.
                sharedAsyncGroup = it
            }
        }
    }

    /**
     * Logs the stack trace of a newly built error, and throws that error only when debug is on.
     */
    private fun assetIllegalAccess(message: String) {
        val error = IllegalAccessError(message)
        FluencyLog.e(TAG, Log.getStackTraceString(error))
        if (DEBUG) {
            throw error
        }
    }

    /**
     * 需持有globalLock
     */
    private fun onStartDispatchLocked() {
        observerIterating = true
    }

    /**
     * 需持有globalLock
     */
    private fun onFinishDispatchLocked() {
        // Cleared before the replay, so replayed calls change activeObservers directly instead of
        // queuing themselves again into the list being walked.
        observerIterating = false

        if (pendingCollectionInit && pendingAccesses.isNotEmpty()) {
            pendingAccesses.iterator().let {
                while (it.hasNext()) {
                    it.next().invoke()
                }
            }
            pendingAccesses.clear()
        }
    }

}
