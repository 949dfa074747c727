/*
 * Response for the add-shortcut action, holding one text message beyond the base fields.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

// 添加桌面快捷方式
public class AddDesktopShortcutRsp extends BridgeBaseRsp {

    public String message;
}
