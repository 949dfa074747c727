/*
 * Stand-in for Huawei's hmf tasks library (no registry serves it): a token that tells whether
 * cancellation was asked for and runs the listeners registered on it.
 */
package com.huawei.hmf.tasks;

public abstract class CancellationToken {

    public abstract boolean isCancellationRequested();

    public abstract CancellationToken register(Runnable listener);
}
