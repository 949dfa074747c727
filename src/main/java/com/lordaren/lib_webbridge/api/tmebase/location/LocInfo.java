package com.lordaren.lib_webbridge.api.tmebase.location;

import com.lordaren.lib_webbridge.core.BridgeBaseInfo;

/**
 * 全局唯一的实体class类，其他地方请勿重复定义
 * 经纬度信息 (LocInfo)
 *
 * 注意：大驼峰规约，不允许有下划线
 *
 */
public class LocInfo extends BridgeBaseInfo {

    /**
     * Coordinates are kept as strings, so they are passed through to JS without any number
     * formatting.
     */
    public String lat       ;    //  原始类型：string; 描述：纬度
    public String lng       ;    //  原始类型：string; 描述：经度
}
