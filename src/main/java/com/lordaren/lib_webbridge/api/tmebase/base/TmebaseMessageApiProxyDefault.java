/*
 * Fallback message proxy: registering or unregistering the receive-message listener switches
 * TMEBASEMESSAGE_EVENT_1 on or off in the context's proxy manager and then replies with a newly
 * constructed DefaultResponse. Posting a message only logs and returns false, and the lifecycle
 * hooks do nothing.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseMessageApiProxyDefault implements TmebaseMessageApiProxy {

    private static final String TAG = "tmebaseMessageApiProxyDefault";

    @Override
    public boolean doActionTmebaseMessageApipostMessageToWeb(BridgeAction<PostMessageToWebReq, DefaultResponse> bridgeAction) {

        // Logs the request and returns false without calling rspBack, so this method sends no
        // reply.
        WebLog.i(TAG,"doActionTmebaseMessageApipostMessageToWeb,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionRegistertmebaseMessageApionReceiveMessageToWeb(BridgeAction<OnReceiveMessageToWebReq, DefaultResponse> bridgeAction) {

        WebLog.i(TAG,"doActionRegistertmebaseMessageApionReceiveMessageToWeb,req="+bridgeAction.req.toString());

        // Registers the same event name that TmebaseMessageEventDefault sends under.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister(TmebaseMessageEventDefault.TMEBASEMESSAGE_EVENT_1);

        // The reply goes out before true is returned, so the caller's callback has already run
        // when this method returns.
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregistertmebaseMessageApionReceiveMessageToWeb(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {

        WebLog.i(TAG,"doActionUnregistertmebaseMessageApionReceiveMessageToWeb,req="+bridgeAction.req.toString());

        // Unregisters the same event name and then replies in the same way.
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister(TmebaseMessageEventDefault.TMEBASEMESSAGE_EVENT_1);

        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * No state is set up or released at any lifecycle stage here.
     */
    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }
}
