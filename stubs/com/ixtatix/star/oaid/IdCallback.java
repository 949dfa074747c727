/*
 * Stand-in for the Ostar device-id SDK's OAID callback (the SDK is not served): a supplier reports
 * whether the device supports the ids, the two ids it read, and whether ad tracking is limited.
 */
package com.ixtatix.star.oaid;

public interface IdCallback {
    void callbackOaid(boolean supported, String aaid, String oaid, boolean limited);
}
