/*
 * Plain holder that pairs a key with a code, an expiry time and a value; the constructor sets only
 * the key.
 */
package com.ixtatix.star.cache2;

import sdk.SdkLoadIndicator_532;

@sdk.SdkMark(code = 532)
public class CacheValue {
    public int code;
    public long expiry;
    public String value;
    public String key;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public CacheValue(String key) {
        this.key = key;
    }
}
