/*
 * Delivers a task's cancellation to an OnCanceledListener on a chosen executor. onComplete acts
 * only when the task was canceled. cancel clears the listener under the same lock the delivery
 * takes, so once cancel returns no later delivery reaches the listener.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

import sdk.SdkLoadIndicator_107;
import sdk.SdkMark;

@SdkMark(code = 107)
public final class b_2<TResult> implements ExecuteResult<TResult> {
    private final Object c = new Object();

    private Executor b;

    private OnCanceledListener a;

    static {
        SdkLoadIndicator_107.trigger();
    }

    b_2(Executor executor, OnCanceledListener listener) {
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
        if (task.isCanceled()) {
            // The listener is read inside the runnable rather than captured here, so a cancel
            // between scheduling and running still suppresses the callback.
            b.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (c) {
                        if (a != null) {
                            a.onCanceled();
                        }
                    }
                }
            });
        }
    }
}
