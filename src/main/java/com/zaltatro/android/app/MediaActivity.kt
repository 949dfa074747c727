/*
 * Android activity that hands almost every lifecycle, configuration, input and activity-result
 * callback to a CalnoNexController, and tracks one live instance through a weak reference in its
 * companion. Properties initialise in declaration order: startTime first, then the controller
 * built from it, then the instance init block, which checks for another live instance and
 * registers this one with MediaActivityHolder. onDestroy unbinds it again. Input callbacks ask the
 * controller first and fall back to the superclass only when it returns false. Companion helpers
 * build or launch intents aimed at this activity with NEW_TASK and, by default, CLEAR_TOP.
 */
package com.zaltatro.android.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.annotation.WorkerThread
import app.AppState
import app.ark.CalnoNex
import app.calnonex.CalnoNexController
import app.boot.MediaActivityPresenter
import app.boot.MediaActivityHolder
import com.zaltatro.android.app.boot.FrameworkContentView
import com.zaltatro.boot.app.CalnoNexLifecycleMonitor
import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.common.base.ViewPagerFrameworkDelegate
import com.zaltatro.common.constant.KGIntent
import com.zaltatro.common.utils.ClassInitHook
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.page.framework.KGFragmentActivity
import java.lang.ref.WeakReference
import kotlin.jvm.JvmField

class MediaActivity : KGFragmentActivity(),
    ICalnoNex, IMediaActivity, ActivityIndexer {
    override var arkWatcher: ICalnoNex.Watcher? = null
    /**
     * Read once at construction and passed to the controller as the activity's start time, so it
     * must be declared above the controller.
     */
    private val startTime: Long = currentElapsedTime()

    /**
     * Built while the instance is still being constructed, before the init block at the bottom
     * registers it.
     */
    val controller: CalnoNexController =
        CalnoNexController(this, startTime)

    override fun asActivity(): MediaActivity {
        return this
    }

    private fun currentElapsedTime(): Long = SystemClock.elapsedRealtime()

    override fun mainUnit(): CalnoNex? {
        return controller.getMainUnit()
    }

    @WorkerThread
    override fun preload(): ICalnoNex.Preload {
        return controller.preload
    }

    /**
     * Walks mainUnit, then uiFrameworkController, then getDelegate; yields null if any link is
     * missing, for example before the controller has a main unit.
     */
    override val delegate: ViewPagerFrameworkDelegate?
        get() {
            val mainUnit = mainUnit()
            val uiFrameworkController = mainUnit?.uiFrameworkController
            return uiFrameworkController?.getDelegate()
        }
    override val contentView: FrameworkContentView?
        get() {
            val mainUnit = mainUnit()
            val uiFrameworkController = mainUnit?.uiFrameworkController
            return uiFrameworkController?.getRootView()
        }

    /**
     * Unlike the properties above, this throws NullPointerException when the main unit or its
     * mainController is null, so read it only once the main unit exists.
     */
    val mainController: MediaActivityPresenter
        get() = mainUnit()?.mainController!!

    override fun rootView(): ICalnoNex.RootView? {
        return controller.contentView
    }

    /**
     * Runs the framework's own configuration handling, and only when the controller invokes the
     * callback passed in onConfigurationChanged.
     */
    private fun dispatchConfigurationChange(
        mediaActivity: MediaActivity,
        configuration: Configuration,
    ) {
        super.onConfigurationChanged(configuration)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        // super.onConfigurationChanged is not called directly; the controller decides when the
        // framework sees the change.
        controller.onConfigurationChanged(configuration) { configuration2: Configuration ->
            dispatchConfigurationChange(
                this,
                configuration2
            )
        }
    }

    override fun onStart() {
        // The time is taken before super.onStart so the controller gets the moment the callback
        // began, not the moment the superclass finished.
        val currentElapsedTime = currentElapsedTime()
        super.onStart()
        controller.onStart(currentElapsedTime)
    }

    override fun onResume() {
        val currentElapsedTime = currentElapsedTime()
        super.onResume()
        controller.onResume(currentElapsedTime)
        // Runs only after the controller has handled onResume.
        controller.clearActive()
    }

    override fun onCreate(bundle: Bundle?) {
        val currentElapsedTime = currentElapsedTime()
        // Monitor is told before any framework work, the controller after super.onCreate has
        // restored framework state, and the post-created hook last.
        CalnoNexLifecycleMonitor.dispatchCreated(this, bundle)
        super.onCreate(bundle)
        controller.onCreate(currentElapsedTime, bundle)
        CalnoNexLifecycleMonitor.dispatchPostCreated(this, bundle)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        controller.onSaveInstanceState(bundle)
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        controller.onRestoreInstanceState(bundle)
    }

    override fun onStop() {
        super.onStop()
        controller.onStop()
    }

    override fun onSkinAllChanged() {
        super.onSkinAllChanged()
        controller.onSkinAllChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.onDestroy()
        CalnoNexLifecycleMonitor.dispatchDestroyed(this)
        // mediaActivityWeakReference is not cleared here, so current() may still return this
        // instance; currentAlive() filters it out by isDestroyed.
        MediaActivityHolder.unbind(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        controller.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        controller.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        controller.onWindowFocusChanged(hasFocus)
    }

    @Deprecated("deprecated")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The controller sees the result before the superclass passes it on.
        controller.onActivityResult(requestCode, resultCode, intent)
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // A true result from the controller keeps the event away from the view hierarchy entirely.
        return if (controller.dispatchTouchEvent(motionEvent)) true else super.dispatchTouchEvent(
            motionEvent
        )
    }

    /**
     * Neither the controller nor the superclass receives trackball events.
     */
    override fun onTrackballEvent(motionEvent: MotionEvent): Boolean {
        // Trackball events are always consumed here
        return true
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean {
        return if (controller.onKeyDown(keyCode, keyEvent)) true else super.onKeyDown(
            keyCode,
            keyEvent
        )
    }

    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent): Boolean {
        return if (controller.onKeyUp(keyCode, keyEvent)) true else super.onKeyUp(keyCode, keyEvent)
    }

    override fun onKeyLongPress(keyCode: Int, keyEvent: KeyEvent): Boolean {
        return if (controller.onKeyLongPress(keyCode, keyEvent)) true else super.onKeyLongPress(keyCode, keyEvent)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, keyEvent: KeyEvent): Boolean {
        return if (controller.onKeyMultiple(keyCode, repeatCount, keyEvent)) true else super.onKeyMultiple(
            keyCode,
            repeatCount,
            keyEvent
        )
    }

    companion object {

        @JvmField
        var mediaActivityWeakReference: WeakReference<MediaActivity>? = null

        init {
            // Runs once when the companion is initialised, before the first instance's init block.
            ClassInitHook.onClassInit(null)
        }

        const val ACTIVITY_INDEX_KEY = "activity_index_key"
        const val TITLE_KEY = "title_key"
        const val TITLE_TYPE_KEY = "title_type_key"
        const val TITLE_TYPE_NET = 2

        /**
         * With no arguments, returns a new KGIntent aimed at MediaActivity with CLEAR_TOP and
         * NEW_TASK. A null context falls back to AppState.getContext(), and the !! throws if that
         * is null too.
         */
        @JvmOverloads
        @JvmStatic
        fun packIntent(
            context: Context? = null,
            intent: Intent? = null,
            clearTop: Boolean = true,
        ): Intent {
            var intent = intent
            var context = context
            if (intent == null) {
                intent = KGIntent()
            }
            if (context == null) {
                context = AppState.getContext()
            }
            prepareIntent(context!!, intent, clearTop)
            return intent
        }

        @JvmOverloads
        @JvmStatic
        fun startUp(
            context: Context?,
            intent: Intent? = null,
            clearTop: Boolean = true,
        ) {
            var intent = intent
            var context = context
            // Both branches prepare the intent the same way; NEW_TASK is added even when an
            // Activity starts it.
            if (context is Activity) {
                if (intent == null) {
                    intent = KGIntent()
                }
                prepareIntent(context, intent, clearTop)
                context.startActivity(intent)
            } else {
                if (context == null) {
                    context = AppState.getContext()
                }
                if (intent == null) {
                    intent = KGIntent()
                }
                prepareIntent(context!!, intent, clearTop)
                context.startActivity(intent)
            }
        }

        private fun prepareIntent(context: Context, intent: Intent, clearTop: Boolean): Intent {
            // The target is named by string, so it must match this class's fully qualified name if
            // the class is moved or renamed.
            intent.setClassName(context, "com.zaltatro.android.app.MediaActivity")
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        private fun register(mediaActivity: MediaActivity) {
            // Replaces any earlier reference, so current() reports the most recently constructed
            // instance.
            mediaActivityWeakReference = WeakReference(mediaActivity)
            MediaActivityHolder.bind(mediaActivity)
        }

        @JvmStatic
        fun current(): MediaActivity? {
            return mediaActivityWeakReference?.get()
        }

        @JvmStatic
        fun currentAlive(): MediaActivity? {
            val currentMediaActivity = current()
            // Because the reference survives onDestroy, current() alone can return a finishing or
            // destroyed activity; both states are treated as absent.
            if (currentMediaActivity == null || currentMediaActivity.isFinishing || currentMediaActivity.isDestroyed) {
                return null
            }
            return currentMediaActivity
        }
    }

    init {
        // Checked before register so it still sees the previous instance. When debug logging is
        // active, the exception is thrown from the constructor and this activity is never created.
        if (currentAlive() != null) {
            Log.d("MediaActivityLog", "不应同时存在两个活的MA，这是严重问题")
            if (DebugLog.loggingActive) {
                throw IllegalStateException("不应同时存在两个活的MA，这是严重问题")
            }
        }

        // Runs last among the initialisers, after startTime and controller are set.
        register(this)


    }

}
