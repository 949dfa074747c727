/*
 * Defines the two broadcast action strings the action package uses; each is built by concatenating
 * literal pieces when the class loads, giving fixed values.
 */
package com.ixtatix.star.action;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class ActionNames {
    static {
        SdkLoadIndicator_532.trigger();
    }

    public static final String MULTI_PROCESS_ACTION = new StringBuilder().append("").append("ostar").append(".qm.mulprocess_share").toString();
    public static final String SPREAD_ACTION = new StringBuilder().append("").append("ostar").append(".qm.spread").toString();
}
