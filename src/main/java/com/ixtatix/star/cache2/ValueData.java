/*
 * Pairs a value with a code and stamps it at construction with an expiry one day ahead.
 */
package com.ixtatix.star.cache2;

import sdk.SdkLoadIndicator_532;

@sdk.SdkMark(code = 532)
public class ValueData {
    public int code;
    public long expired;
    public String value;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 86,400,000 ms is 24 hours, so an instance built at time 1,000 gets an expiry of
        // 86,401,000.
        this.expired = System.currentTimeMillis() + 86400000;
    }

    @Override
    public String toString() {
        return "ValueData{value='" + this.value + '\'' + ", code=" + this.code + ", expired=" + this.expired + '}';
    }
}
