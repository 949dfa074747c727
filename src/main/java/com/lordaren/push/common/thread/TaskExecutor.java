/*
 * Shared two-thread pool for background work, reached through getInstance or the public executor
 * field; execute and submit pass straight through to it.
 */
package com.lordaren.push.common.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

@SdkMark(code = 82)
public class TaskExecutor {
    /**
     * Core and maximum size are both 2 and the queue is unbounded, so at most two tasks run at
     * once and extra tasks wait instead of being rejected.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            2,
            2,
            10,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "MatrixThread");
                }
            });
    public static TaskExecutor instance;

    static {
        SdkLoadIndicator_82.trigger();
    }

    public TaskExecutor() {
        // Lets even the two core threads exit after 10 seconds idle; new ones are created on
        // demand.
        executor.allowCoreThreadTimeOut(true);
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Future submit(Callable callable) {
        return executor.submit(callable);
    }
}
