/*
 * Callbacks for a whole batch of tasks starting and finishing, and for each task's start, progress
 * and result.
 */
package com.zaltatro.modulesv.api.task;

public interface OnTaskBusExecuteListener {


    void onTaskFinish(Task task, boolean success);

    void onTaskStart(Task task);

    void onTaskProgress(Task task, int progress);

    void onTaskBusFinish();

    void onTaskBusStart();
}
