/*
 * Static helpers that start a group of tasks under one of several threading models. The models are
 * in order on the caller's thread, submitted to the ASYNC pool without waiting, dispatched through
 * an AsyncBlockTaskExecutor the caller can wait on, or run on the main thread. A single-task
 * SyncBlockTaskExecutor variant is also offered. Each helper consults the given Interrupter, so an
 * interrupt stops further tasks from being dispatched.
 */
package com.zaltatro.modulesv.api.task;

import com.zaltatro.modulesv.api.task.executor.ThreadExecutor;
import com.zaltatro.modulesv.api.task.executor.ThreadUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import logging.Logger;

/**
 * 任务执行
 */
public class TaskExecutor {
    //主线程任务
    public static final int TASK_TYPE_UI = 1;
    //异步阻塞任务
    public static final int TASK_TYPE_ASYNC_BLOCK = 2;

    //异步任务
    public static final int TASK_TYPE_ASYNC = 3;

    //同步任务
    public static final int TASK_TYPE_SYNC = 4;
    //同步阻塞任务
    public static final int TASK_TYPE_SYNC_BLOCK = 5;

    //同步阻塞执行单个任务
    public static SyncBlockTaskExecutor executeSyncBlockTask(Task task, Interrupter interrupter) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(task, interrupter, null, 217879396133400L);
            if (proxyResult.isSupported) {
                return (SyncBlockTaskExecutor) proxyResult.result;
            }
        }
        // A null task gives null. An interrupted run also gives null, after counting down the new
        // executor's signal, so callers must handle null in both cases.
        if (task == null) return null;
        //只有一个任务
        SyncBlockTaskExecutor taskExecutor = new SyncBlockTaskExecutor(1);
        if (interrupter.isInterrupt()) {
            taskExecutor.doneSignal.countDown();
            return null;
        }
        taskExecutor.execute(task);
        return taskExecutor;
    }

    //同步任务
    public static void executeSyncTask(Task[] tasks, Interrupter interrupter) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(tasks, interrupter, null, 217866511231005L).isSupported) {
            return;
        }
        // tasks must be non-null. Tasks start in array order on this thread, and the interrupter
        // is checked before each one, so an interrupt stops the rest.
        if (tasks.length == 0) return;
        for (Task task : tasks) {
            if (interrupter.isInterrupt()) return;
            task.start();
        }
    }

    //异步任务,提交到异步线程池执行
    public static void executeAsyncTask(final Task[] tasks, final Interrupter interrupter) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(tasks, interrupter, null, 217875101165599L).isSupported) {
            return;
        }
        if (tasks.length == 0) return;
        for (final Task task : tasks) {
            // The future is stored on the task. The interrupt is checked when the pool runs the
            // job, not at submit time, so jobs already queued before an interrupt still skip their
            // task. The logged count is the milliseconds spent in start().
            task.setFuture(ThreadExecutor.ASYNC.submit(new Runnable() {
                @Override
                public void run() {
                    if (interrupter.isInterrupt()) return;
                    long s = System.currentTimeMillis();
                    task.start();
                    Logger.log("STEP COUNT  TAG: MANGER_async_task_" + task.mName + ", COUNT:"
                            + (System.currentTimeMillis() - s));
                }
            }));
        }
    }

    //异步阻塞任务,调用方通过 barrier 等待全部完成
    public static AsyncBlockTaskExecutor executeAsyncBlockTask(Task[] tasks, Interrupter interrupter) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tasks, interrupter, null, 217870806198302L);
            if (proxyResult.isSupported) {
                return (AsyncBlockTaskExecutor) proxyResult.result;
            }
        }
        if (tasks == null) {
            return null;
        }
        // Sized to tasks.length. A task skipped because of an interrupt counts the signal down
        // here instead of running. Example: with three tasks and an interrupt set after the first,
        // this makes one execute() call and two countDown() calls.
        AsyncBlockTaskExecutor executor = new AsyncBlockTaskExecutor(tasks.length);
        for (Task task : tasks) {
            if (interrupter.isInterrupt()) {
                executor.doneSignal.countDown();
            } else {
                executor.execute(task);
            }
        }
        return executor;
    }

    //在主线程执行任务
    public static void executeUiTask(Task[] tasks, Interrupter interrupter) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(tasks, interrupter, null, 217862216263708L).isSupported) {
            return;
        }
        if (tasks.length == 0) {
            return;
        }
        for (final Task task : tasks) {
            if (interrupter.isInterrupt()) return;
            // On the main thread, tasks start inline in order. From any other thread each task is
            // posted to MAIN and this method returns without waiting; the interrupt is checked
            // only at posting time.
            if (ThreadUtils.isInMainThread()) {
                task.start();
            } else {
                ThreadExecutor.MAIN.execute(new Runnable() {
                    @Override
                    public void run() {
                        task.start();
                    }
                });
            }
        }
    }
}
