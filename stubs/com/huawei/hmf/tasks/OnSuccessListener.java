/*
 * Stand-in for Huawei's hmf tasks library (no registry serves it): hears a task's result.
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
