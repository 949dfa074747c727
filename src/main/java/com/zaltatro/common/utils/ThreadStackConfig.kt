/*
 * Loads per-name thread stack sizes from a JSON config and points RxJava's computation, IO and
 * new-thread schedulers at one executor. loadThreadStackSizes fills the map that getStackSize
 * searches by substring, so lookups return 0 until it has run. When the Btrace developer tool is
 * enabled, neither the sizes nor the hooks are set.
 */
package com.zaltatro.common.utils

import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.config.ConfigMiniManager
import devtools.DevelopToolHelper
import org.json.JSONObject
import rx.schedulers.Schedulers
import rx.plugins.RxJavaHooks
import rx.plugins.RxJavaSchedulersHook

object ThreadStackConfig {
    /**
     * Keys are fragments of thread names and values are sizes. If several keys occur in one name,
     * which one getStackSize picks depends on HashMap iteration order.
     */
    private val threadStackSizes = HashMap<String, Int>()

    private class ThreadSchedulerFactory : RxJavaSchedulersHook() {
        override fun getComputationScheduler() = Schedulers.from(ThreadPoolManager.getInstance().executor)

        override fun getIOScheduler() = Schedulers.from(ThreadPoolManager.getInstance().executor)

        override fun getNewThreadScheduler() = Schedulers.from(ThreadPoolManager.getInstance().executor)
    }

    fun loadThreadStackSizes() {
        if (DevelopToolHelper.isBtraceEnabled()) return

        val json = ConfigMiniManager.getInstance().getString(CommonConfigKeys.Mini.common_thread_stack_size).let {
            // A null or empty config becomes "". JSONObject then throws, so the map stays empty
            // but the scheduler hooks are still installed.
            if (it.isNullOrEmpty()) "" else it
        }
        try {
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Values that are not numbers are stored as 0.
                threadStackSizes[key] = jsonObject.optInt(key, 0)
            }
        } catch (e: Exception) {
            // 配置解析失败时忽略
        }
        val schedulerFactory = ThreadSchedulerFactory()
        // Nothing is set once RxJavaHooks is locked down. All three schedulers run on the same shared executor.
        if (!RxJavaHooks.isLockdown()) {
            RxJavaHooks.setOnComputationScheduler {
                schedulerFactory.computationScheduler
            }
            RxJavaHooks.setOnIOScheduler {
                schedulerFactory.ioScheduler
            }
            RxJavaHooks.setOnNewThreadScheduler {
                schedulerFactory.newThreadScheduler
            }
        }
    }

    /**
     * For example, with {"io":256}, the name "rx-io-1" returns 256L. A name that matches no key
     * returns 0.
     */
    fun getStackSize(threadName: String): Long {
        var targetName: String? = null
        for (key in threadStackSizes.keys) {
            if (threadName.contains(key)) {
                targetName = key
                break
            }
        }
        val stackSize = targetName?.let {
            threadStackSizes[it]
        } ?: 0
        return stackSize.toLong()
    }
}
