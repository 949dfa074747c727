package com.zaltatro.threadpool.api

import com.lordaren.newbee.annotation.HiveApiFace

/**
 * Entry point of the thread-pool module; the app hands it the injector that runs its tasks.
 */
@HiveApiFace
interface IThreadPool {
    /**
     * Called by the boot. A later call replaces the earlier injector.
     */
    fun setInjector(injector: IThreadPoolInjector)
}
