/*
 * Stand-in for Huawei's hmf tasks library (no registry serves it): hears that a task failed.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception exception);
}
