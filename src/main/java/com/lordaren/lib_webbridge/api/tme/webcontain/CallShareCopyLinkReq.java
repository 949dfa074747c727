/*
 * Request holding the text for the copy-link success popup.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 调起内容分享 复制链接成功弹窗
public class CallShareCopyLinkReq extends BridgeBaseReq {

    public String message;
}
