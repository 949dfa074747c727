/*
 * Empty SdkTag implementation whose constructor ignores its className argument.
 */
package com.ixtatix.star.marker;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class SdkTagImpl implements SdkTag{

    static {
        SdkLoadIndicator_532.trigger();
    }

    public SdkTagImpl(String className){
    }
}
