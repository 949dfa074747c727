/*
 * Routes four web bridge actions to a system API proxy and turns each proxy result into a JSON
 * reply for the page. getActionSet declares the accepted action names. onEvent matches the name,
 * parses jsonBody with Gson into a DefaultRequest, wraps it with a ProxyCallback in a
 * BridgeAction, and passes that to the matching doAction method of
 * getProxy().getTmebaseProxyManager().getSProxyTmebaseSystemApi(). The reply goes out through the
 * BridgeCallback, addressed by the request's callback field, whenever the proxy invokes the
 * ProxyCallback. The four branches differ only in response type and proxy method.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class TmebaseSystemPlugin extends WebBridgePlugin {

    private static final String TAG = "tmebaseSystem";
    /**
     * Each action string must appear both in getActionSet and in one onEvent branch, or a call
     * with that name would not reach its proxy method.
     */
    public static final String TMEBASESYSTEM_ACTION_1 = "tmebaseSystemApigetSystemInfo";
    public static final String TMEBASESYSTEM_ACTION_2 = "tmebaseSystemApigetDeviceInfo";
    public static final String TMEBASESYSTEM_ACTION_3 = "tmebaseSystemApigetAppBaseInfo";
    public static final String TMEBASESYSTEM_ACTION_4 = "tmebaseSystemApigetSystemSetting";

    /**
     * Builds a new set on every call, so callers may modify the returned set without changing what
     * later calls return.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionNames = new HashSet<>();
        actionNames.add(TMEBASESYSTEM_ACTION_1);
        actionNames.add(TMEBASESYSTEM_ACTION_2);
        actionNames.add(TMEBASESYSTEM_ACTION_3);
        actionNames.add(TMEBASESYSTEM_ACTION_4);
        return actionNames;
    }

    /**
     * Returns whatever the chosen proxy method returns, or the superclass result for names not
     * matched here; the reply itself is sent separately through callback.
     */
    @Override
    public boolean onEvent(@NotNull String actionName, @NotNull String jsonBody, BridgeCallback callback) {
        if (TMEBASESYSTEM_ACTION_1.equals(actionName)) {
            // The parsed request is captured by the anonymous ProxyCallback below, because its
            // callback field is needed to address the reply.
            DefaultRequest req = getGson().fromJson(jsonBody, DefaultRequest.class);
            // The ProxyCallback is the only route from the proxy back to the page: callback builds
            // the success reply and callbackErr builds the failure reply.
            BridgeAction<DefaultRequest, GetSystemInfoRsp> action = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<GetSystemInfoRsp>() {
                @Override

                public void callback(GetSystemInfoRsp rsp) {
                    try {
                        // Serializing and then parsing back into a JsonObject lets the response be
                        // nested as a JSON object under data instead of as an escaped string.
                        String jsonStr = getGson().toJson(rsp);
                        JsonObject dataJson = getGson().fromJson(jsonStr, JsonObject.class);
                        JsonObject resJson = new JsonObject();
                        // A success reply has the form {"code":0,"data":{...}}, where data holds
                        // the response's serialized fields.
                        resJson.addProperty("code", 0L);
                        resJson.add("data", dataJson);
                        callback.callback(req.callback, resJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", -60L);
                        resJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(req.callback, resJson.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject resJson = new JsonObject();
                    resJson.addProperty("code", -1L);
                    resJson.addProperty("msg", msg);
                    callback.callback(req.callback, resJson.toString());
                }
            });
            // The proxy's boolean becomes the result of onEvent.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseSystemApi().doActionTmebaseSystemApigetSystemInfo(action);

        }

        // Same pattern as the first branch, with GetDeviceInfoRsp as the response type.
        if (TMEBASESYSTEM_ACTION_2.equals(actionName)) {
            DefaultRequest req = getGson().fromJson(jsonBody, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetDeviceInfoRsp> action = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<GetDeviceInfoRsp>() {
                @Override

                public void callback(GetDeviceInfoRsp rsp) {
                    try {
                        String jsonStr = getGson().toJson(rsp);
                        JsonObject dataJson = getGson().fromJson(jsonStr, JsonObject.class);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", 0L);
                        resJson.add("data", dataJson);
                        callback.callback(req.callback, resJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", -60L);
                        resJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(req.callback, resJson.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject resJson = new JsonObject();
                    resJson.addProperty("code", -1L);
                    resJson.addProperty("msg", msg);
                    callback.callback(req.callback, resJson.toString());
                }
            });
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseSystemApi().doActionTmebaseSystemApigetDeviceInfo(action);

        }

        // Same pattern, with GetAppBaseInfoRsp as the response type.
        if (TMEBASESYSTEM_ACTION_3.equals(actionName)) {
            DefaultRequest req = getGson().fromJson(jsonBody, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetAppBaseInfoRsp> action = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<GetAppBaseInfoRsp>() {
                @Override

                public void callback(GetAppBaseInfoRsp rsp) {
                    try {
                        String jsonStr = getGson().toJson(rsp);
                        JsonObject dataJson = getGson().fromJson(jsonStr, JsonObject.class);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", 0L);
                        resJson.add("data", dataJson);
                        callback.callback(req.callback, resJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", -60L);
                        resJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(req.callback, resJson.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject resJson = new JsonObject();
                    resJson.addProperty("code", -1L);
                    resJson.addProperty("msg", msg);
                    callback.callback(req.callback, resJson.toString());
                }
            });
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseSystemApi().doActionTmebaseSystemApigetAppBaseInfo(action);

        }

        // Same pattern, with GetSystemSettingRsp as the response type.
        if (TMEBASESYSTEM_ACTION_4.equals(actionName)) {
            DefaultRequest req = getGson().fromJson(jsonBody, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetSystemSettingRsp> action = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<GetSystemSettingRsp>() {
                @Override

                public void callback(GetSystemSettingRsp rsp) {
                    try {
                        String jsonStr = getGson().toJson(rsp);
                        JsonObject dataJson = getGson().fromJson(jsonStr, JsonObject.class);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", 0L);
                        resJson.add("data", dataJson);
                        callback.callback(req.callback, resJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", -60L);
                        resJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(req.callback, resJson.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject resJson = new JsonObject();
                    resJson.addProperty("code", -1L);
                    resJson.addProperty("msg", msg);
                    callback.callback(req.callback, resJson.toString());
                }
            });
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseSystemApi().doActionTmebaseSystemApigetSystemSetting(action);

        }

        // Names outside the four constants are left to the superclass.
        return super.onEvent(actionName, jsonBody, callback);
    }
}
