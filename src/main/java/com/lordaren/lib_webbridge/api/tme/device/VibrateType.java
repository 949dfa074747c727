/*
 * Constants for the five vibration levels, from 1 as light to 5 as heaviest, matching
 * VibrateReq.type.
 */
package com.lordaren.lib_webbridge.api.tme.device;

//震动级别
public interface VibrateType {
    public static final int light = 1;
    public static final int medium = 2;
    public static final int heavy = 3;
    public static final int heavier = 4;
    public static final int heaviest = 5;
}
