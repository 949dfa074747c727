package scheduler

import core.DispatcherBase
import dispatch.ParallelismCheck
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Default dispatcher that sends every block to the shared scheduler.
 */
internal object DefaultDispatcher : DispatcherBase() {

    // Hands the block to the shared scheduler as a blocking task, without tail dispatch.
    override fun dispatch(context: CoroutineContext, runnable: Runnable) {
        sharedScheduler.dispatchWithContext(runnable, blockingTaskContext, false)
    }

    @ExperimentalCoroutinesApi
    override fun limitedParallelism(parallelism: Int): DispatcherBase {
        // The argument is validated before the comparison, so an invalid value is rejected even
        // when it is large.
        ParallelismCheck.check(parallelism)
        // A limit at or above the pool size changes nothing.
        if (parallelism >= maxPoolSize) return this
        // Only limits below the pool size get a limited view of this dispatcher.
        return super.limitedParallelism(parallelism)
    }
}
