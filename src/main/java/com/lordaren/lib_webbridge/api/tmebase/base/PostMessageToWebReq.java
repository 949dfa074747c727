/*
 * Request that carries a text message to be delivered to the web side.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class PostMessageToWebReq extends BridgeBaseReq {
    /**
     * 要发送到web的信息
     */
    public String message;
}
