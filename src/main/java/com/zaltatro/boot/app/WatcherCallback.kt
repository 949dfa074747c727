/*
 * Passes lifecycle events to a watcher instance. onCreated creates one from the configured class
 * and stores it on the activity. onPostCreated hooks root-view readiness, and later events go to
 * whatever watcher the activity holds.
 */
package com.zaltatro.boot.app

import android.os.Bundle

class WatcherCallback (private val watcherClass: Class<out ICalnoNex.Watcher>)
    : CalnoNexLifecycleMonitor.Callback {
    private fun installRootHook(activity: ICalnoNex) {
        // Throws if rootView returns null. When shouldDetachRootView returns true, passing null to
        // whenReady removes the callback.
        activity.rootView()!!.let { root ->
            root.whenReady {
                onRootReady(activity, root)
            }
        }
    }

    private fun onRootReady(activity: ICalnoNex, rootView: ICalnoNex.RootView) {
        val watcher = activity.arkWatcher
        if (watcher != null) {
            if (watcher.shouldDetachRootView(activity)) {
                rootView.whenReady(null)
            }
        }
    }

    override fun onDestroyed(activity: ICalnoNex) {
        val watcher = activity.arkWatcher
        if (watcher != null) {
            watcher.onDestroy(activity)
        }
    }

    override fun onCreated(activity: ICalnoNex, savedInstanceState: Bundle?) {
        activity.arkWatcher = watcherClass.newInstance()

        activity.arkWatcher?.onCreate(activity, savedInstanceState)
    }

    override fun onPostCreated(activity: ICalnoNex, savedInstanceState: Bundle?) {
        installRootHook(activity)

        activity.arkWatcher?.onPostCreate(activity, savedInstanceState)
    }
}
