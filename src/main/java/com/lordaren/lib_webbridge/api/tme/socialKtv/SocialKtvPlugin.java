/*
 * Bridges one web action, showSocialKtvUserDialog, to the social KTV proxy. onEvent parses the
 * incoming JSON into a ShowSoialKtvUserDialogReq, wraps it in a BridgeAction whose ProxyCallback
 * turns the proxy's answer into a JSON envelope with a code field, and passes the action to the
 * proxy taken from the TME proxy manager. The proxy's boolean becomes onEvent's return value, and
 * any other event name is left to the superclass.
 */
package com.lordaren.lib_webbridge.api.tme.socialKtv;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SocialKtvPlugin extends WebBridgePlugin {

    private static final String TAG = "SocialKtv";

    public static final String SOCIALKTV_ACTION_1 =  "showSocialKtvUserDialog";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        // A new set is built on each call, so a caller changing the returned set does not affect
        // later calls.
        Set<String> socialKtvEventSet = new HashSet<>();
        socialKtvEventSet.add(SOCIALKTV_ACTION_1);
        return socialKtvEventSet;
    }

    @Override
    public boolean onEvent(@NotNull String eventName, @NotNull String json, BridgeCallback bridgeCallback) {
        if (SOCIALKTV_ACTION_1.equals(eventName)) {
            // Gson fills the request from the page's JSON; req.callback, inherited from
            // BridgeBaseReq, is passed to bridgeCallback with every reply below.
            ShowSoialKtvUserDialogReq req = getGson().fromJson(json, ShowSoialKtvUserDialogReq.class);
            BridgeAction<ShowSoialKtvUserDialogReq, DefaultResponse> action = new BridgeAction<>(
                    getBridgeContext(), eventName, req,
                    new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        // Round-trips the response through Gson into a JsonObject tree so it can
                        // be nested under data without knowing the response's fields; success then
                        // looks like {"code":0,"data":{...}}.
                        String json = getGson().toJson(rsp);
                        JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);

                        JsonObject jsonRet = new JsonObject();
                        jsonRet.addProperty("code", 0L);
                        jsonRet.add("data", jsonObject);
                        bridgeCallback.callback(req.callback, jsonRet.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject jsonRet = new JsonObject();
                        jsonRet.addProperty("code", -60L);
                        jsonRet.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, jsonRet.toString());
                    }
                }
                @Override
                public void callbackErr(int errCode, String errMsg) {
                    // The error path ignores errCode: the page always sees code -1 together with
                    // the proxy's message.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, jsonObject.toString());
                }
            });
            // With SocialKtvProxyDefault installed this returns false and neither callback method
            // runs, so the page gets no reply.
            return getProxy().getTmeProxyManager().getSProxySocialKtv().doActionShowSocialKtvUserDialog(action);
        }
        // Event names other than showSocialKtvUserDialog fall back to the base plugin's handling.
        return super.onEvent(eventName, json, bridgeCallback);
    }
}
