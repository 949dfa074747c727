/*
 * Runs work either on a background executor or on the main thread; runOnUIThread runs inline when
 * already on the main looper and otherwise posts to a main-looper Handler.
 */
package com.lordaren.fireeye.lib.base.util.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 线程工具类
 * 由其他线程调用runInThread启动任务，UI线程调用runOnUIThread启动线程，
 * 内部就直接可以运行，而不是抛出到消息队列了
 */
object ThreadUtil {
    /**
     * When set, runInThread uses it instead of the lazily created cached pool; it is read on every
     * call.
     */
    var executorServiceDelegate: ExecutorService? = null
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val defaultExecutorService: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }

    val isMainThread: Boolean
        get() = Looper.getMainLooper().thread === Thread.currentThread()

    fun runInThread(runnable: () -> Unit) {
        (executorServiceDelegate ?: defaultExecutorService).execute(runnable)
    }

    fun runOnUIThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }
}
