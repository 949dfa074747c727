package com.lordaren.fireeye.cosupload.chainlib.internal

import com.lordaren.fireeye.cosupload.chainlib.Call
import com.lordaren.fireeye.cosupload.chainlib.Request
import com.lordaren.fireeye.cosupload.chainlib.Response
import com.lordaren.fireeye.lib.base.FireEyeLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs enqueued calls one at a time on a single worker thread fed by an unbounded FIFO queue.
 * Threads are made on demand and logged, each named with the next counter value. An idle worker
 * exits after 60 seconds, and the next call gets a new thread with a higher number.
 */
class RealExecutor : Executor {
    private var threadId = AtomicLong(1)
    private val executor: ThreadPoolExecutor =
            ThreadPoolExecutor(
                    1, 1, 60L,
                    TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(),
                    ThreadFactory {
                        val threadName = "CosUpload-${threadId.getAndIncrement()}"
                        FireEyeLog.i("RealExecutor", "create thread $threadName")
                        Thread(it, threadName)
                    }).apply {
                // Lets even the one core thread time out, so no thread stays alive while the queue
                // is empty.
                allowCoreThreadTimeOut(true)
            }

    override fun enqueue(call: Call<Request, Response>) {
        // Throws ClassCastException for any Call that is not a RealCall, before the try block.
        val call = call as RealCall<Request, Response>
        try {
            executor.execute(call)
        } catch (e: Exception) {
            // A rejection from the pool goes to the call's stored callback and is not rethrown.
            call.callback?.onFailure(call, e)
        }
    }
}
