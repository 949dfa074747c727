/*
 * Drives a view through a host-managed lifecycle. attach takes the manager's host and looks up a
 * container by the stored view id, inflateView puts the view from onCreateView into that
 * container, and destroyView and detach undo these steps. Each public method such as start,
 * resume, dispatchKeyDown or saveState only forwards to an open hook that subclasses override.
 * setViewId must be called before attach, because the container is looked up only there.
 */
package app.dispatch

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

open class HostedViewController<HostType: Any> {

    private var host: HostType? = null

    var state = Lifecycle.State.INITIALIZED
    /**
     * Stays -1 until setViewId is called, and attach reads it just once when it looks up the
     * container.
     */
    private var viewId: Int = -1
    private var container: ViewGroup? = null
    private var view: View? = null

    /**
     * Set in attach and cleared in detach, so isAttached reports attachment from this field alone.
     */
    private var delegate: ArkUnitManager<HostType>? = null

    open fun onAttached() {
        logLifecycle("onAttached")
    }

    fun attach(manager: ArkUnitManager<HostType>) {
        delegate = manager
        host = manager.host
        // The safe cast leaves the container null if the lookup gives no ViewGroup, and later view
        // adds and removals then do nothing.
        container = manager.findViewById(viewId) as? ViewGroup
        onAttached()
    }

    fun start() = onStart()
    open fun onStart() {
        logLifecycle("onStart")
    }

    fun inflateView() {
        // If onCreateView returns null, as the base version does, nothing is stored or added. With
        // a null container the view is still kept and onViewCreated still runs, but the view is
        // not added to any parent here.
        onCreateView()?.also { inflatedView ->
            view = inflatedView
            container?.addView(inflatedView)
            onViewCreated(inflatedView)
        }
    }

    fun resume() = onResume()
    open fun onResume() {
        logLifecycle("onResume")
    }

    fun pause() = onPause()
    open fun onPause() {
        logLifecycle("onPause")
    }

    fun destroyView() {
        // onDestroy runs before the view is removed, so a subclass can still reach the view in its
        // container.
        onDestroy()
        // Copying the mutable fields into locals lets the null check smart-cast them.
        val parent = container
        val child = view
        if (parent != null && child != null) {
            parent.removeView(child)
        }
    }

    fun stop() = onStop()
    open fun onStop() {
        logLifecycle("onStop")
    }

    fun detach(manager: ArkUnitManager<HostType>) {
        // The references from attach are cleared before onDetached runs, so that hook already sees
        // getHost() return null.
        delegate = null
        host = null
        container = null
        onDetached()
    }

    open fun onDetached() {
        logLifecycle("onDetached")
    }

    open fun onCreateView(): View? {
        logLifecycle("onCreate")
        return null
    }
    open fun onViewCreated(view: View) {}

    protected fun getHost() = host

    fun setViewId(viewId: Int) {
        this.viewId = viewId
    }

    fun isAttached(): Boolean = delegate != null

    fun dispatchKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return onKeyUp(keyCode, event)
    }
    open fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean { throw NullPointerException() }

    fun dispatchKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return onKeyDown(keyCode, event)
    }
    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean { throw NullPointerException() }

    fun dispatchKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return onKeyMultiple(keyCode, repeatCount, event)
    }
    open fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean { throw NullPointerException() }

    fun dispatchKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return onKeyLongPress(keyCode, event)
    }
    open fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean { throw NullPointerException() }

    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return onTouchEvent(ev)
    }
    open fun onTouchEvent(event: MotionEvent): Boolean { throw NullPointerException() }

    fun dispatchWindowFocusChanged(hasFocus: Boolean) {
        onWindowFocusChanged(hasFocus)
    }
    open fun onWindowFocusChanged(hasFocus: Boolean) {
        logLifecycle("onWindowFocusChanged: $hasFocus")
    }

    open fun onDestroy() {
        logLifecycle("onDestroy")
    }

    open fun onConfigurationChanged(newConfig: Configuration) {}
    fun dispatchConfigurationChanged(newConfig: Configuration) {
        onConfigurationChanged(newConfig)
    }

    open fun onUserLeaveHint() {}
    fun dispatchUserLeaveHint() {
        onUserLeaveHint()
    }

    open fun onSaveState(outState: Bundle) {}
    fun saveState(outState: Bundle) {
        onSaveState(outState)
    }

    open fun onRestoreState(outState: Bundle) {}
    fun restoreState(outState: Bundle) {
        onRestoreState(outState)
    }

    open fun onNewIntent(intent: Intent) {}
    fun dispatchNewIntent(intent: Intent) {
        onNewIntent(intent)
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    private fun logLifecycle(message: String) {
        // The runtime subclass name serves as both the log tag and the message prefix, so each
        // controller's lifecycle logs can be filtered apart.
        val className = this::class.java.simpleName
        Log.d(className, "$className:: $message")
    }
}
