/*
 * Contract for reading a value by key and storing a value under a key.
 */
package com.ixtatix.star.sdk;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface IOstarInterface {


    public abstract String trigger(String key);

    public abstract void update(String key, String value);

}
