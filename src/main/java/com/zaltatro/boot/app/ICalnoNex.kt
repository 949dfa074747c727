/*
 * Contract an activity implements to join lifecycle monitoring: it exposes its Activity, an
 * optional root view wrapper that reports readiness, and a mutable watcher slot. WatcherCallback
 * fills arkWatcher in onCreated, hooks the root view during post-creation and forwards later
 * events to the stored watcher.
 */
package com.zaltatro.boot.app

import android.app.Activity
import android.os.Bundle
import androidx.annotation.AnyThread
import androidx.annotation.MainThread

/**
 * rootView() must be non-null when post-created is dispatched, because WatcherCallback
 * dereferences it with !!.
 */
interface ICalnoNex {
    /**
     * Activity根视图的封装
     */
    interface RootView {
        /**
         * 设置Ready回调
         */
        fun whenReady(callback: (() -> Unit)?)
    }

    /**
     * 占位接口
     */
    interface Preload

    /**
     * Activity的根视图
     *
     * @return 根视图
     */
    fun rootView(): RootView?

    /**
     * Activity生命周期的回调管理接口
     */
    interface Watcher {
        /**
         * 根视图就绪时调用，返回true则移除根视图的Ready回调
         */
        @MainThread
        fun shouldDetachRootView(activity: ICalnoNex): Boolean

        /**
         * 工作状态变化时
         *
         * @param state: 状态
         * @param stateOn: state在stateOn时为true，反之为false
         */
        @AnyThread
        fun onStateChanged(state: Int, stateOn: Boolean)

        /**
         * [Activity#onCreate]触发的回调
         */
        @MainThread
        fun onCreate(activity: ICalnoNex, savedInstanceState: Bundle?)

        /**
         * Activity创建后稍后触发的回调
         */
        @MainThread
        fun onPostCreate(activity: ICalnoNex, savedInstanceState: Bundle?)

        /**
         * [Activity#onDestroy]触发的回调
         */
        @MainThread
        fun onDestroy(activity: ICalnoNex)
    }

    /**
     * 获取要给Activity工作状态记录器
     *
     * @return 状态记录器，若不支持则返回null
     */
    var arkWatcher: Watcher?

    /**
     * 当前所在的Activity实例
     *
     * @return Activity实例
     */
    fun asActivity(): Activity
}
