/*
 * Counts outcomes from a fixed number b of tasks and completes one Void result once all have
 * reported. Each callback increments d under lock a and then checks whether b is reached. A
 * recorded failure takes precedence over cancellation, and cancellation takes precedence over
 * success.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

import sdk.SdkLoadIndicator_107;
import sdk.SdkMark;

@SdkMark(code = 107)
final class e_2<TResult> implements OnCanceledListener, OnFailureListener,
    OnSuccessListener<TResult> {
    private final Object a = new Object();

    private final int b;

    private final i_2<Void> c;

    private int d;
    private Exception e;
    private boolean f;

    static {
        SdkLoadIndicator_107.trigger();
    }

    e_2(int expectedCount, i_2<Void> result) {
        this.b = expectedCount;
        this.c = result;
    }

    // Completes the result once all expected tasks have reported
    private void a() {
        // Example: with b = 3, success, cancel, success ends in c.a() with no argument. Any
        // failure among them instead ends in an ExecutionException wrapping the last exception
        // recorded. With b = 0 nothing fires, because this check runs only inside a callback.
        if ((d >= b)) {
            if (e != null) {
                c.a(new ExecutionException("a task failed", e));
            } else if (f) {
                c.a();
            } else {
                c.a((Void) null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (a) {
            d++;
            f = true;
            a();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        synchronized (a) {
            d++;
            this.e = exception;
            a();
        }
    }

    @Override
    public final void onSuccess(TResult result) {
        synchronized (a) {
            d++;
            a();
        }
    }
}
