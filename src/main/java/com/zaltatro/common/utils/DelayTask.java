package com.zaltatro.common.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task off the calling thread and lets the caller wait for it a bounded time: a crash
 * handler gives the report this long before the process goes.
 */
public class DelayTask {

    private final Runnable task;

    public DelayTask(Runnable task) {
        this.task = task;
    }

    /**
     * executor: where the task runs, a new thread when null. timeoutMs: how long to wait for it;
     * a negative value does not wait. True when the task finished within the wait.
     */
    public boolean execute(Executor executor, long timeoutMs) {
        final CountDownLatch done = new CountDownLatch(1);
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // countDown sits in finally so that a throwing task still releases the waiter.
                    // The exception itself goes on to the executor or thread.
                    done.countDown();
                }
            }
        };
        if (executor != null) {
            executor.execute(wrapped);
        } else {
            new Thread(wrapped, "DelayTask").start();
        }
        // The task is already started, so a negative timeout still runs it and simply doesn't
        // wait.
        if (timeoutMs < 0) {
            return false;
        }
        try {
            // False on timeout; the task keeps running regardless.
            return done.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
