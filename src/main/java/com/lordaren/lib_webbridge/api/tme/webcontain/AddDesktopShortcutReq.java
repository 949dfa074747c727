/*
 * Request data for the add-shortcut action; both fields are null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 添加桌面快捷方式
public class AddDesktopShortcutReq extends BridgeBaseReq {

    public String shortcutId;
    public String guidePageUrl;
}
