/*
 * Request naming the display orientation to apply, as a string in value.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetDeviceOrientationReq extends BridgeBaseReq {
    /**
     * 设备显示方向
     */
    public String value;

}
