package com.zaltatro.threadpool

import com.zaltatro.threadpool.api.IThreadPool
import com.zaltatro.threadpool.api.IThreadPoolInjector

/**
 * The thread-pool module's Hive face: the boot hands it the injector whose pool runs the module's
 * tasks.
 */
class ThreadPoolService : IThreadPool {
    override fun setInjector(injector: IThreadPoolInjector) {
        // Kept in the companion, so static callers see the last injector set. Volatile publishes
        // it across threads.
        Companion.injector = injector
    }

    companion object {
        /** The pool the app injected; null until the boot has set it. */
        @Volatile
        @JvmStatic
        var injector: IThreadPoolInjector? = null
            /**
             * Only setInjector writes it.
             */
            private set
    }
}
