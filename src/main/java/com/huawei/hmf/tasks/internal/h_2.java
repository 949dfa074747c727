/*
 * Delivers a successful task's result to an OnSuccessListener on the given executor. Only tasks
 * that report success and are not canceled are scheduled. cancel clears the listener under lock c,
 * and the runnable takes that same lock before reading it, so after cancel returns the listener
 * receives no result.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

import sdk.SdkLoadIndicator_107;
import sdk.SdkMark;

@SdkMark(code = 107)
public final class h_2<TResult> implements ExecuteResult<TResult> {
    private final Object c = new Object();

    private Executor b;

    private OnSuccessListener<TResult> a;

    static {
        SdkLoadIndicator_107.trigger();
    }

    h_2(Executor executor, OnSuccessListener<TResult> listener) {
        this.a = listener;
        this.b = executor;
    }

    @Override
    public final void cancel() {
        synchronized (c) {
            a = null;
        }
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            b.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (c) {
                        if (a != null) {
                            // getResult is read on the executor's thread after the listener has
                            // been found non-null, so a canceled listener never causes the result
                            // to be fetched.
                            a.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
