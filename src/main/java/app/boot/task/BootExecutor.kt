/*
 * Runs boot tasks on a ThreadPoolExecutor that has four core threads, a priority-ordered queue and
 * threads named by a counting factory.
 */
package app.boot.task

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 执行器
 */
class BootExecutor : Executor {

    private val cpuCount = Runtime.getRuntime().availableProcessors()

    // 核心线程数量，固定为 4
    private val corePoolSize = 4

    // 最大线程数量，不设上限
    private val maximumPoolSize = Int.MAX_VALUE

    // 线程池中的 非核心线程 空闲 时间，线程执行完任务后，超过这个时间则会被 回收 掉
    private val keepAliveSeconds = 10L

    // 任务队列，是一个优先级列表任务队列，赋以初始容量 1
    private val taskQueue = PriorityBlockingQueue<Runnable>(1)

    private val threadFactory = BootThreadFactory()

    /**
     * Queued runnables must be Comparable, because the priority queue has no comparator and uses
     * natural ordering.
     */
    private val executor: ExecutorService = ThreadPoolExecutor(
        corePoolSize,
        maximumPoolSize,
        keepAliveSeconds,
        TimeUnit.SECONDS,
        taskQueue,
        threadFactory
    ).apply {
        // Core threads also end after 10 idle seconds, so an idle pool can shrink to zero threads.
        allowCoreThreadTimeOut(true)
    }

    override fun execute(runnable: Runnable?) {
        executor.execute(runnable)
    }

    private class BootThreadFactory : ThreadFactory {

        private val threadCounter = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            // The counter starts at 1, so the threads are named BootThread-1, BootThread-2 and so
            // on.
            return Thread(r, "BootThread-${threadCounter.getAndIncrement()}")
        }
    }
}
