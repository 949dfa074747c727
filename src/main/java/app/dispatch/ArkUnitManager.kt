/*
 * Hosts a set of view controller units, each wrapped in an ArkUnitWrapper, and forwards the host's
 * lifecycle and input callbacks to them. Callers build a UnitTransaction, whose commit hands its
 * list of ops to commitOperations; each op either wraps and attaches a unit or tears down and
 * drops its wrapper. The manager is itself a LifecycleOwner, and each attached wrapper observes
 * its LifecycleRegistry, so events passed to dispatchLifecycleEvent reach every attached unit.
 * Broadcast callbacks go to all wrappers in insertion order, while key and touch events stop at
 * the first wrapper that reports them handled. Everything is meant to run on the main thread.
 */
package app.dispatch

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.zaltatro.boot.arkunit.ArkUnitWrapper

class ArkUnitManager<HostType : Any>(
    val host: HostType,
    private val viewFinder: (id: Int) -> View?
) : LifecycleOwner {

    /**
     * Bound to the main looper; it carries deferred operation batches and is cleared on
     * ON_DESTROY.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: LifecycleRegistry get() = lifecycleRegistry

    /**
     * Keyed by unit, and LinkedHashMap keeps insertion order, so dispatch visits units in the
     * order they were first added.
     */
    private val wrappers = LinkedHashMap<HostedViewController<HostType>, ArkUnitWrapper<HostType>>()

    @MainThread
    fun beginTransaction(): UnitTransaction<HostType> {
        return UnitTransaction(this)
    }

    @MainThread
    fun commitOperations(ops: List<UnitTransaction.Op<HostType>>) {
        applyOperations(ops, later = false)
    }

    @MainThread
    private fun applyOperations(
        ops: List<UnitTransaction.Op<HostType>>,
        later: Boolean
    ) {
        // With later set, the batch runs as a separate main-looper message after the current one
        // finishes, instead of inside this call.
        if (later) {
            mainHandler.post {
                applyOperationsNow(ops)
            }
        } else {
            applyOperationsNow(ops)
        }
    }

    @MainThread
    private fun applyOperationsNow(ops: List<UnitTransaction.Op<HostType>>) {
        // Ops run in list order, so an add followed by a remove of the same unit in one batch
        // leaves it detached.
        for (op in ops) {
            val unit = op.unit
            when (op.type) {
                // 1 adds a unit, 2 removes it; other types are skipped
                1 -> attachUnit(unit)
                2 -> detachUnit(unit)
            }
        }
    }

    @MainThread
    fun findViewById(id: Int): View? {
        return viewFinder(id)
    }

    @MainThread
    private fun forEachWrapper(action: (ArkUnitWrapper<HostType>) -> Unit) {
        // Iterates over a copy, so a callback that attaches or detaches units does not throw
        // ConcurrentModificationException; such changes take effect on the next dispatch.
        val wrappers = wrappers.values.toList()
        for (w in wrappers) {
            action.invoke(w)
        }
    }

    @MainThread
    private fun anyWrapper(predicate: (ArkUnitWrapper<HostType>) -> Boolean): Boolean {
        val wrappers = wrappers.values.toList()
        for (w in wrappers) {
            if (predicate.invoke(w)) {
                return true
            }
        }
        return false
    }

    @MainThread
    private fun attachUnit(unit: HostedViewController<HostType>) {
        val wrapper = ArkUnitWrapper(unit)
        // The host is attached before observing, because addObserver immediately replays events up
        // to the registry's current state; a unit added while resumed still gets create, start and
        // resume.
        wrapper.attachHost(this)
        wrappers[unit] = wrapper
        lifecycleRegistry.addObserver(wrapper)
    }

    @MainThread
    private fun detachUnit(unit: HostedViewController<HostType>) {
        // A unit that was never attached is ignored.
        val wrapper = wrappers[unit] ?: return
        // tearDown runs while the wrapper is still observed and still in the map.
        wrapper.tearDown(this)
        lifecycleRegistry.removeObserver(wrapper)
        wrappers.remove(unit)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        forEachWrapper { wrapper ->
            wrapper.onConfigurationChanged(newConfig)
        }
    }

    /**
     * True if any wrapper consumed the event, which the host can return to stop further handling.
     */
    fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return anyWrapper { wrapper ->
            wrapper.onKeyMultiple(keyCode, repeatCount, event)
        }
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return anyWrapper { wrapper ->
            wrapper.onKeyDown(keyCode, event)
        }
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return anyWrapper { wrapper ->
            wrapper.onKeyUp(keyCode, event)
        }
    }

    fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return anyWrapper { wrapper ->
            wrapper.onKeyLongPress(keyCode, event)
        }
    }

    fun onNewIntent(intent: Intent) {
        forEachWrapper { wrapper ->
            wrapper.onNewIntent(intent)
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        forEachWrapper { wrapper ->
            wrapper.onSaveInstanceState(outState)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        forEachWrapper { wrapper ->
            wrapper.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun onRestoreInstanceState(outState: Bundle) {
        forEachWrapper { wrapper ->
            wrapper.onPostSaveInstanceState(outState)
        }
    }

    fun onStart() {
        forEachWrapper { wrapper ->
            wrapper.onLowMemory()
        }
    }

    fun onTouchEvent(ev: MotionEvent): Boolean {
        return anyWrapper { wrapper ->
            wrapper.onTouchEvent(ev)
        }
    }

    fun onHiddenChanged(hidden: Boolean) {
        forEachWrapper { wrapper ->
            wrapper.onWindowFocusChanged(hidden)
        }
    }

    /**
     * Moves every observing wrapper to the new state; on ON_DESTROY any operation batch still
     * posted to mainHandler is dropped unrun.
     */
    fun dispatchLifecycleEvent(event: Lifecycle.Event) {
        lifecycleRegistry.handleLifecycleEvent(event)
        if (event == Lifecycle.Event.ON_DESTROY) {
            mainHandler.removeCallbacksAndMessages(null)
        }
    }
}
