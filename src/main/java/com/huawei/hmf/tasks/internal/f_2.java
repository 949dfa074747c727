/*
 * Delivers a failed task's exception to an OnFailureListener on the given executor. A task counts
 * as failed only when it is neither successful nor canceled, so a canceled task produces no call.
 * cancel clears the listener under lock c, which the runnable also takes, so no delivery reaches
 * the listener after cancel returns.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

import sdk.SdkLoadIndicator_107;
import sdk.SdkMark;

@SdkMark(code = 107)
public final class f_2<TResult> implements ExecuteResult<TResult> {
    private final Object c = new Object();

    private Executor b;

    private OnFailureListener a;

    static {
        SdkLoadIndicator_107.trigger();
    }

    f_2(Executor executor, OnFailureListener listener) {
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
        if (!task.isSuccessful() && !task.isCanceled()) {
            b.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (c) {
                        if (a != null) {
                            // getException is read when the runnable runs on the executor's
                            // thread, not when onComplete is called.
                            a.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
