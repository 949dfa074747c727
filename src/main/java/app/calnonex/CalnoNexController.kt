/*
 * Hosts the CalnoNex main unit inside a MediaActivity and forwards the activity's lifecycle, key,
 * touch, result, configuration and saved-state callbacks to an ArkUnitManager. onCreate builds the
 * content view first, dispatches ON_CREATE, then installs the unit into a full-size container view
 * that is registered with the manager under mainUnitContainerId. Intents that arrive before the
 * unit reports ready are queued in PendingActions and run from the unit's ready callback. A
 * PerfTracer records timing spans from construction through the first resume and the container's
 * first draw, but only while the active flag is set.
 */
package app.calnonex

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import app.AppState
import app.PerfTracer
import app.ark.CalnoNex
import app.dispatch.ArkUnitManager
import app.util.DisplayUtils
import com.zaltatro.android.R
import com.zaltatro.android.app.MediaActivity
import com.zaltatro.android.app.additionalui.AdditionalLayout
import com.zaltatro.android.app.additionalui.playingbar.BottomTabView
import com.zaltatro.android.app.arkunit.activity.ArkContentView
import com.zaltatro.android.app.arkunit.activity.ArkPreload
import com.zaltatro.android.app.arkunit.main.MainUnitContainerView
import com.zaltatro.android.common.utils.KGSystemUtil
import com.zaltatro.common.datacollect.AutoStartOriginTracer
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadUtils2
import process.SplashResources

class CalnoNexController(
    private val activity: MediaActivity,
    startTime: Long
) {
    companion object {
        /**
         * Mutable and exposed as a static field; installMainUnit reads it at install time, both
         * for the container's view id and for the id the unit is added under.
         */
        @JvmField
        @SuppressLint("NonConstantResourceId")
        var mainUnitContainerId: Int = R.id.ark_unit_container_main
    }

    val perfTracer: PerfTracer = PerfTracer("CalnoNex")

    val preload = ArkPreload(activity)

    /**
     * Given findView, which resolves ids against the whole activity window rather than only
     * contentView.
     */
    private val dispatcher = ArkUnitManager<MediaActivity>(activity, ::findView)

    private var intent: Intent? = null
    var savedState: Bundle? = null
        private set
    /**
     * True when onCreate received a saved bundle; the same value is passed to
     * AppState.setForegroundState.
     */
    private var restored = false

    /**
     * Null until an intent has to wait; onNewIntent creates it lazily, and it is reset to null
     * after a flush or on direct delivery.
     */
    private var pendingActions: PendingActions? = null
    var contentView: ArkContentView? = null
        private set
    private var mainUnitContainer: MainUnitContainerView? = null
    private var mainUnit: CalnoNex? = null

    /**
     * Only clearActive changes this, and nothing sets it back; once it is false the lifecycle
     * methods add no more PerfTracer points, so spans opened earlier, such as calnoNexInit, are
     * not closed by onResume.
     */
    private var active = true

    private val isActive: Boolean get() = active

    init {
        // 计时代码
        perfTracer.startAt(startTime)
        perfTracer.addStartPointAt("calnoNexInit", startTime)
        AutoStartOriginTracer.getInstance().onActivityStart(activity.javaClass.name)
    }

    @MainThread
    private fun checkMainUnit(first: Boolean) {
        // MainUnitClassProvider returns CalnoNex's class, so this branch runs on every call;
        // dispatchReady comes first, so the watcher hears the shown notice before the unit exists.
        if (MainUnitClassProvider().getMainUnitClass() == CalnoNex::class.java) {
            dispatchReady()
            installMainUnit()
        }
    }


    @MainThread
    private fun installMainUnit() {
        // Guards against a double install; a second call keeps the existing unit and container.
        if (mainUnit != null) {
            return
        }
        // Skipped while the activity is finishing or destroyed, which leaves mainUnit null, so
        // getMainUnit keeps returning null and onNewIntent keeps queuing.
        if (!isActivityAlive()) {
            Log.d("CalnoNexController", "activity is dying/died, ignore install")
            return
        }
        perfTracer.addStartPoint("arkMainUnitInstallToFirstDrew")
        perfTracer.addStartPoint("arkMainUnitInstall")
        // Requires onCreate to have run createContentView first; otherwise error() throws an
        // IllegalStateException.
        val view = contentView ?: error("contentView should not be null")

        val unitViewId = mainUnitContainerId
        // A direct child already holding the id is removed, so the new container does not sit
        // beside a stale one with the same id.
        val oldUnitContainer = view.findViewById<View?>(unitViewId)
        oldUnitContainer?.let { view.removeView(it) }
        val unitContainer = MainUnitContainerView(activity)
        mainUnitContainer = unitContainer
        unitContainer.id = unitViewId
        unitContainer.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // On the container's first draw, this reports to the watcher and closes the
        // arkMainUnitInstallToFirstDrew span opened above.
        unitContainer.setFirstDrawCallback { onFirstDrawn() }
        // Attached before the commit, so the id handed to addUnit already names a view in the
        // activity's tree.
        view.addView(unitContainer)

        // The trailing lambda is the ready callback that drains the intents queued by onNewIntent.
        val unitActivity = CalnoNex(this) { flushPendingActions() }
        mainUnit = unitActivity

        dispatcher
            .beginTransaction()
            .addUnit(unitActivity, unitViewId)
            .commit()
        perfTracer.addStopPoint("arkMainUnitInstall")
    }

    private fun onFirstDrawn() {
        notifyFirstDraw()
        perfTracer.addStopPoint("arkMainUnitInstallToFirstDrew")
    }

    @MainThread
    private fun notifyFirstDraw() {
        // Nothing is reported when arkWatcher is null.
        activity.arkWatcher?.onStateChanged(1, true)
    }

    @AnyThread
    private fun dispatchReady() {
        notifyWatcherShown()
    }

    @AnyThread
    private fun notifyWatcherShown() {
        activity.arkWatcher?.onStateChanged(2, false)
        // remove the window background after notifying the watcher
        ThreadUtils2.runOnMainThread { activity.window.setBackgroundDrawable(null) }
    }

    fun onNewIntent(intent: Intent) {
        // Rewrites the component to this activity before delivery, as onCreate does with the
        // launch intent.
        intent.setClassName(activity.packageName, activity.javaClass.name)
        val deliver = { deliverIntent(intent) }
        // With a ready unit, the queue is dropped and this intent goes straight to the dispatcher;
        // otherwise the delivery is appended, so the flush replays intents in arrival order.
        if (getMainUnit() != null) {
            pendingActions = null
            deliver()
            return
        }
        (pendingActions ?: PendingActions().also {
            pendingActions = it
        }).add(deliver)
    }

    private fun deliverIntent(intent: Intent) {
        dispatcher.onNewIntent(intent)
    }

    /**
     * Runs from the CalnoNex ready callback; clearing afterwards keeps each queued action from
     * running twice.
     */
    private fun flushPendingActions() {
        pendingActions?.run()
        pendingActions = null
    }

    private fun findView(id: Int): View? {
        return activity.findViewById(id)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        dispatcher.onActivityResult(requestCode, resultCode, data)
    }

    fun onConfigurationChanged(newConfig: Configuration, superAction: (Configuration) -> Unit) {
        // In compact display mode, the width is replaced by the content width converted to dp
        // before superAction and the dispatcher see the configuration.
        if (DisplayUtils.isCompact()) {
            newConfig.screenWidthDp = SystemUtils.px2dp(DisplayUtils.getContentWidth().toFloat())
        }
        superAction(newConfig)
        dispatcher.onConfigurationChanged(newConfig)
    }

    fun onCreate(startTime: Long, savedInstanceState: Bundle?) {
        // 计时代码
        val tracer = perfTracer
        if (isActive) {
            tracer.addStartPointAt("calnoNexOnCreate", startTime)
            tracer.addStartPoint("calnoNexControllerOnCreate")
        }

        savedState = savedInstanceState
        activity.intent.also {
            it.setClassName(activity.packageName, activity.javaClass.name)
            intent = it
        }
        restored = savedInstanceState != null
        AppState.setForegroundState(restored)
        KGSystemUtil.setMediaActivityAlive(true)
        BottomTabView.mediaActivityAlive = true
        AdditionalLayout.mediaActivityAlive = true

        // Set before createContentView, so the views it builds resolve their attributes against
        // this theme.
        activity.setTheme(R.style.Kugou_Theme_KGActivityRuntime)

        // Must precede checkMainUnit, because installMainUnit fails when contentView is null.
        contentView = createContentView()

        // ON_CREATE reaches the dispatcher before the main unit is added to it.
        dispatcher.dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE)

        checkMainUnit(false)

        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("CalnoNexController", "onCreate, isRestore:$restored")
        }

        // 计时代码
        if (isActive) {
            tracer.addStopPoint("calnoNexControllerOnCreate")
            tracer.addStopPoint("calnoNexOnCreate")
        }
    }

    private fun createContentView(): ArkContentView {
        val view = ArkContentView(activity)
        activity.setContentView(view)
        // A failure to apply the splash background is swallowed, so the content view is still
        // returned; when it does apply, the background stays until notifyWatcherShown clears it.
        try {
            activity.window.setBackgroundDrawableResource(SplashResources.getSplashBackground())
        } catch (e: Throwable) {
        }
        return view
    }

    fun onStart(startTime: Long) {
        // 计时
        if (isActive) {
            perfTracer.addStartPointAt("calnoNexOnStart", startTime)
            perfTracer.addStartPoint("calnoNexControllerOnStart")
        }
        dispatcher.dispatchLifecycleEvent(Lifecycle.Event.ON_START)
        // 计时
        if (isActive) {
            perfTracer.addStopPoint("calnoNexControllerOnStart")
            perfTracer.addStopPoint("calnoNexOnStart")
        }
    }

    fun onResume(startTime: Long) {
        // 计时
        if (isActive) {
            perfTracer.addStartPointAt("calnoNexOnResume", startTime)
            perfTracer.addStartPoint("calnoNexControllerOnResume")
        }
        dispatcher.dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // 计时
        if (isActive) {
            perfTracer.addStopPoint("calnoNexControllerOnResume")
            perfTracer.addStopPoint("calnoNexOnResume")
            // calnoNexInit, opened at construction, closes at the first resume that runs while
            // still active.
            perfTracer.addStopPoint("calnoNexInit")
        }
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        dispatcher.onHiddenChanged(hasFocus)
    }

    fun onSaveInstanceState(outState: Bundle) {
        dispatcher.onSaveInstanceState(outState)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        dispatcher.onRestoreInstanceState(savedInstanceState)
    }

    fun onLowMemory() {
        dispatcher.onStart()
    }

    /**
     * The pages hear of the new skin from the activity; the unit container, which no page owns, is
     * redrawn here.
     */
    fun onSkinAllChanged() {
        mainUnitContainer?.invalidate()
    }

    fun onPause() {
        dispatcher.dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    fun onStop() {
        dispatcher.dispatchLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    fun onDestroy() {
        dispatcher.dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return dispatcher.onKeyDown(keyCode, event)
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return dispatcher.onKeyUp(keyCode, event)
    }

    fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return dispatcher.onKeyLongPress(keyCode, event)
    }

    fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return dispatcher.onKeyMultiple(keyCode, repeatCount, event)
    }

    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return dispatcher.onTouchEvent(ev)
    }

    fun isActivityAlive(): Boolean = !activity.isFinishing && !activity.isDestroyed

    /**
     * With predictReady true (the default), a unit that exists but is not yet ready is reported as
     * null; passing false returns it as soon as it is installed.
     */
    fun getMainUnit(predictReady: Boolean = true): CalnoNex? {
        val any = mainUnit
        return if (any != null && (!predictReady || any.isReady())) any else null
    }

    /**
     * Irreversible, because nothing here sets active back to true; every timing point added after
     * this call is skipped.
     */
    fun clearActive() {
        active = false
    }
}
