/*
 * Declares one method that delivers a receive-message event payload.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

public interface TmebaseMessageEvent {
    void sendtmebaseMessageApionReceiveMessageToWeb(OnReceiveMessageToWebRspEventMsg eventMsg);
}
