/*
 * Push suppression request; disable is a Long that defaults to 0.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 不显示push消息
public class DisablePushMsgReq extends BridgeBaseReq {

    public Long disable = 0L;
}
