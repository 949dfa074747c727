/*
 * Boot task that hands injectors to three components created through HiveFactory; each setInjector
 * runs only when createImpl returns non-null, so a missing implementation is skipped.
 */
package app.boot.task

import app.boot.AppEnvInjector
import app.boot.InjectorProvider
import com.zaltatro.appenv.api.IAppEnv
import com.zaltatro.multireport.api.IMultiReporter
import com.zaltatro.threadpool.api.IThreadPool
import hive.HiveFactory

class AppEnvComponentInitTask : BootTask(
    "AppEnvComponentInitTask",
    false,
    10,
    {
        // AppEnv
        HiveFactory.createImpl(IAppEnv::class.java)?.apply {
            setInjector(AppEnvInjector())
        }
        /**
         * One provider instance supplies both the MultiReporter and thread-pool injectors.
         */
        val injectorProvider = InjectorProvider()
        // MultiReporter
        HiveFactory.createImpl(IMultiReporter::class.java)?.apply {
            setInjector(injectorProvider.getMultiReportInjector())
        }

        // threadpool
        HiveFactory.createImpl(IThreadPool::class.java)?.apply {
            setInjector(injectorProvider.getThreadPoolInjector())
        }
    }
)
