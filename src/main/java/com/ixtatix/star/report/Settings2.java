/*
 * Holds process-wide settings in one lazily created instance; the report classes read its appId
 * when sending.
 */
package com.ixtatix.star.report;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class Settings2 {

    /**
     * Public and mutable; it stays null until some caller assigns it.
     */
    public String appId;

    static {
        SdkLoadIndicator_532.trigger();
    }

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static synchronized Settings2 getInstance() {
        if (instance == null) {
            synchronized (Settings2.class) {
                if (instance == null) {
                    instance = new Settings2();
                }
            }
        }
        return instance;
    }

    public static volatile Settings2 instance;

}
