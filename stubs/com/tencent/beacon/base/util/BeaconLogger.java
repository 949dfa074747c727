/*
 * Stand-in for Tencent Beacon's logger hook (no registry serves Beacon): the SDK's own log lines
 * go through the logger that the app sets.
 */
package com.tencent.beacon.base.util;

public interface BeaconLogger {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void printStackTrace(Throwable throwable);
}
