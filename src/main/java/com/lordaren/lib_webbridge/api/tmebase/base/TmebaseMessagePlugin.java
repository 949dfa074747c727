/*
 * Routes three JavaScript bridge actions to the message API proxy from the plugin's proxy manager:
 * one that posts a message, and a register/unregister pair for receiving messages. onEvent matches
 * the action name and parses the JSON request with the plugin's Gson into the matching request
 * type. It wraps that request, the bridge context and a reply callback in a BridgeAction, then
 * returns whatever the proxy method returns. The reply callback turns the proxy's success or error
 * into a JSON envelope with a numeric code and sends it through the BridgeCallback, keyed by the
 * request's callback field.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.google.gson.JsonObject;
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

public class TmebaseMessagePlugin extends WebBridgePlugin {

    /**
     * Log tag, used only when converting a successful response to JSON fails.
     */
    private static final String TAG = "tmebaseMessage";

    /**
     * Action names JS uses to call this plugin. They must match exactly, because onEvent compares
     * them with equals and getActionSet advertises the same three strings.
     */
    public static final String TMEBASEMESSAGE_ACTION_1 = "tmebaseMessageApipostMessageToWeb";
    public static final String TMEBASEMESSAGE_ACTION_2 = "registertmebaseMessageApionReceiveMessageToWeb";
    public static final String TMEBASEMESSAGE_ACTION_3 = "unregistertmebaseMessageApionReceiveMessageToWeb";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        // A new set is built on every call, holding the three action names.
        Set<String> set = new HashSet<>();
        set.add(TMEBASEMESSAGE_ACTION_1);
        set.add(TMEBASEMESSAGE_ACTION_2);
        set.add(TMEBASEMESSAGE_ACTION_3);
        return set;
    }

    /**
     * 通过jsbridge接收JS的调用，交给对应的代理处理
     * @return 本次调用是否已被处理
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String req, BridgeCallback bridgeCallback) {
        // All three branches follow the same steps; only the request type and the proxy method
        // differ. The callback given to BridgeAction is not called inside onEvent, so the reply
        // can arrive after onEvent has returned.
        if (TMEBASEMESSAGE_ACTION_1.equals(action)) {
            // The raw request string is parsed into PostMessageToWebReq, whose callback field
            // routes the eventual reply back to the JS caller.
            PostMessageToWebReq request = getGson().fromJson(req, PostMessageToWebReq.class);
            BridgeAction<PostMessageToWebReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        // Serializing the response and parsing it back gives a JsonObject tree
                        // that can be nested under "data". For a response that serializes as
                        // {"a":1}, the reply is {"code":0,"data":{"a":1}}.
                        String rstString = getGson().toJson(rsp);
                        JsonObject rstObj = getGson().fromJson(rstString, JsonObject.class);
                        JsonObject baseRst = new JsonObject();
                        baseRst.addProperty("code", 0L);
                        baseRst.add("data", rstObj);
                        bridgeCallback.callback(request.callback, baseRst.toString());
                    } catch (Exception e){
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject baseRst = new JsonObject();
                        baseRst.addProperty("code", -60L);
                        baseRst.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(request.callback, baseRst.toString());
                    }
                }
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject baseRst = new JsonObject();
                    baseRst.addProperty("code", (long) -1);
                    baseRst.addProperty("msg", msg);
                    bridgeCallback.callback(request.callback, baseRst.toString());
                }
            });
            // The proxy's boolean becomes onEvent's handled flag, so a proxy returning false
            // reports the call as unhandled.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseMessageApi().doActionTmebaseMessageApipostMessageToWeb(bridgeAction);
        } else if (TMEBASEMESSAGE_ACTION_2.equals(action)) {
            // The register action parses OnReceiveMessageToWebReq; its reply envelope is built
            // exactly as in the post branch.
            OnReceiveMessageToWebReq request = getGson().fromJson(req, OnReceiveMessageToWebReq.class);
            BridgeAction<OnReceiveMessageToWebReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rstString = getGson().toJson(rsp);
                        JsonObject rstObj = getGson().fromJson(rstString, JsonObject.class);
                        JsonObject baseRst = new JsonObject();
                        baseRst.addProperty("code", 0L);
                        baseRst.add("data", rstObj);
                        bridgeCallback.callback(request.callback, baseRst.toString());
                    } catch (Exception e){
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject baseRst = new JsonObject();
                        baseRst.addProperty("code", -60L);
                        baseRst.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(request.callback, baseRst.toString());
                    }
                }
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject baseRst = new JsonObject();
                    baseRst.addProperty("code", (long) -1);
                    baseRst.addProperty("msg", msg);
                    bridgeCallback.callback(request.callback, baseRst.toString());
                }
            });
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseMessageApi().doActionRegistertmebaseMessageApionReceiveMessageToWeb(bridgeAction);
        } else if (TMEBASEMESSAGE_ACTION_3.equals(action)) {
            // The unregister action parses the generic DefaultRequest, which supplies the callback
            // field used for the reply.
            DefaultRequest request = getGson().fromJson(req, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rstString = getGson().toJson(rsp);
                        JsonObject rstObj = getGson().fromJson(rstString, JsonObject.class);
                        JsonObject baseRst = new JsonObject();
                        baseRst.addProperty("code", 0L);
                        baseRst.add("data", rstObj);
                        bridgeCallback.callback(request.callback, baseRst.toString());
                    } catch (Exception e){
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject baseRst = new JsonObject();
                        baseRst.addProperty("code", -60L);
                        baseRst.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(request.callback, baseRst.toString());
                    }
                }
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject baseRst = new JsonObject();
                    baseRst.addProperty("code", (long) -1);
                    baseRst.addProperty("msg", msg);
                    bridgeCallback.callback(request.callback, baseRst.toString());
                }
            });
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseMessageApi().doActionUnregistertmebaseMessageApionReceiveMessageToWeb(bridgeAction);
        }
        // Names matched by none of the branches go to WebBridgePlugin's own onEvent, whose result
        // is returned unchanged.
        return super.onEvent(action, req, bridgeCallback);
    }
}
