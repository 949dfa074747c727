/*
 * Boot task that installs a custom EventBus configuration: the bus takes its executor from the
 * shared ThreadPoolManager and its debug flag from DebugLog, forwards reported exceptions with
 * their message to KGUncaughtHandler.sendCrashToBugTree, and gets an empty subscriber-index list.
 */
package app.boot.task

import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.crash.KGUncaughtHandler
import de.greenrobot.event.EventBus
import de.greenrobot.event.EventBusConfig
import de.greenrobot.event.meta.SubscriberInfoIndex
import java.util.concurrent.ExecutorService

class EventBusConfigTask : BootTask(
    "EventBusConfigTask",
    false,
    10,
    {
        EventBus.configure(EventBusConfigImpl())
    }
) {

    private class EventBusConfigImpl : EventBusConfig() {
        override fun createExecutor(): ExecutorService =
            ThreadPoolManager.getInstance().executor

        override fun isDebug(): Boolean =
            DebugLog.isDebugEnabled()

        override fun reportException(e: Throwable, msg: String?) {
            //上报
            KGUncaughtHandler.sendCrashToBugTree(e, msg)
        }

        /**
         * Returns a new empty, mutable list on every call rather than null.
         */
        override fun getSubscriberIndexes(): MutableList<SubscriberInfoIndex>? {
            return ArrayList()
        }
    }

}
