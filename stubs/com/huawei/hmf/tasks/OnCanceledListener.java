/*
 * Stand-in for Huawei's hmf tasks library (no registry serves it): hears that a task was cancelled.
 */
package com.huawei.hmf.tasks;

public interface OnCanceledListener {

    void onCanceled();
}
