/*
 * Tracks a boot stage (0, 1 or 2) for one attached ICalnoNex and runs the callbacks kept for a
 * stage when that stage is dispatched. Attaching resets the stage to 0, drops every callback and
 * keeps the new instance only through a WeakReference. A callback that returns true is removed
 * after it runs; one that returns false stays and runs again if the same stage is dispatched
 * again.
 */
package com.zaltatro.android.app.boot.fast

import androidx.annotation.MainThread
import com.zaltatro.boot.app.ICalnoNex
import java.lang.ref.WeakReference

object FastBootRegistry : IArkBootRadio {
    private val callbacks = mutableMapOf<Int, MutableList<Pair<Any, () -> Boolean>>>()

    // 0: 初始, 1: 第一阶段, 2: 第二阶段
    @Volatile
    private var currentStage = 0
    private var calnoNex: WeakReference<ICalnoNex>? = null

    private fun clearCallbacks() {
        callbacks.clear()
    }


    private fun runCallbacks(stage: Int) {
        // getOrPut stores an empty list for a stage that has no callbacks yet.
        val list: MutableList<Pair<Any, () -> Boolean>> = callbacks.getOrPut(stage) { mutableListOf() }
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val done = item.second.invoke()
            if (done) {
                iterator.remove()
            }
        }
    }

    private fun dispatchStage(newStage: Int) {
        currentStage = newStage
        runCallbacks(newStage)
    }

    @MainThread
    fun attachActivity(ark: ICalnoNex) {
        reset()
        calnoNex = WeakReference(ark)
    }

    @MainThread
    fun onStageOne() {
        dispatchStage(1)
    }

    @MainThread
    fun onStageTwo() {
        dispatchStage(2)
    }

    private fun reset() {
        calnoNex = null
        currentStage = 0
        clearCallbacks()
    }
}
