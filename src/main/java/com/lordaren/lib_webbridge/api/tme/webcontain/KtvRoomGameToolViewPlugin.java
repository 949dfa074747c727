/*
 * Dispatches six game-tool web-bridge actions from the page to a host proxy and sends each result
 * back as JSON. For a matched action, onEvent parses dataJson into that action's request type,
 * pairs it with a ProxyCallback in a BridgeAction, and passes it to the matching doAction method
 * of the game-tool-view proxy from the TME proxy manager. It then returns that method's boolean.
 * The callback replies through bridgeCallback, addressed by the request's callback field: success
 * as code 0 with the response nested under data, proxy errors as code -1 with the message, and
 * conversion failures as code -60. Unmatched actions go to the base plugin.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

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

public class KtvRoomGameToolViewPlugin extends WebBridgePlugin {
    /**
     * Log tag, used only when a response cannot be converted to JSON.
     */
    private static final String TAG = "KtvRoomGameToolView";
    // 【ktv】动态设置游戏工具尺寸大小
    public static final String KTVROOMGAMETOOLVIEW_ACTION_1 = "setGameToolSize";
    // 【ktv】获取 game-tool 可使用的最大区域的尺寸大小
    public static final String KTVROOMGAMETOOLVIEW_ACTION_2 = "getGameToolMaxSize";
    // 【ktv】打开游戏
    public static final String KTVROOMGAMETOOLVIEW_ACTION_3 = "openGame";
    // 【ktv】进入游戏
    public static final String KTVROOMGAMETOOLVIEW_ACTION_4 = "joinInGame";
    // 【ktv】注册 game-tool 可使用的最大区域大小变化事件
    public static final String KTVROOMGAMETOOLVIEW_ACTION_5 = "registeronGameToolMaxSizeChange";
    // 【ktv】注销 game-tool 可使用的最大区域大小变化事件
    public static final String KTVROOMGAMETOOLVIEW_ACTION_6 = "unregisteronGameToolMaxSizeChange";
    /**
     * Builds a new set on each call holding the six action names; each has a matching branch in
     * onEvent, so adding an action means adding it both here and there.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> set = new HashSet<>();
        set.add(KTVROOMGAMETOOLVIEW_ACTION_1);
        set.add(KTVROOMGAMETOOLVIEW_ACTION_2);
        set.add(KTVROOMGAMETOOLVIEW_ACTION_3);
        set.add(KTVROOMGAMETOOLVIEW_ACTION_4);
        set.add(KTVROOMGAMETOOLVIEW_ACTION_5);
        set.add(KTVROOMGAMETOOLVIEW_ACTION_6);
        return set;
    }


    /**
     * Each branch follows the same steps: parse the request, wrap it with a reply callback, and
     * hand it to the proxy. Only the request type, the response type and the proxy method differ
     * between branches.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String dataJson, BridgeCallback bridgeCallback) {
        if (KTVROOMGAMETOOLVIEW_ACTION_1.equals(action)) {
            // The request is final so the anonymous callback can read req.callback later, which
            // may be after onEvent has already returned.
            final SetGameToolSizeReq req = getGson().fromJson(dataJson, SetGameToolSizeReq.class);

            // The callback turns the proxy's DefaultResponse into the page's reply envelope; it
            // does not inspect the response fields.
            BridgeAction<SetGameToolSizeReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        // Round-trips the response through Gson to get a JsonObject tree that can
                        // be nested. For example, a response serialized as {"w":10} is sent as
                        // {"code":0,"data":{"w":10}}.
                        String json = getGson().toJson(rsp);
                        JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);

                        JsonObject jsonObjectSuc = new JsonObject();
                        jsonObjectSuc.addProperty("code", 0L);
                        jsonObjectSuc.add("data", jsonObject);

                        bridgeCallback.callback(req.callback, jsonObjectSuc.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", -60L);
                        jsonObject.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, jsonObject.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, jsonObject.toString());
                }
            });

            // The proxy's boolean becomes onEvent's result. With KtvRoomGameToolViewProxyDefault
            // this is false and no reply is sent.
            return getProxy().getTmeProxyManager().getSProxyKtvRoomGameToolView().doActionSetGameToolSize(bridgeAction);
        } else if (KTVROOMGAMETOOLVIEW_ACTION_2.equals(action)) {
            // This is the only branch whose response type is not DefaultResponse; the fields of
            // GetGameToolMaxSizeRsp become the data object of the reply.
            final GetGameToolMaxSizeReq req = getGson().fromJson(dataJson, GetGameToolMaxSizeReq.class);

            BridgeAction<GetGameToolMaxSizeReq, GetGameToolMaxSizeRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req, new ProxyCallback<GetGameToolMaxSizeRsp>() {
                @Override
                public void callback(GetGameToolMaxSizeRsp rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);

                        JsonObject jsonObjectSuc = new JsonObject();
                        jsonObjectSuc.addProperty("code", 0L);
                        jsonObjectSuc.add("data", jsonObject);

                        bridgeCallback.callback(req.callback, jsonObjectSuc.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", -60L);
                        jsonObject.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, jsonObject.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, jsonObject.toString());
                }
            });

            // Whatever sizes the proxy passes to rspBack are what the page receives under data.
            return getProxy().getTmeProxyManager().getSProxyKtvRoomGameToolView().doActionGetGameToolMaxSize(bridgeAction);
        } else if (KTVROOMGAMETOOLVIEW_ACTION_3.equals(action)) {
            // Opening a game uses OpenGameReq for its input and replies with DefaultResponse,
            // wrapped the same way as the other actions.
            final OpenGameReq req = getGson().fromJson(dataJson, OpenGameReq.class);

            BridgeAction<OpenGameReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);

                        JsonObject jsonObjectSuc = new JsonObject();
                        jsonObjectSuc.addProperty("code", 0L);
                        jsonObjectSuc.add("data", jsonObject);

                        bridgeCallback.callback(req.callback, jsonObjectSuc.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", -60L);
                        jsonObject.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, jsonObject.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, jsonObject.toString());
                }
            });

            return getProxy().getTmeProxyManager().getSProxyKtvRoomGameToolView().doActionOpenGame(bridgeAction);
        } else if (KTVROOMGAMETOOLVIEW_ACTION_4.equals(action)) {
            // Joining a game follows the same reply shape as openGame, using JoinInGameReq for its
            // input.
            final JoinInGameReq req = getGson().fromJson(dataJson, JoinInGameReq.class);

            BridgeAction<JoinInGameReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);

                        JsonObject jsonObjectSuc = new JsonObject();
                        jsonObjectSuc.addProperty("code", 0L);
                        jsonObjectSuc.add("data", jsonObject);

                        bridgeCallback.callback(req.callback, jsonObjectSuc.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", -60L);
                        jsonObject.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, jsonObject.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, jsonObject.toString());
                }
            });

            return getProxy().getTmeProxyManager().getSProxyKtvRoomGameToolView().doActionJoinInGame(bridgeAction);
        } else if (KTVROOMGAMETOOLVIEW_ACTION_5.equals(action)) {
            // Registration parses OnGameToolMaxSizeReq, while the matching unregister branch below
            // uses DefaultRequest.
            final OnGameToolMaxSizeReq req = getGson().fromJson(dataJson, OnGameToolMaxSizeReq.class);

            BridgeAction<OnGameToolMaxSizeReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);

                        JsonObject jsonObjectSuc = new JsonObject();
                        jsonObjectSuc.addProperty("code", 0L);
                        jsonObjectSuc.add("data", jsonObject);

                        bridgeCallback.callback(req.callback, jsonObjectSuc.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", -60L);
                        jsonObject.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, jsonObject.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, jsonObject.toString());
                }
            });

            // The default proxy records the event name on the proxy manager and replies at once
            // with an empty response.
            return getProxy().getTmeProxyManager().getSProxyKtvRoomGameToolView().doActionRegisteronGameToolMaxSizeChange(bridgeAction);
        } else if (KTVROOMGAMETOOLVIEW_ACTION_6.equals(action)) {
            // Unregistration reads only the shared DefaultRequest fields.
            final DefaultRequest req = getGson().fromJson(dataJson, DefaultRequest.class);

            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);

                        JsonObject jsonObjectSuc = new JsonObject();
                        jsonObjectSuc.addProperty("code", 0L);
                        jsonObjectSuc.add("data", jsonObject);

                        bridgeCallback.callback(req.callback, jsonObjectSuc.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", -60L);
                        jsonObject.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, jsonObject.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, jsonObject.toString());
                }
            });

            // The default proxy removes the event name from the proxy manager and replies at once.
            return getProxy().getTmeProxyManager().getSProxyKtvRoomGameToolView().doActionUnregisteronGameToolMaxSizeChange(bridgeAction);
        } else {
            // Actions not named in getActionSet are left to the base plugin.
            return super.onEvent(action, dataJson, bridgeCallback);
        }
    }
}
