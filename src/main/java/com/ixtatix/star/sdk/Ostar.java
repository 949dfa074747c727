/*
 * Wraps a ConfigInfo built from three strings and answers every query by delegating to it.
 */
package com.ixtatix.star.sdk;

import com.ixtatix.star.core.ConfigInfo;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class Ostar {

    public final ConfigInfo config;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public Ostar(String bytes) {
        // The one-string form fills the first two ConfigInfo arguments with empty strings.
        this("", "", bytes);
    }

    public Ostar() {
        // The no-argument form passes an empty string as the third argument as well.
        this("");
    }

    public Ostar(String s1, String s2, String bytes) {
        config = new ConfigInfo(s1, s2, bytes);
    }


    public String getOstar16() {
        return config.getOstar16();
    }

    public String getOstar36() {
        return config.getOstar36();
    }


    public boolean isEmpty() {
        return config.isEmpty();
    }

    @Override
    public String toString() {
        return config.toString();
    }

}
