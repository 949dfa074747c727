/*
 * Response payload that reports device orientation and whether location, Wi-Fi and Bluetooth are
 * turned on.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * The switches are Boolean objects, so a switch that was never set reads as null, not false.
 */
public class GetSystemSettingRsp extends BridgeBaseRsp {
    /**
     * 设备方向
     */
    public String deviceOrientation;
    /**
     * 地理位置开关
     */
    public Boolean locationEnabled;
    /**
     * wifi开关
     */
    public Boolean wifiEnabled;
    /**
     * 设备蓝牙的开关
     */
    public Boolean bluetoothEnabled;
}
