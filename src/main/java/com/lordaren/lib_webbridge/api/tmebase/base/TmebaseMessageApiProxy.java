/*
 * Declares the three message operations a host supplies: post a message, and register or
 * unregister the receive-message listener. Each takes a BridgeAction typed by its request and
 * DefaultResponse, returns a boolean, and inherits the lifecycle hooks of BridgeProxyBase.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmebaseMessageApiProxy extends BridgeProxyBase {

    boolean doActionTmebaseMessageApipostMessageToWeb(BridgeAction<PostMessageToWebReq, DefaultResponse> bridgeAction);
    boolean doActionRegistertmebaseMessageApionReceiveMessageToWeb(BridgeAction<OnReceiveMessageToWebReq, DefaultResponse> bridgeAction);
    boolean doActionUnregistertmebaseMessageApionReceiveMessageToWeb(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
    
}
