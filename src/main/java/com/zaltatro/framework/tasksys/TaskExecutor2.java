/*
 * Shared single-thread executor, so submitted task-system jobs run one at a time in submission
 * order.
 */
package com.zaltatro.framework.tasksys;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor2 {

    private static volatile TaskExecutor2 instance;

    private ExecutorService executor = null;

    // 将构造方法设为私有，防止外部实例化
    private TaskExecutor2() {
        executor = Executors.newFixedThreadPool(1);
    }

    public static synchronized TaskExecutor2 getInstance() {
        if (instance == null) {
            instance = new TaskExecutor2();
        }
        return instance;
    }

    public void execute(Runnable runner) {
        // A null runner is ignored, and a shut-down executor skips the job instead of throwing.
        if (runner != null && !executor.isShutdown() && executor != null) {
            executor.execute(runner);
        }
    }
}
