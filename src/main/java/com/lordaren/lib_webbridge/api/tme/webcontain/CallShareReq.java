/*
 * Share request with title, content, cover and link strings, each null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 调起内容分享
public class CallShareReq extends BridgeBaseReq {

    public String title;
    public String content;
    public String cover;
    public String link;
}
