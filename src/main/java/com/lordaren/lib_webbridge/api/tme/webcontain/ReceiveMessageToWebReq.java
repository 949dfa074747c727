package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*
*
* 监听native发来的消息（协议方法）
*
* */
public class ReceiveMessageToWebReq extends BridgeBaseReq {
}
