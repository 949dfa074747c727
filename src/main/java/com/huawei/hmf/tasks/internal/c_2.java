/*
 * A cancellation token that queues listeners in a while flag c is false. Once c is set, newly
 * registered listeners run at once on the registering thread instead of being queued.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.CancellationToken;

import java.util.ArrayList;
import java.util.List;

import sdk.SdkLoadIndicator_107;
import sdk.SdkMark;

@SdkMark(code = 107)
public final class c_2 extends CancellationToken {
    public final List<Runnable> a = new ArrayList<Runnable>();
    public final Object b = new Object();
    public boolean c = false;

    static {
        SdkLoadIndicator_107.trigger();
    }

    @Override
    public final boolean isCancellationRequested() {
        return this.c;
    }

    @Override
    public final CancellationToken register(Runnable listener) {
        synchronized (b) {
            if (c) {
                // Runs while holding lock b, so a listener that blocks also holds up other
                // register calls.
                listener.run();
            } else {
                a.add(listener);
            }
        }
        return this;
    }
}
