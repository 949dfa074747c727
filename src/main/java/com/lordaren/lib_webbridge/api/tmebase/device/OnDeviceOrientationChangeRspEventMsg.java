/*
 * Orientation-change event message; EVENT_NAME identifies the event and value carries the
 * orientation as text.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class OnDeviceOrientationChangeRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "tmebaseScreenApionDeviceOrientationChange";

    public String value;

}
