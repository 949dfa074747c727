package com.lordaren.fireeye.lib.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lordaren.fireeye.lib.base.lifecycle.listeners.IAppForeground
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the process's activities: the process is in the foreground while one is started, and the
 * visible scene is the last resumed activity's class name. Listeners hear each change of
 * foreground.
 */
object ProcessUILifecycleOwner : Application.ActivityLifecycleCallbacks {

    private val listeners = CopyOnWriteArrayList<IAppForeground>()
    private var application: Application? = null
    private var startedCount = 0

    @JvmStatic
    var visibleScene: String = ""
        private set

    fun init(app: Application) {
        // The same app twice registers nothing more. A new app replaces the old one's callbacks,
        // and the count restarts at 0.
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(this)
        application = app
        startedCount = 0
        app.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun addListener(listener: IAppForeground) {
        // A listener is kept once, however often it is added.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun isProcessForeground(): Boolean = startedCount > 0

    override fun onActivityStarted(activity: Activity) {
        // Only the step from 0 to 1 is a change to foreground. Further started activities tell no
        // one.
        startedCount++
        if (startedCount == 1) listeners.forEach { it.onForeground(true) }
    }

    override fun onActivityStopped(activity: Activity) {
        // The count never goes below 0, e.g. for a stop whose start came before init.
        if (startedCount > 0) startedCount--
        if (startedCount == 0) listeners.forEach { it.onForeground(false) }
    }

    override fun onActivityResumed(activity: Activity) {
        // It isn't cleared on pause or stop, so it keeps the last resumed class's name.
        visibleScene = activity.javaClass.name
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
