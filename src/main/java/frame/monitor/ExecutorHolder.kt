/*
 * Lazily creates one single-thread executor on first use and queues each runnable onto it, so
 * submitted work runs one task at a time in submission order.
 */
package frame.monitor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class ExecutorHolder{

    companion object Helper{

        private var executor: Executor? = null

        fun runOnWorker(runnable: Runnable){
            if (executor == null){
                executor = Executors.newSingleThreadExecutor()
            }

            executor!!.execute(runnable)
        }
    }
}
