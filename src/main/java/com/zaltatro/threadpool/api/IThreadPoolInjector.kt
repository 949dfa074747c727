package com.zaltatro.threadpool.api

/**
 * Runs the thread-pool module's tasks on the app's own pool.
 */
interface IThreadPoolInjector {
    /**
     * Each task of the module is handed here to the app's pool.
     */
    fun execute(task: Runnable)
}
