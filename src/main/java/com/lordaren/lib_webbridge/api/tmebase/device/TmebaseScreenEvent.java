/*
 * Contract for pushing device orientation change events to the page.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

public interface  TmebaseScreenEvent {
    void sendtmebaseScreenApionDeviceOrientationChange(OnDeviceOrientationChangeRspEventMsg rspMsg);
}
