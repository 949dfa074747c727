/*
 * Relays a tmebase postMessageToWeb request as an event. It copies the request message into a
 * PostMessage and sends it through the bridge context's sendEventToOtherWebs under the name
 * tmebaseMessageApionReceiveMessageToWeb. It then answers the caller with an empty DefaultResponse
 * and returns true.
 */
package com.lordaren.lib_webbridge.proxy;

import com.lordaren.lib_webbridge.api.tmebase.base.PostMessageToWebReq;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseMessageApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;

public class TmeBaseMessageProxyImpl extends TmebaseMessageApiProxyDefault {
    @Override
    public boolean doActionTmebaseMessageApipostMessageToWeb(BridgeAction<PostMessageToWebReq, DefaultResponse> action) {
        WebContainProxyBase.PostMessage postMessage = new WebContainProxyBase.PostMessage();
        postMessage.message = action.req.message;
        action.bridgeContext.sendEventToOtherWebs("tmebaseMessageApionReceiveMessageToWeb", postMessage);
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
}
