/*
 * Bridges two web actions, registering and unregistering the ChangeWidgetWebviewDisplay event, to
 * the LiveWidgetProxy held by the proxy manager. onEvent parses the params JSON into a request and
 * wraps it in a BridgeAction whose ProxyCallback turns the proxy's answer into a JSON reply. It
 * then hands the action to the proxy and returns the proxy's boolean. The reply goes through
 * bridgeCallback keyed by the request's callback field, so the proxy decides when, and whether,
 * the web side hears back. Any other action name falls through to the base plugin.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * js可见流式悬浮窗
 */
public class LiveWidgetPlugin extends WebBridgePlugin {
    private static final String TAG = "liveWidget";
    public static final String LIVEWIDGET_ACTION_1 = "registerChangeWidgetWebviewDisplay";
    public static final String LIVEWIDGET_ACTION_2 = "unregisterChangeWidgetWebviewDisplay";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        // A new set is built on each call, so a caller may change the returned set without
        // affecting the plugin.
        Set<String> action = new HashSet<>();
        action.add(LIVEWIDGET_ACTION_1);
        action.add(LIVEWIDGET_ACTION_2);
        return action;
    }

    @Override
    public boolean onEvent(@NotNull String stringAction, @NotNull final String params, final BridgeCallback bridgeCallback) {
        if (LIVEWIDGET_ACTION_1.equals(stringAction)) {
            //注意callback
            final ChangeWidgetWebviewDisplayReq changeWidgetWebviewDisplayReq = getGson().fromJson(params, ChangeWidgetWebviewDisplayReq.class);
            // params is parsed just above without a try, so a Gson parse error leaves onEvent
            // before this action exists.
            BridgeAction<ChangeWidgetWebviewDisplayReq, DefaultResponse> action = new BridgeAction<ChangeWidgetWebviewDisplayReq, DefaultResponse>(getBridgeContext(),stringAction,changeWidgetWebviewDisplayReq, (new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse response) {
                    try {
                        // The response goes to JSON text and back into a JsonObject so it can be
                        // nested as an object under data. For example, a response that serializes
                        // to {} gives {"code":0,"data":{}}.
                        String rspJson = getGson().toJson(response);
                        JsonObject rspJsonFinal = getGson().fromJson(rspJson, JsonObject.class);

                        JsonObject rspJsonOut = new JsonObject();
                        rspJsonOut.addProperty("code", 0L);
                        rspJsonOut.add("data", rspJsonFinal);
                        bridgeCallback.callback(changeWidgetWebviewDisplayReq.callback, rspJsonOut.toString());
                    } catch (Exception e) {
                        // If the conversion throws, the web side still gets a reply, with code -60
                        // and a fixed message.
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject backErrJson = new JsonObject();
                        backErrJson.addProperty("code", -60L);
                        backErrJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(changeWidgetWebviewDisplayReq.callback, backErrJson.toString());
                    }
                }
                @Override
                public void callbackErr(int code, String msg) {
                    // The code passed in is not forwarded: every error reply carries code -1 plus
                    // the given msg.
                    JsonObject backJson = new JsonObject();
                    backJson.addProperty("code", -1L);
                    backJson.addProperty("msg", msg);
                    bridgeCallback.callback(changeWidgetWebviewDisplayReq.callback, backJson.toString());
                }
            }));
            // The proxy must call rspBack for the web side to get any reply; the default proxy
            // does so at once.
            return getProxy().getTmeProxyManager().getSProxyLiveWidget().doActionRegisterChangeWidgetWebviewDisplay(action);
        }else if(LIVEWIDGET_ACTION_2.equals(stringAction)){
            //注意callback
            final DefaultRequest defaultRequest = getGson().fromJson(params, DefaultRequest.class);
            // Follows the same flow as the register branch, but params are read only into
            // DefaultRequest fields and replies go to defaultRequest.callback.
            BridgeAction<DefaultRequest, DefaultResponse> action = new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(),stringAction,defaultRequest, (new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse response) {
                    try {
                        String rspJson = getGson().toJson(response);
                        JsonObject rspJsonFinal = getGson().fromJson(rspJson, JsonObject.class);

                        JsonObject rspJsonOut = new JsonObject();
                        rspJsonOut.addProperty("code", 0L);
                        rspJsonOut.add("data", rspJsonFinal);
                        bridgeCallback.callback(defaultRequest.callback, rspJsonOut.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject backErrJson = new JsonObject();
                        backErrJson.addProperty("code", -60L);
                        backErrJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, backErrJson.toString());
                    }
                }
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject backJson = new JsonObject();
                    backJson.addProperty("code", -1L);
                    backJson.addProperty("msg", msg);
                    bridgeCallback.callback(defaultRequest.callback, backJson.toString());
                }
            }));
            // Returns whatever the proxy's unregister method returns.
            return getProxy().getTmeProxyManager().getSProxyLiveWidget().doActionUnregisterChangeWidgetWebviewDisplay(action);
        }
        // Actions not in getActionSet are left to WebBridgePlugin's own handling.
        return super.onEvent(stringAction, params, bridgeCallback);
    }

}
