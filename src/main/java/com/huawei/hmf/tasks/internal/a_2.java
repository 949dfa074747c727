/*
 * Supplies executors for the task code. a() builds a new thread pool sized from the processor
 * count, and b() returns one shared executor that posts each task to the Android main looper.
 */
package com.huawei.hmf.tasks.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sdk.SdkLoadIndicator_107;
import sdk.SdkMark;

@SdkMark(code = 107)
public final class a_2 {
    static {
        SdkLoadIndicator_107.trigger();
    }

    private static final a_2 a = new a_2();

    private static final int c = Runtime.getRuntime().availableProcessors();

    /**
     * Example: on 8 processors, d is 9 core threads and e is a maximum of 17.
     */
    private static final int d = c + 1;

    private static final int e = (c * 2) + 1;

    private final Executor b;

    public a_2() {
        b = new a_3();
    }

    public static ExecutorService a() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(d, e, 1L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Core threads also end after one second idle, so an idle pool shrinks to zero threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor b() {
        return a.b;
    }

    // Runs tasks on the main thread
    @SdkMark(code = 107)
    static final class a_3 implements Executor {
        @Override
        public final void execute(Runnable command) {
            // A new Handler on the main looper is created per task, and post only queues the
            // command, so it runs later on the main thread and never inline.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
