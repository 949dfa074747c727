/*
 * Lazily starts two background HandlerThreads on first use and hands out their loopers, plus a
 * Handler bound to the default one. The default-looper getter creates the thread, looper and
 * handler together under a class-level lock. The handler getter calls it when no handler exists
 * yet. The fields are never reset, so each thread starts at most once; the reporter thread gets no
 * handler here.
 */
package com.lordaren.fireeye.lib.base.util.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

class ThreadManager {
    companion object {

        @Volatile
        private var DEFAULT_HANDLER_THREAD: HandlerThread? = null
        @Volatile
        private var DEFAULT_HANDLER: Handler? = null
        @Volatile
        private var REPORTER_LOOPER: Looper? = null

        @Volatile
        private var STACK_LOOPER: Looper? = null

        @JvmStatic
        val defaultHandler: Handler?
            get() {
                if (DEFAULT_HANDLER == null) {
                    // Creating the default looper also creates the default handler
                    defaultThreadLooper
                }
                return DEFAULT_HANDLER
            }

        @JvmStatic
        val defaultThreadLooper: Looper
            get() {
                // The second null check inside the lock stops two racing callers from each
                // starting a thread.
                if (STACK_LOOPER == null) {
                    synchronized(ThreadManager::class.java) {
                        if (STACK_LOOPER == null) {
                            DEFAULT_HANDLER_THREAD = HandlerThread("RMonitor_Default_thread")
                            DEFAULT_HANDLER_THREAD!!.start()
                            // HandlerThread.looper waits until the started thread has prepared its
                            // looper, so the value is non-null here.
                            STACK_LOOPER = DEFAULT_HANDLER_THREAD!!.looper
                            DEFAULT_HANDLER = Handler(STACK_LOOPER!!)
                        }
                    }
                }
                return STACK_LOOPER!!
            }

        @JvmStatic
        val reporterThreadLooper: Looper
            get() {
                if (REPORTER_LOOPER == null) {
                    synchronized(ThreadManager::class.java) {
                        if (REPORTER_LOOPER == null) {
                            val reporterThread = HandlerThread("RMonitor_Reporter")
                            reporterThread.start()

                            REPORTER_LOOPER = reporterThread.looper
                        }
                    }
                }
                return REPORTER_LOOPER!!
            }
    }
}
