package com.zaltatro.boot.taskframework.task

/**
 * Task state.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TaskState
