/*
 * Callback the bus calls with each dispatched event, and with stored events replayed when a
 * subscriber registers.
 */
package com.tencent.beacon.a.a;

import sdk.SdkMark;

@SdkMark(code = 533)
public interface d_2 {
    void a(c_2 event);
}
