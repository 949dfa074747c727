/*
 * Response payload that describes the host app: its SDK and client versions, language, theme and
 * whether it is in the foreground. All fields stay null until a handler fills them.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetAppBaseInfoRsp extends BridgeBaseRsp {
    /**
     * sdk版本
     */
    public String sdkVersion;
    /**
     * 客户端版本号
     */
    public String version;
    /**
     * 当前平台语言
     */
    public String language;
    /**
     * 当前主题
     */
    public String theme;
    /**
     * 是否在前台
     */
    public Boolean isFront;
}
