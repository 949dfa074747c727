/*
 * Stand-in for Huawei's hmf tasks library (no registry serves it): hears that a task ended,
 * whatever its outcome.
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
