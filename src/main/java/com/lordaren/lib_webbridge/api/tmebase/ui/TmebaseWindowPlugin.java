/*
 * Handles the page's register and unregister calls for window-resize notifications by passing them
 * to the proxy from getSProxyTmebaseWindowApi. onEvent picks the action, parses the JSON into its
 * request type, and wraps the request in a BridgeAction. That BridgeAction's ProxyCallback turns
 * the proxy's outcome into a JSON reply, sent back through the BridgeCallback under the request's
 * callback id. Replies carry code 0 with data on success, -60 if the response cannot be converted,
 * and -1 with the proxy's message on failure. Actions not listed here go to the base plugin.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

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

public class TmebaseWindowPlugin extends WebBridgePlugin {
    /**
     * A new set is built on each call, so a caller that changes the returned set does not affect
     * later calls.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(TMEBASEWINDOW_ACTION_1);
        actionSet.add(TMEBASEWINDOW_ACTION_2);
        return actionSet;
    }

    private static final String TAG = "tmebaseWindow";

    public static final String TMEBASEWINDOW_ACTION_1 = "registertmebaseWindowApionWindowResize";
    public static final String TMEBASEWINDOW_ACTION_2 = "unregistertmebaseWindowApionWindowResize";


    /**
     * This method sends no reply itself; the page hears back only when the proxy invokes one of
     * the ProxyCallback methods on the BridgeAction.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String jsonStr, BridgeCallback bridgeCallback) {
        if (TMEBASEWINDOW_ACTION_1.equals(action)) {
            // Gson maps the page's JSON to OnWindowResizeReq; the callbacks below capture req to
            // read its callback id.
            OnWindowResizeReq req = getGson().fromJson(jsonStr, OnWindowResizeReq.class);
            BridgeAction<OnWindowResizeReq, DefaultResponse> action1 = new BridgeAction<>(
                    getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        // 成功
                        String response = getGson().toJson(data);
                        // Serializing and then reparsing turns the response into a JsonObject, so
                        // data is nested as a JSON object rather than a quoted string. Example: a
                        // response that serializes to {"w":1} reaches the page as
                        // {"code":0,"data":{"w":1}}.
                        JsonObject jsonMessage = getGson().fromJson(response, JsonObject.class);
                        JsonObject bridgeMessage = new JsonObject();
                        bridgeMessage.addProperty("code", 0L);
                        bridgeMessage.add("data", jsonMessage);
                        bridgeCallback.callback(req.callback, bridgeMessage.toString());
                    } catch (Exception e) {
                        // Any exception thrown inside the try lands here, and the page gets code
                        // -60 with a fixed message and no data.
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject bridgeMessage = new JsonObject();
                        bridgeMessage.addProperty("code", -60L);
                        bridgeMessage.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, bridgeMessage.toString());
                    }
                }

                @Override
                public void callbackErr(int errorCode, String errMsg) {
                    JsonObject bridgeMessage = new JsonObject();
                    bridgeMessage.addProperty("code", -1L);
                    bridgeMessage.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, bridgeMessage.toString());
                    // 异常
                }
            });
            // The proxy's boolean is returned as is; the reply itself comes only through action1's
            // callback.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseWindowApi().doActionRegistertmebaseWindowApionWindowResize(action1);
        } else if (TMEBASEWINDOW_ACTION_2.equals(action)) {
            // Unregister uses the same reply format; from this request only the callback id is
            // read here.
            DefaultRequest req = getGson().fromJson(jsonStr, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> action2 = new BridgeAction<>(
                    getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        // 成功
                        String response = getGson().toJson(data);
                        JsonObject jsonMessage = getGson().fromJson(response, JsonObject.class);
                        JsonObject bridgeMessage = new JsonObject();
                        bridgeMessage.addProperty("code", 0L);
                        bridgeMessage.add("data", jsonMessage);
                        bridgeCallback.callback(req.callback, bridgeMessage.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject bridgeMessage = new JsonObject();
                        bridgeMessage.addProperty("code", -60L);
                        bridgeMessage.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, bridgeMessage.toString());
                    }
                }

                @Override
                public void callbackErr(int errorCode, String errMsg) {
                    JsonObject bridgeMessage = new JsonObject();
                    bridgeMessage.addProperty("code", -1L);
                    bridgeMessage.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, bridgeMessage.toString());
                    // 异常
                }
            });
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseWindowApi().doActionUnregistertmebaseWindowApionWindowResize(action2);
        } else {
            // Unknown actions fall through to WebBridgePlugin's own handling.
            return super.onEvent(action, jsonStr, bridgeCallback);
        }
    }
}
