package com.lordaren.fireeye.memory.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the app's activities, and the fragments of each FragmentActivity, from the time
 * MemoryLifecycleProvider inits it, and hands each event to the registered listeners.
 */
object MemoryLifecycleOwner : Application.ActivityLifecycleCallbacks {

    /**
     * Copy-on-write lets a listener register or unregister while an event is being handed out,
     * without breaking the loop.
     */
    private val listeners = CopyOnWriteArrayList<MemoryLifecycleListener>()
    private var application: Application? = null

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            listeners.forEach { it.onFragmentCreated(fm, f, savedInstanceState) }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            listeners.forEach { it.onFragmentDestroyed(fm, f) }
        }

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            listeners.forEach { it.onFragmentViewCreated(fm, f, v, savedInstanceState) }
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            listeners.forEach { it.onFragmentViewDestroyed(fm, f) }
        }
    }

    fun init(app: Application) {
        // Calling init again with the same app does nothing; a different app takes the callbacks
        // over, so they are never registered twice.
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(this)
        application = app
        app.registerActivityLifecycleCallbacks(this)
    }

    fun registerLifecycleListener(listener: MemoryLifecycleListener) {
        // A listener already in the list is not added again, so it hears each event once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterLifecycleListener(listener: MemoryLifecycleListener) {
        listeners.remove(listener)
    }

    /**
     * Registered recursively (true), so nested fragments are reported as well; the one shared
     * callbacks object is removed again when the activity is destroyed.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        listeners.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        listeners.forEach { it.onActivityDestroyed(activity) }
    }

    /**
     * Start, resume, pause, stop and save are not passed on to listeners.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
