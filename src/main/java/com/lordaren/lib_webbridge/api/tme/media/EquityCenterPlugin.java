/*
 * Handles the one web command "updateEquity". The JSON value is parsed into an UpdateEquityReq,
 * wrapped in a BridgeAction with a ProxyCallback, and passed to the equity-center proxy from the
 * TME proxy manager. Whatever the proxy later reports is packed into a JSON envelope and sent to
 * the page through bridgeCallback, addressed by the request's callback field. onEvent returns the
 * proxy's boolean, and any other command falls through to the base class.
 */
package com.lordaren.lib_webbridge.api.tme.media;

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

public class EquityCenterPlugin extends WebBridgePlugin {

    private final static String TAG = "EquityCenter";
    public static final String EQUITYCENTER_ACTION_1 = "updateEquity";

    /**
     * Builds a new set on each call, holding only the one command this plugin answers.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> set = new HashSet<>();
        set.add(EQUITYCENTER_ACTION_1);
        return set;
    }

    @Override
    public boolean onEvent(@NotNull String cmd, @NotNull String value, BridgeCallback bridgeCallback) {
        if(EQUITYCENTER_ACTION_1.equals(cmd)){
            UpdateEquityReq updateEquityReq = getGson().fromJson(value, UpdateEquityReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), cmd, updateEquityReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    // Round-trips the response through a string so it can be nested as a
                    // JsonObject; a response of {"a":1} is sent as {"code":0,"data":{"a":1}}.
                    try {
                        String rspStr = getGson().toJson(rsp);
                        JsonObject json = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", 0L);
                        jsonObject.add("data", json);
                        bridgeCallback.callback(updateEquityReq.callback, jsonObject.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject jsonObject = new JsonObject();
                        // Any exception above is logged and reported to the page as code -60 with
                        // a fixed message.
                        jsonObject.addProperty("code", -60L);
                        jsonObject.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(updateEquityReq.callback, jsonObject.toString());
                    }
                }

                @Override
                public void callbackErr(int errorCode, String errMsg) {
                    JsonObject jsonObject = new JsonObject();
                    // The proxy's errorCode is not forwarded; the page always sees code -1 plus
                    // errMsg.
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", errMsg);
                    bridgeCallback.callback(updateEquityReq.callback, jsonObject.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyEquityCenter().doActionUpdateEquity(bridgeAction);
        }
        return super.onEvent(cmd, value, bridgeCallback);
    }
}
