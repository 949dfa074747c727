/*
 * Share response with a numeric channle field, 0 by default, and a message.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

// 调起内容分享
public class CallShareUnionRsp extends BridgeBaseRsp {

    public Long channle = 0L;
    public String message;
}
