/*
 * Routes six named web-bridge actions to the info proxy API. onEvent matches the action name and
 * parses the JSON body into that action's request type. It then wraps the request with a
 * ProxyCallback in a BridgeAction, hands it to the matching getSProxyInfoApi() method and returns
 * that call's boolean. Later, the callbacks answer through the BridgeCallback given to onEvent,
 * tagged with the parsed request's callback field, using a JSON envelope: code 0 with the result
 * under data, -60 when converting the result fails, or -1 with the proxy's message. getActionSet
 * lists the same six names, and any other name goes to the superclass.
 */
package com.lordaren.lib_webbridge.api.tme.info;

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
 * Each branch builds its own anonymous ProxyCallback, so the six reply paths are separate copies;
 * a change to the envelope format has to be made in every one of them.
 */
public class InfoPlugin extends WebBridgePlugin {
    /**
     * Log tag used only for the conversion-failure logs in the success callbacks.
     */
    private static final String TAG = "Info";

    /**
     * Returns the proxy method's boolean for a matched name, or otherwise whatever the superclass
     * returns; the reply itself is sent separately through callback. Each body is parsed outside
     * any try block, so a body Gson cannot parse throws out of onEvent instead of producing an
     * error envelope.
     */
    @Override
    public boolean onEvent(@NotNull String name, @NotNull String body, BridgeCallback callback) {

        // getUserInfo: the body is read as a DefaultRequest, and its callback field later
        // addresses the reply.
        if (INFO_ACTION_1.equals(name)) {
            DefaultRequest action = getGson().fromJson(body, DefaultRequest.class);
            // The BridgeAction bundles the bridge context, the action name, the parsed request and
            // the callback, so the proxy can answer later through it; the anonymous callback
            // captures both action and the outer callback.
            BridgeAction<DefaultRequest, GetUserInfoRsp> bridgeAction = new
                    BridgeAction<DefaultRequest, GetUserInfoRsp>(getBridgeContext(), name,
                    action, new ProxyCallback<GetUserInfoRsp>() {
                @Override
                public void callback(GetUserInfoRsp rsp) {
                    try {
                        // Round-trips the response through Gson: serializing rsp and re-parsing it
                        // as a JsonObject turns the typed object into a tree that can be nested
                        // under data. A null rsp serializes to the JSON null literal, which parses
                        // back to null, so data is then added as JSON null.
                        String dataStr = getGson().toJson(rsp);
                        JsonObject data = getGson().fromJson(dataStr, JsonObject.class);
                        JsonObject retJson = new JsonObject();
                        // Success envelope: code 0 with the converted response under data.
                        retJson.addProperty("code", 0L);
                        retJson.add("data", data);
                        // Replies through the BridgeCallback given to onEvent, addressed by the
                        // callback field of the request parsed from the body.
                        callback.callback(action.callback, retJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", -60L);
                        retJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(action.callback, retJson.toString());
                    }
                }
                
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject retJson = new JsonObject();
                    retJson.addProperty("code", -1L);
                    retJson.addProperty("msg", msg);
                    callback.callback(action.callback, retJson.toString());
                }
            });
            // The boolean from doActionGetUserInfo becomes onEvent's return value; no reply is
            // sent from here when it is false.
            return getProxy().getTmeProxyManager().getSProxyInfoApi().doActionGetUserInfo(bridgeAction);
        } else if (INFO_ACTION_2.equals(name)) {
            // getCurrentEnvInfo follows the same pattern, with an EnvInfoRsp result dispatched to
            // doActionGetCurrentEnvInfo.
            DefaultRequest action = getGson().fromJson(body, DefaultRequest.class);
            BridgeAction<DefaultRequest, EnvInfoRsp> bridgeAction = new
                    BridgeAction<DefaultRequest, EnvInfoRsp>(getBridgeContext(), name,
                    action, new ProxyCallback<EnvInfoRsp>() {
                @Override
                public void callback(EnvInfoRsp rsp) {
                    try {
                        String dataStr = getGson().toJson(rsp);
                        JsonObject data = getGson().fromJson(dataStr, JsonObject.class);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", 0L);
                        retJson.add("data", data);
                        callback.callback(action.callback, retJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", -60L);
                        retJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(action.callback, retJson.toString());
                    }
                }
                
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject retJson = new JsonObject();
                    retJson.addProperty("code", -1L);
                    retJson.addProperty("msg", msg);
                    callback.callback(action.callback, retJson.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyInfoApi().doActionGetCurrentEnvInfo(bridgeAction);
        } else if (INFO_ACTION_3.equals(name)) {
            // showCustomDialog reads the body as ShowCustomDialogReq, whose constructor starts
            // button as an empty list. The ShowCustomDialogRsp result has its own code and data
            // fields, so that code arrives nested inside the outer data, next to the envelope's
            // code 0.
            ShowCustomDialogReq action = getGson().fromJson(body, ShowCustomDialogReq.class);
            BridgeAction<ShowCustomDialogReq, ShowCustomDialogRsp> bridgeAction = new
                    BridgeAction<ShowCustomDialogReq, ShowCustomDialogRsp>(getBridgeContext(), name,
                    action, new ProxyCallback<ShowCustomDialogRsp>() {
                @Override
                public void callback(ShowCustomDialogRsp rsp) {
                    try {
                        String dataStr = getGson().toJson(rsp);
                        JsonObject data = getGson().fromJson(dataStr, JsonObject.class);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", 0L);
                        retJson.add("data", data);
                        callback.callback(action.callback, retJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", -60L);
                        retJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(action.callback, retJson.toString());
                    }
                }
                
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject retJson = new JsonObject();
                    retJson.addProperty("code", -1L);
                    retJson.addProperty("msg", msg);
                    callback.callback(action.callback, retJson.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyInfoApi().doActionShowCustomDialog(bridgeAction);
        } else if (INFO_ACTION_4.equals(name)) {
            // webLogout takes a DefaultRequest in and gives a DefaultResponse out, dispatched to
            // doActionWebLogout.
            DefaultRequest action = getGson().fromJson(body, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new
                    BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(), name,
                    action, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String dataStr = getGson().toJson(rsp);
                        JsonObject data = getGson().fromJson(dataStr, JsonObject.class);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", 0L);
                        retJson.add("data", data);
                        callback.callback(action.callback, retJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", -60L);
                        retJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(action.callback, retJson.toString());
                    }
                }
                
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject retJson = new JsonObject();
                    retJson.addProperty("code", -1L);
                    retJson.addProperty("msg", msg);
                    callback.callback(action.callback, retJson.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyInfoApi().doActionWebLogout(bridgeAction);
        } else if (INFO_ACTION_5.equals(name)) {
            // registercurrentEnvInfoChangeEvent parses the body as CurrentEnvInfoChangeEventReq;
            // its result is a DefaultResponse, dispatched to
            // doActionRegistercurrentEnvInfoChangeEvent.
            CurrentEnvInfoChangeEventReq action = getGson().fromJson(body,
                    CurrentEnvInfoChangeEventReq.class);
            BridgeAction<CurrentEnvInfoChangeEventReq, DefaultResponse> bridgeAction = new
                    BridgeAction<CurrentEnvInfoChangeEventReq, DefaultResponse>(getBridgeContext(), name,
                    action, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String dataStr = getGson().toJson(rsp);
                        JsonObject data = getGson().fromJson(dataStr, JsonObject.class);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", 0L);
                        retJson.add("data", data);
                        callback.callback(action.callback, retJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", -60L);
                        retJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(action.callback, retJson.toString());
                    }
                }
                
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject retJson = new JsonObject();
                    retJson.addProperty("code", -1L);
                    retJson.addProperty("msg", msg);
                    callback.callback(action.callback, retJson.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyInfoApi().doActionRegistercurrentEnvInfoChangeEvent(bridgeAction);
        } else if (INFO_ACTION_6.equals(name)) {
            // unregistercurrentEnvInfoChangeEvent takes a plain DefaultRequest; it pairs by name
            // with the register action above but shares no state with it in this class.
            DefaultRequest action = getGson().fromJson(body, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new
                    BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(), name,
                    action, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String dataStr = getGson().toJson(rsp);
                        JsonObject data = getGson().fromJson(dataStr, JsonObject.class);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", 0L);
                        retJson.add("data", data);
                        callback.callback(action.callback, retJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject retJson = new JsonObject();
                        retJson.addProperty("code", -60L);
                        retJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(action.callback, retJson.toString());
                    }
                }
                
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject retJson = new JsonObject();
                    retJson.addProperty("code", -1L);
                    retJson.addProperty("msg", msg);
                    callback.callback(action.callback, retJson.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyInfoApi().doActionUnregistercurrentEnvInfoChangeEvent(bridgeAction);
        }
        // Names outside the six constants fall through to WebBridgePlugin's handling, and its
        // return value is passed on unchanged.
        return super.onEvent(name, body, callback);
    }
    
    /**
     * Builds a new HashSet on each call, holding the six action names that onEvent matches. Adding
     * an action means updating both this set and the if-chain, or the two will disagree.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        
        Set<String> set = new HashSet<>();
        
        set.add(INFO_ACTION_1);
        set.add(INFO_ACTION_2);
        set.add(INFO_ACTION_3);
        set.add(INFO_ACTION_4);
        set.add(INFO_ACTION_5);
        set.add(INFO_ACTION_6);
        
        return set;
    }
    
    /**
     * get user info 获取用户信息
     */
    public static final String INFO_ACTION_1 = "getUserInfo";
    
    /**
     * current environment information 当前环境信息
     */
    public static final String INFO_ACTION_2 = "getCurrentEnvInfo";
    
    /**
     * show custom dialog 展示自定义弹框
     */
    public static final String INFO_ACTION_3 = "showCustomDialog";
    
    /**
     * log out 退出当前登录
     */
    public static final String INFO_ACTION_4 = "webLogout";
    
    /**
     * current env change listener
     */
    public static final String INFO_ACTION_5 = "registercurrentEnvInfoChangeEvent";
    
    /**
     * Name of the action that the last onEvent branch passes to
     * doActionUnregistercurrentEnvInfoChangeEvent.
     */
    public static final String INFO_ACTION_6 = "unregistercurrentEnvInfoChangeEvent";
}
