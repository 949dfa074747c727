/*
 * Fans out created, post-created and destroyed events for ICalnoNex activities to a list of
 * registered callbacks, in the order they were added. Each dispatch method loops over an array
 * copy of the list, so a callback added during a dispatch only receives later events.
 */
package com.zaltatro.boot.app

import android.os.Bundle
import androidx.annotation.MainThread

/**
 * Activity生命周期的监听管理
 */
object CalnoNexLifecycleMonitor {
    /**
     * KGBootManager.init registers a WatcherCallback implementation here when a watcher class is
     * configured.
     */
    interface Callback {
        /**
         * Activity创建完成时的回调方法
         */
        fun onCreated(activity: ICalnoNex, savedInstanceState: Bundle?)

        /**
         * Activity在`onCreated`的过程中，稍后些的回调
         */
        fun onPostCreated(activity: ICalnoNex, savedInstanceState: Bundle?)

        /**
         * Activity销毁的回调
         */
        fun onDestroyed(activity: ICalnoNex)
    }

    /**
     * 所有系统级Activity的生命周期的回调列表
     */
    private val callbacks = mutableListOf<Callback>()

    @MainThread
    fun dispatchPostCreated(activity: ICalnoNex, savedInstanceState: Bundle?) {
        // Copying first keeps the loop from failing on concurrent modification if a callback calls
        // addCallback while events are being dispatched.
        val callbacks = callbacks.toTypedArray()
        for (callback in callbacks) {
            callback.onPostCreated(activity, savedInstanceState)
        }
    }

    @MainThread
    fun dispatchDestroyed(activity: ICalnoNex) {
        val callbacks = callbacks.toTypedArray()
        for (callback in callbacks) {
            callback.onDestroyed(activity)
        }
    }

    @MainThread
    fun dispatchCreated(activity: ICalnoNex, savedInstanceState: Bundle?) {
        val callbacks = callbacks.toTypedArray()
        for (callback in callbacks) {
            callback.onCreated(activity, savedInstanceState)
        }
    }

    @MainThread
    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }
}
