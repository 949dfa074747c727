/*
 * Reply to the permission check, giving the permission state as a string.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

// 检查麦克风权限
public class CheckMicPermissionRes extends BridgeBaseRsp {

    public String permission;
}
