/*
 * Delivers every completed task, whatever its outcome, to an OnCompleteListener on the given
 * executor. cancel nulls the listener under lock c, and the runnable re-reads it under that same
 * lock, so delivery stops once cancel has returned.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

import sdk.SdkLoadIndicator_107;
import sdk.SdkMark;

@SdkMark(code = 107)
public final class d_2<TResult> implements ExecuteResult<TResult> {

    Executor a;
    private OnCompleteListener<TResult> b;
    private final Object c = new Object();

    static {
        SdkLoadIndicator_107.trigger();
    }

    d_2(Executor executor, OnCompleteListener<TResult> listener) {
        this.b = listener;
        this.a = executor;
    }

    @Override
    public final void cancel() {
        synchronized (c) {
            b = null;
        }
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // No outcome is checked here, unlike the success, failure and cancel delivery classes in
        // this package, which filter before scheduling.
        a.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (c) {
                    if (b != null) {
                        b.onComplete(task);
                    }
                }
            }
        });
    }
}
