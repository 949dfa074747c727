package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * Device details for the page; the Long fields default to 0 rather than null.
 */
public class GetDeviceBaseInfoRsp extends BridgeBaseRsp {
    //brand 设备品牌
    public String brand;
    //系统版本
    public String system;
    //platform 平台
    public String platform;
    //系统语言
    public String language;
    //imei 国际移动设备识别码
    public String imei;
    public String imei36;
    //model 设备型号
    public String model;
    //udid 设备唯一id
    public String udid;
    //bit 应用位数
    public String bit;
    public String env;
    public String content;
    //状态栏高度
    public Long statusBarHeight = 0L;
    //安全区域底部距离
    public Long safeBottom = 0L;
    //安全区域顶部距离
    public Long safeTop = 0L;
    //CPU等级
    public Long cpuLevel = 0L;
    //GPU等级
    public Long gpuLevel = 0L;
}
