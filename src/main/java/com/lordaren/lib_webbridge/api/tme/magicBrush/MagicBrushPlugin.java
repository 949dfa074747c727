/*
 * Routes five page actions to the host's MagicBrush proxy and turns the proxy's results into JSON
 * replies. getActionSet names the actions. onEvent matches the name, parses the page data into the
 * request type, wraps it in a BridgeAction with a callback, and hands it to the proxy fetched
 * through getProxy(). Replies go back through the BridgeCallback, keyed by the request's callback
 * field: success as {code:0,data:...}, a conversion failure as code -60 and a proxy error as code
 * -1. All five branches follow this pattern and differ only in their types and proxy method.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class MagicBrushPlugin extends WebBridgePlugin {
    /**
     * Log tag only; the action names below are the strings the page sends, and each must match
     * both getActionSet and an onEvent check.
     */
    private static final String TAG = "MagicBrush";
    public static final String MAGICBRUSH_ACTION_1 = "request";
    public static final String MAGICBRUSH_ACTION_2 = "multiRequest";
    public static final String MAGICBRUSH_ACTION_3 = "initMagicBrush";
    public static final String MAGICBRUSH_ACTION_4 = "registerNotifyMagicBrushInit";
    public static final String MAGICBRUSH_ACTION_5 = "onMagicBrushInitStatus";
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> set = new HashSet<>();
        set.add(MAGICBRUSH_ACTION_1);
        set.add(MAGICBRUSH_ACTION_2);
        set.add(MAGICBRUSH_ACTION_3);
        set.add(MAGICBRUSH_ACTION_4);
        set.add(MAGICBRUSH_ACTION_5);
        return set;
    }
    
    /**
     * Handles one page call: the branch whose name equals actionName parses data, builds the
     * action and returns the proxy's boolean, and names matching no branch go to the superclass.
     * Parsing happens outside any try block, so malformed data escapes this method and no reply is
     * sent.
     */
    @Override
    public boolean onEvent(@NotNull String actionName, @NotNull String data, BridgeCallback bridgeCallback) {
        // request: a single download. Putting the constant first in equals means a null actionName
        // cannot throw here.
        if(MAGICBRUSH_ACTION_1.equals(actionName)) {
            // The callback field used for every reply below is read from this parsed request, so
            // the page must put it in data.
            MagicBrushReq magicBrushReq = getGson().fromJson(data, MagicBrushReq.class);
            // The anonymous ProxyCallback captures magicBrushReq and bridgeCallback, so the proxy
            // can answer later, after onEvent has returned.
            BridgeAction<MagicBrushReq, MagicBrushRsp> action = new BridgeAction<MagicBrushReq, MagicBrushRsp>(getBridgeContext(), actionName, magicBrushReq, new ProxyCallback<MagicBrushRsp>() {
                @Override
                public void callback(MagicBrushRsp magicBrushRsp) {
                    try {
                        // Round-tripping through a JSON string turns the response object into a
                        // JsonObject, so it nests as an object under data instead of as an escaped
                        // string.
                        String rspData = getGson().toJson(magicBrushRsp);
                        JsonObject dataObj = getGson().fromJson(rspData, JsonObject.class);
                        JsonObject rspObj = new JsonObject();
                        // The outer code is always 0 on this path, whatever the code field inside
                        // the response holds. For example, a MagicBrushRsp with code 5 still
                        // arrives as {code:0,data:{code:5,...}}.
                        rspObj.addProperty("code", 0L);
                        rspObj.add("data", dataObj);
                        bridgeCallback.callback(magicBrushReq.callback, rspObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspObj = new JsonObject();
                        rspObj.addProperty("code", -60L);
                        // The fixed message and code -60 set a bridge-side conversion failure
                        // apart from proxy errors, which use -1.
                        rspObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(magicBrushReq.callback, rspObj.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    // The proxy's numeric code is not forwarded: every proxy error reaches the
                    // page as code -1 with only msg.
                    JsonObject rspObj = new JsonObject();
                    rspObj.addProperty("code", -1L);
                    rspObj.addProperty("msg", msg);
                    bridgeCallback.callback(magicBrushReq.callback, rspObj.toString());
                }
            });
            // The proxy is looked up on every call; its boolean becomes onEvent's result, and the
            // default proxy returns false.
            return getProxy().getTmeProxyManager().getSProxyMagicBrushApi().doActionRequest(action);
        }
        // multiRequest: the same wrapping as request, but data carries the whole
        // MagicBrushMultiRsp with its dataList of per-resource results.
        if(MAGICBRUSH_ACTION_2.equals(actionName)) {
            // Gson fills urls with MagicBrushReq objects; a missing urls key leaves the empty list
            // from the field initializer.
            MagicBrushMultiReq magicBrushReq = getGson().fromJson(data, MagicBrushMultiReq.class);
            BridgeAction<MagicBrushMultiReq, MagicBrushMultiRsp> action = new BridgeAction<MagicBrushMultiReq, MagicBrushMultiRsp>(getBridgeContext(), actionName, magicBrushReq, new ProxyCallback<MagicBrushMultiRsp>() {
                @Override
                public void callback(MagicBrushMultiRsp magicBrushRsp) {
                    try {
                        String rspData = getGson().toJson(magicBrushRsp);
                        JsonObject dataObj = getGson().fromJson(rspData, JsonObject.class);
                        JsonObject rspObj = new JsonObject();
                        rspObj.addProperty("code", 0L);
                        rspObj.add("data", dataObj);
                        bridgeCallback.callback(magicBrushReq.callback, rspObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspObj = new JsonObject();
                        rspObj.addProperty("code", -60L);
                        rspObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(magicBrushReq.callback, rspObj.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject rspObj = new JsonObject();
                    rspObj.addProperty("code", -1L);
                    rspObj.addProperty("msg", msg);
                    bridgeCallback.callback(magicBrushReq.callback, rspObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyMagicBrushApi().doActionMultiRequest(action);
        }
        // initMagicBrush: the request is only a DefaultRequest, and the plugin itself reads just
        // its callback field; the reply wraps a GetMagicBrushInitRsp.
        if(MAGICBRUSH_ACTION_3.equals(actionName)) {
            DefaultRequest req = getGson().fromJson(data, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetMagicBrushInitRsp> action = new BridgeAction<DefaultRequest, GetMagicBrushInitRsp>(getBridgeContext(), actionName, req, new ProxyCallback<GetMagicBrushInitRsp>() {
                @Override
                public void callback(GetMagicBrushInitRsp getRecognizeRsp) {
                    try {
                        String rspData = getGson().toJson(getRecognizeRsp);
                        JsonObject dataObj = getGson().fromJson(rspData, JsonObject.class);
                        JsonObject rspObj = new JsonObject();
                        rspObj.addProperty("code", 0L);
                        rspObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, rspObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspObj = new JsonObject();
                        rspObj.addProperty("code", -60L);
                        rspObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, rspObj.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject rspObj = new JsonObject();
                    rspObj.addProperty("code", -1L);
                    rspObj.addProperty("msg", msg);
                    bridgeCallback.callback(req.callback, rspObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyMagicBrushApi().doActionInitMagicBrush(action);
        }
        // registerNotifyMagicBrushInit: the same request and response types as initMagicBrush and
        // the same reply shapes; only the proxy method differs.
        if(MAGICBRUSH_ACTION_4.equals(actionName)) {
            DefaultRequest req = getGson().fromJson(data, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetMagicBrushInitRsp> action = new BridgeAction<DefaultRequest, GetMagicBrushInitRsp>(getBridgeContext(), actionName, req, new ProxyCallback<GetMagicBrushInitRsp>() {
                @Override
                public void callback(GetMagicBrushInitRsp getRecognizeRsp) {
                    try {
                        String rspData = getGson().toJson(getRecognizeRsp);
                        JsonObject dataObj = getGson().fromJson(rspData, JsonObject.class);
                        JsonObject rspObj = new JsonObject();
                        rspObj.addProperty("code", 0L);
                        rspObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, rspObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspObj = new JsonObject();
                        rspObj.addProperty("code", -60L);
                        rspObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, rspObj.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject rspObj = new JsonObject();
                    rspObj.addProperty("code", -1L);
                    rspObj.addProperty("msg", msg);
                    bridgeCallback.callback(req.callback, rspObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyMagicBrushApi().doActionRegisterNotifyMagicBrushInit(action);
        }
        // onMagicBrushInitStatus: the same flow, with OnMagicBrushInitStatusRsp as the payload
        // type.
        if(MAGICBRUSH_ACTION_5.equals(actionName)) {
            DefaultRequest req = getGson().fromJson(data, DefaultRequest.class);
            BridgeAction<DefaultRequest, OnMagicBrushInitStatusRsp> action = new BridgeAction<DefaultRequest, OnMagicBrushInitStatusRsp>(getBridgeContext(), actionName, req, new ProxyCallback<OnMagicBrushInitStatusRsp>() {
                @Override
                public void callback(OnMagicBrushInitStatusRsp getRecognizeRsp) {
                    try {
                        String rspData = getGson().toJson(getRecognizeRsp);
                        JsonObject dataObj = getGson().fromJson(rspData, JsonObject.class);
                        JsonObject rspObj = new JsonObject();
                        rspObj.addProperty("code", 0L);
                        rspObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, rspObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspObj = new JsonObject();
                        rspObj.addProperty("code", -60L);
                        rspObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, rspObj.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject rspObj = new JsonObject();
                    rspObj.addProperty("code", -1L);
                    rspObj.addProperty("msg", msg);
                    bridgeCallback.callback(req.callback, rspObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyMagicBrushApi().doActionOnMagicBrushInitStatus(action);
        }
        // Names outside the five constants fall through to the base plugin's handling, and its
        // result is returned as is.
        return super.onEvent(actionName, data, bridgeCallback);
    }
}
