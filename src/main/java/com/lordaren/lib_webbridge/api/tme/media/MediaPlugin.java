/*
 * Handles the one web command "pauseGlobalUGCPlayer". Its JSON value is parsed into a
 * DefaultRequest, wrapped in a BridgeAction with a ProxyCallback, and passed to the media proxy
 * from the TME proxy manager. The proxy's later result or error is packed into the same JSON
 * envelope EquityCenterPlugin uses and sent back through bridgeCallback under the request's
 * callback field. onEvent returns the proxy's boolean, and other commands go to the base class.
 */
package com.lordaren.lib_webbridge.api.tme.media;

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

public class MediaPlugin extends WebBridgePlugin {
    private final static String TAG = "Media";
    public static final String MEDIA_ACTION_1 = "pauseGlobalUGCPlayer";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        // A fresh set per call, containing only MEDIA_ACTION_1.
        Set<String> set = new HashSet<>();
        set.add(MEDIA_ACTION_1);
        return set;
    }

    @Override
    public boolean onEvent(@NotNull String cmd, @NotNull String value, BridgeCallback bridgeCallback) {
        if(MEDIA_ACTION_1.equals(cmd)){
            DefaultRequest defaultRequest = getGson().fromJson(value, DefaultRequest.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), cmd, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        // Serializing and then parsing turns the typed response into a JsonObject
                        // for nesting. If rsp is null, Gson yields a null tree and JsonObject.add
                        // stores it as JSON null, giving {"code":0,"data":null}.
                        String rspStr = getGson().toJson(rsp);
                        JsonObject json = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", 0L);
                        jsonObject.add("data", json);
                        bridgeCallback.callback(defaultRequest.callback, jsonObject.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject jsonObject = new JsonObject();
                        // Code -60 with a fixed message tells the page that packing the response
                        // failed; the exception itself goes only to the log.
                        jsonObject.addProperty("code", -60L);
                        jsonObject.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, jsonObject.toString());
                    }
                }

                @Override
                public void callbackErr(int errorCode, String errMsg) {
                    JsonObject jsonObject = new JsonObject();
                    // errorCode is dropped; the page receives code -1 and the proxy's errMsg.
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, jsonObject.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyMedia().doActionPauseGlobalUGCPlayer(bridgeAction);
        }
        return super.onEvent(cmd, value, bridgeCallback);
    }
}
