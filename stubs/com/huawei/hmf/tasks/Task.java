/*
 * Stand-in for Huawei's hmf tasks library (no registry serves it): the face of a task's outcome
 * that the library's internal listeners read.
 */
package com.huawei.hmf.tasks;

/**
 * Only these four getters are here. The hmf Task also adds its listeners.
 */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();
}
