/*
 * Response payload that describes the device hardware and platform: CPU and GPU levels and CPU
 * type, memory, a device id, platform, system, language, brand, model and bitness.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * Only the two level fields have a default, which is 0. Every text field stays null until it is
 * set.
 */
public class GetDeviceInfoRsp extends BridgeBaseRsp {
    /**
     * cpu设备级别
     */
    public Long cpuLevel = 0L;
    /**
     * cpu型号
     */
    public String cpuType;
    /**
     * gpu设备级别
     */
    public Long gpuLevel = 0L;
    /**
     * 内存数据
     */
    public String memorySize;
    /**
     * unique device id
     */
    public String udid;
    /**
     * 设备平台，如：ios、android
     */
    public String platform;
    /**
     * 系统如ANDROID13
     */
    public String system;
    /**
     * 当前平台语言
     */
    public String language;
    /**
     * 硬件品牌
     */
    public String brand;
    /**
     * 硬件型号
     */
    public String model;
    /**
     * 位数
     */
    public String bit;
}
