/*
 * Mic permission check request; type and mute are sent as strings.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 检查麦克风权限
public class CheckMicPermissionReq extends BridgeBaseReq {

    public String type;
    public String mute;
}
