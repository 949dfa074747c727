package com.lordaren.lib_webbridge.api.tme.device;

/**
 * Coordinates are kept as strings, not as numbers.
 */
public class LocInfo {
    //lng 经度
    public String lng;
    //lat 纬度
    public String lat;
}
