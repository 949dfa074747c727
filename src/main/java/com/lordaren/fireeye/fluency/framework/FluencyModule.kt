/*
 * Per-Looper entry point for fluency monitoring. init stores a shared FluencyConfiguration, and of
 * or get returns one FluencyModule per Looper. install registers a watcher with the configured
 * frame monitor, and frame results reported on the UI thread go to a FluencyObserverManager.
 * FluencyObservers join and leave that manager through active and inactive. init must run before
 * of, get or config is called, or those calls throw IllegalStateException.
 */
package com.lordaren.fireeye.fluency.framework

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.UiThread
import com.lordaren.fireeye.fluency.dependence.FluencyLog
import com.lordaren.fireeye.fluency.dependence.ISerialDispatcher

/**
 * FluencyObserver的管理类
 *
 * 说明：主要用于管理FluencyObserver及一些公用的runnable
 */
class FluencyModule private constructor(uiLooper: Looper) {
    /**
     * Volatile so that isInstalled and isWorking can read it without taking the lock used by
     * install and uninstall.
     */
    @Volatile
    private var installed = false

    private val uiThreadDispatcher by lazy(LazyThreadSafetyMode.NONE) {
        Handler(uiLooper)
    }

    /**
     * Read from the configuration on each call rather than cached.
     */
    private fun frameMonitor() = config().getFrameMonitor()

    private val asyncFrameDispatcher by lazy(LazyThreadSafetyMode.NONE) {
        config().newSerialDispatcher()
    }

    private val observerManager = FluencyObserverManager(this)

    /**
     * Watcher registered by install. It forwards each frame's timings to observerManager, and
     * target() names the looper's thread as the one to watch.
     */
    private val frameWatcher = object : IFrameMonitor.IWatcher {

        @UiThread
        override fun onGetFrameDone(vsyncNanoTime: Long, normalTime: Long, busyTime: Long, normalFrames: Long, totalFrames: Float) =
            observerManager.notifyFrameDone(vsyncNanoTime, normalTime, busyTime, normalFrames, totalFrames)

        override fun target(): Thread = uiLooper.thread
    }

    @AnyThread
    internal fun active(observer: FluencyObserver) {
        observerManager.activeObserver(observer)
    }

    @AnyThread
    internal fun inactive(observer: FluencyObserver) {
        observerManager.inactiveObserver(observer)
    }

    @AnyThread
    internal fun uiThreadDispatcher(): Handler = uiThreadDispatcher

    @AnyThread
    internal fun asyncFrameDispatcher(): ISerialDispatcher = asyncFrameDispatcher

    /**
     * 这个方法会导致卡顿统计模块开始工作
     *
     * 注意：使用synchronized同步
     */
    @AnyThread
    fun install() {
        synchronized(this) {
            if (config().debug) {
                FluencyLog.d(TAG, "call FluencyModule's install")
            }
            if (!installed) {
                // Stays false when addFrameWatcher returns false, so a later install call tries to
                // register again.
                installed = frameMonitor().addFrameWatcher(frameWatcher)
            }
        }
    }

    /**
     * 这个方法会导致卡顿统计模块停止工作
     *
     * 注意：使用synchronized同步
     */
    @AnyThread
    fun uninstall() {
        synchronized(this) {
            if (config().debug) {
                FluencyLog.d(TAG, "call FluencyModule's uninstall")
            }
            if (installed) {
                installed = false
                frameMonitor().removeFrameWatcher(frameWatcher)
            }
        }
    }

    @AnyThread
    fun isInstalled() = installed

    @AnyThread
    fun isWorking(): Boolean {
        // True only when this module is installed and the shared frame monitor also reports that
        // it is working.
        return installed && frameMonitor().isWorking()
    }

    companion object {
        private const val TAG = "FluencyModule"

        @Volatile
        private var config: FluencyConfiguration? = null
        /**
         * Holds one module per Looper and is guarded by synchronizing on the map itself; entries
         * are never removed.
         */
        private val sThreadInstance = HashMap<Looper, FluencyModule>()

        private fun checkInit(){
            if (config == null) {
                throw IllegalStateException("FluencyModule#init has never been called!")
            }
        }

        /**
         * Replaces any earlier configuration without a check, but FluencyLog keeps the logger it
         * read on first use.
         */
        fun init(cfg:FluencyConfiguration){
            config = cfg
        }

        /**
         * 用于判断FluencyModule是否已经进行初始化
         */
        fun isInit():Boolean = config != null

        fun config():FluencyConfiguration {
            checkInit()
            return config!!
        }

        /**
         * 这个方法用于获取当前线程Looper的FluencyModule实例
         */
        @UiThread
        fun get(): FluencyModule {
            // Throws on a thread without a Looper; otherwise it behaves the same as
            // of(Looper.myLooper()).
            return of(Looper.myLooper() ?: throw IllegalStateException("The current thread must have a looper!") )
        }

        /**
         * 通过线程的looper对象获取FluencyModule实例
         */
        @AnyThread
        fun of(looper: Looper): FluencyModule {
            checkInit()
            synchronized(sThreadInstance) {
                // Repeated calls with the same looper return the instance created by the first
                // call.
                return sThreadInstance.getOrPut(looper) {
                    FluencyModule(looper)
                }
            }
        }

    }
}
