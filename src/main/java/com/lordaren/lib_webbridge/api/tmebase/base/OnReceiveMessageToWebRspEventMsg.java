/*
 * Event message that carries text from the native side to the web page under its EVENT_NAME. The
 * message field stays null unless the sender sets it.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class OnReceiveMessageToWebRspEventMsg extends BridgeBaseEventMsg {
    public final static String EVENT_NAME = "tmebaseMessageApionReceiveMessageToWeb";
    /**
     * 接收到Native传过来的消息
     */
    public String message;
}
