/*
 * Event payload named receiveMessageToWeb carrying a single message string, the same field that
 * PostMessageToWebReq holds.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

/*
 *
 * 监听native发来的消息（协议方法）
 *
 * */
public class ReceiveMessageToWebRspEventMsg extends BridgeBaseEventMsg {

    public static final String EVENT_NAME = "receiveMessageToWeb";
    public String message;
}
