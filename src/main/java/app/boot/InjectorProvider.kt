/*
 * Adapts app-side services to two injector interfaces. Reports go to
 * KGUncaughtHandler.sendCrashToBugTree with the extra text as its second argument, and tasks run
 * through ThreadPoolManager.executeInBackground. Each getter returns a new adapter instance.
 */
package app.boot

import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.crash.KGUncaughtHandler
import com.zaltatro.multireport.api.IMultiReportInjector
import com.zaltatro.threadpool.api.IThreadPoolInjector

internal class InjectorProvider {
    internal class CrashReportInjector : IMultiReportInjector {
        override fun report(e: Throwable, extra: String) {
            KGUncaughtHandler.sendCrashToBugTree(e, extra)
        }
    }

    internal class ThreadPoolInjector : IThreadPoolInjector {
        override fun execute(task: Runnable) {
            ThreadPoolManager.executeInBackground(task)
        }
    }

    fun getMultiReportInjector(): IMultiReportInjector {
        return CrashReportInjector()
    }

    fun getThreadPoolInjector(): IThreadPoolInjector {
        return ThreadPoolInjector()
    }
}
