/*
 * Stand-in for Huawei's hmf tasks library (no registry serves it): a listener registration that
 * hears a task's completion and can be cancelled.
 */
package com.huawei.hmf.tasks;

public interface ExecuteResult<TResult> {

    void onComplete(Task<TResult> task);

    void cancel();
}
