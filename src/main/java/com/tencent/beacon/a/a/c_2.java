/*
 * Event passed through the bus: a is the channel number that selects the subscriber list, the
 * stored-event list and the lock, and b holds optional parameters, which the one-argument
 * constructor leaves null.
 */
package com.tencent.beacon.a.a;

import java.util.Map;

import sdk.SdkLoadIndicator_533;
import sdk.SdkMark;

@SdkMark(code = 533)
public final class c_2 {
    public int a;
    public Map<String, Object> b;

    static {
        SdkLoadIndicator_533.trigger();
    }

    public c_2(int a, Map<String, Object> b) {
        this.a = a;
        this.b = b;
    }

    public c_2(int a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "BusEvent{channel=" + a + ", params=" + b + "}";
    }
}
