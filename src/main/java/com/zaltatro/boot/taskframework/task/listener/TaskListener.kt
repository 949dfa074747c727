package com.zaltatro.boot.taskframework.task.listener

import bootgraph.BootTask

/**
 * Task listener.
 */
interface TaskListener {
    /**
     * 任务执行回调
     */
    fun onStart(task: BootTask)

    /**
     * 任务执行成功回调
     */
    fun onSuccess(task: BootTask)

    /**
     * 任务执行失败回调
     */
    fun onFailure(task: BootTask)

    /**
     * 任务被取消
     */
    fun onCancel(task: BootTask)
}
