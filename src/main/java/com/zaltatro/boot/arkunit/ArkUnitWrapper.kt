/*
 * Adapts a HostedViewController to AndroidX lifecycle events and forwards host callbacks to it.
 * onStateChanged records each event's target state on the unit before calling the matching view
 * step, so unit.state reflects the last event handled. tearDown reads that recorded state and
 * replays downward events until none remain, then detaches the unit from the manager. The other
 * methods pass input, configuration, activity-result and state-saving calls straight through to
 * the unit.
 */
package com.zaltatro.boot.arkunit

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.dispatch.ArkUnitManager
import app.dispatch.HostedViewController

class ArkUnitWrapper<HostType : Any>(private val unit: HostedViewController<HostType>) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // State is written before the step runs, so code inside inflateView, start and the other
        // steps already sees the new state.
        unit.state = event.targetState
        when (event) {
            Lifecycle.Event.ON_CREATE -> unit.inflateView()
            Lifecycle.Event.ON_START -> unit.start()
            Lifecycle.Event.ON_RESUME -> unit.resume()
            Lifecycle.Event.ON_PAUSE -> unit.pause()
            Lifecycle.Event.ON_STOP -> unit.stop()
            Lifecycle.Event.ON_DESTROY -> unit.destroyView()
            Lifecycle.Event.ON_ANY -> {}
        }
    }

    fun attachHost(mrg: ArkUnitManager<HostType>) {
        unit.attach(mrg)
    }

    fun tearDown(mrg: ArkUnitManager<HostType>) {
        // A unit that never left INITIALIZED, or is already DESTROYED, has nothing to unwind, and
        // detach is skipped as well in both cases.
        if (unit.state == Lifecycle.State.DESTROYED) return
        if (unit.state == Lifecycle.State.INITIALIZED) {
            return
        }
        // 逐级回退生命周期事件，直到无法再回退，然后解绑
        var jumpEvent = Lifecycle.Event.downFrom(unit.state)
        // Trace from RESUMED: ON_PAUSE leads to STARTED, ON_STOP to CREATED, and ON_DESTROY to
        // DESTROYED; downFrom(DESTROYED) is null, which ends the loop.
        while (jumpEvent != null) {
            // The manager is passed as the LifecycleOwner, and onStateChanged updates unit.state,
            // which drives the next downFrom.
            onStateChanged(mrg, jumpEvent)
            jumpEvent = Lifecycle.Event.downFrom(unit.state)
        }
        unit.detach(mrg)
    }

    fun onLowMemory() {
        unit.dispatchUserLeaveHint()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        unit.dispatchConfigurationChanged(newConfig)
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        unit.dispatchWindowFocusChanged(hasFocus)
    }

    fun onSaveInstanceState(outState: Bundle) {
        unit.saveState(outState)
    }

    fun onPostSaveInstanceState(outState: Bundle) {
        unit.restoreState(outState)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        unit.dispatchActivityResult(requestCode, resultCode, data)
    }

    fun onTouchEvent(ev: MotionEvent): Boolean {
        return unit.dispatchTouchEvent(ev)
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return unit.dispatchKeyDown(keyCode, event)
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return unit.dispatchKeyUp(keyCode, event)
    }

    fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return unit.dispatchKeyMultiple(keyCode, repeatCount, event)
    }

    fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return unit.dispatchKeyLongPress(keyCode, event)
    }

    fun onNewIntent(intent: Intent) {
        unit.dispatchNewIntent(intent)
    }
}
