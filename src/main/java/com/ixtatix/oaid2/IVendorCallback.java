/*
 * Receives one result: a success flag, an oaid string and a message.
 */
package com.ixtatix.oaid2;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface IVendorCallback {

    void onResult(boolean success, String oaid, String message);

}
