package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 设备方向发生改变
 */
public class OnDeviceOrientationChangeReq extends BridgeBaseReq {
}
