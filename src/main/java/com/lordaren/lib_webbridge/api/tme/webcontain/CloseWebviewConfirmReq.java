/*
 * Texts for the close-confirm dialog: the close and cancel button labels and the title.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 关闭页面确认弹窗
public class CloseWebviewConfirmReq extends BridgeBaseReq {

    public String closeBtn;
    public String cancelBtn;
    public String title;
}
