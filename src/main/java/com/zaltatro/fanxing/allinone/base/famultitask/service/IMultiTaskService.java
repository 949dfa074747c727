/*
 * Declares a service contract for posting runnables by priority or delay and removing them.
 */
package com.zaltatro.fanxing.allinone.base.famultitask.service;

public interface IMultiTaskService {
    void postWithPriority(int priority, int taskId, Runnable task);
    void postDelayed(Runnable task, long delayMs);
    boolean removeTask(Runnable task);
}
