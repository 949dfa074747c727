/*
 * Wraps one event and the bus in a task, so the bus's single-thread executor can later call b,
 * which stores the event and then dispatches it.
 */
package com.tencent.beacon.a.a;

import sdk.SdkLoadIndicator_533;
import sdk.SdkMark;

@SdkMark(code = 533)
class a_2 implements Runnable {
    final b_2 b;
    final c_2 a;

    static {
        SdkLoadIndicator_533.trigger();
    }

    a_2(b_2 bus, c_2 event) {
        b = bus;
        a = event;
    }

    @Override
    public void run() {
        b.b(a);
    }
}
