/*
 * Request for the receive-message-to-web event. It adds no fields to the base request.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OnReceiveMessageToWebReq extends BridgeBaseReq {
}
