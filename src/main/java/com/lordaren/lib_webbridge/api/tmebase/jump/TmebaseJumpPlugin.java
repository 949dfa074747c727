/*
 * Receives the three page-navigation actions from a web page and hands each one to the navigation
 * handler obtained from the proxy manager. For a matching action name, onEvent parses the JSON
 * message into that action's request type, wraps it together with a ProxyCallback in a
 * BridgeAction, and returns the handler's boolean. The ProxyCallback later turns the handler's
 * result into a JSON envelope with a code field and sends it back through BridgeCallback, keyed by
 * the request's callback field. Unmatched actions go to the superclass.
 */
package com.lordaren.lib_webbridge.api.tmebase.jump;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class TmebaseJumpPlugin extends WebBridgePlugin {

    /**
     * Log tag used when building a reply fails.
     */
    private static final String TAG = "tmebaseJump";
	
	@Override
    @NotNull
    public Set<String> getActionSet() {
        // A new set is built on each call, holding exactly the three action names that onEvent
        // handles below.
        Set<String>list = new HashSet<String>();
        list.add(TMEBASEJUMP_ACTION_1);
        list.add(TMEBASEJUMP_ACTION_2);
        list.add(TMEBASEJUMP_ACTION_3);
        return list;
    }

    /**
     * These strings are the action names a page sends; they must match the keys tested in onEvent.
     */
    public static final String TMEBASEJUMP_ACTION_1 = "tmebaseJumpApiopenPage";
    public static final String TMEBASEJUMP_ACTION_2 = "tmebaseJumpApiclosePage";
    public static final String TMEBASEJUMP_ACTION_3 = "tmebaseJumpApireloadPage";


    @Override
    public boolean onEvent(@NotNull String action, @NotNull String message, BridgeCallback callback) {
        // Each branch returns, so at most one handler runs per event.
        if(TMEBASEJUMP_ACTION_1.equals(action)) {
            // The request is parsed before the callback is built because both callback paths read
            // its callback field; it is final so that the anonymous class can capture it.
            final OpenPageReq openPageReq = getGson().fromJson(message, OpenPageReq.class);

            BridgeAction<OpenPageReq, DefaultResponse> bridgeAction = new BridgeAction<OpenPageReq, DefaultResponse>(getBridgeContext(), action, openPageReq,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse data) {
                        try {
                            // The typed response is turned into a JSON tree so that it nests as an
                            // object under data rather than as an escaped string; a null response
                            // becomes data null.
                            String dataStr = getGson().toJson(data);
                            com.google.gson.JsonObject dataobject = getGson().fromJson(dataStr, com.google.gson.JsonObject.class);

                            com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                            // Success envelope, for example {"code":0,"data":{...}}, delivered to
                            // the callback id taken from the request.
                            resobject.addProperty("code", 0L);
                            resobject.add("data", dataobject);

                            callback.callback(openPageReq.callback, resobject.toString());
                        } catch (Exception e) {
                            // If serializing fails, the page still gets a reply, with code -60 and
                            // a fixed message, so the call is not left unanswered.
                            WebLog.e(TAG, "onEvent: err", e);
                            com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                            resobject.addProperty("code", -60L);
                            resobject.addProperty("msg", "webbridge json transform err");
                            callback.callback(openPageReq.callback, resobject.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errCode, String errMsg) {
                        // Failures reported by the handler reach the page as code -1 with the
                        // handler's message.
                        com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                        resobject.addProperty("code", -1L);
                        resobject.addProperty("msg", errMsg);

                        callback.callback(openPageReq.callback, resobject.toString());
                    }
                });
            // The handler decides the return value; TmebaseJumpApiProxyDefault, for example,
            // returns false and never calls the callback.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseJumpApi().doActionTmebaseJumpApiopenPage(bridgeAction);
        }

        else if(TMEBASEJUMP_ACTION_2.equals(action)) {
            // Same flow as openPage but with ClosePageReq, whose instanceId stays 0 when the
            // message omits it.
            final ClosePageReq closePageReq = getGson().fromJson(message, ClosePageReq.class);

            BridgeAction<ClosePageReq, DefaultResponse> bridgeAction = new BridgeAction<ClosePageReq, DefaultResponse>(getBridgeContext(), action, closePageReq,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse data) {
                        try {
                            // The close reply is built the same way, so a page sees the same code
                            // values for every navigation action.
                            String dataStr = getGson().toJson(data);
                            com.google.gson.JsonObject dataobject = getGson().fromJson(dataStr, com.google.gson.JsonObject.class);

                            com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                            resobject.addProperty("code", 0L);
                            resobject.add("data", dataobject);

                            callback.callback(closePageReq.callback, resobject.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                            resobject.addProperty("code", -60L);
                            resobject.addProperty("msg", "webbridge json transform err");
                            callback.callback(closePageReq.callback, resobject.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errCode, String errMsg) {
                        com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                        resobject.addProperty("code", -1L);
                        resobject.addProperty("msg", errMsg);

                        callback.callback(closePageReq.callback, resobject.toString());
                    }
                });
            // Routed to the close handler; the reply envelope matches the openPage branch.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseJumpApi().doActionTmebaseJumpApiclosePage(bridgeAction);
        }

        else if(TMEBASEJUMP_ACTION_3.equals(action)) {
            // Reload takes a DefaultRequest, and its replies go to that request's callback field.
            final DefaultRequest defaultRequest = getGson().fromJson(message, DefaultRequest.class);

            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(), action, defaultRequest,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse data) {
                        try {
                            String dataStr = getGson().toJson(data);
                            com.google.gson.JsonObject dataobject = getGson().fromJson(dataStr, com.google.gson.JsonObject.class);

                            com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                            resobject.addProperty("code", 0L);
                            resobject.add("data", dataobject);

                            callback.callback(defaultRequest.callback, resobject.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                            resobject.addProperty("code", -60L);
                            resobject.addProperty("msg", "webbridge json transform err");
                            callback.callback(defaultRequest.callback, resobject.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errCode, String errMsg) {
                        com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                        resobject.addProperty("code", -1L);
                        resobject.addProperty("msg", errMsg);

                        callback.callback(defaultRequest.callback, resobject.toString());
                    }
                });
            // Routed to the reload handler on the same navigation proxy.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseJumpApi().doActionTmebaseJumpApireloadPage(bridgeAction);
        }

        // Actions outside the three names are left to the superclass, whose result is returned
        // unchanged.
        return super.onEvent(action, message, callback);
    }

}
