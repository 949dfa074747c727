/*
 * Bridges the web page's game recording calls to the native recording proxy for two actions:
 * setting the recording orientation and setting a tag. getActionSet advertises the action names.
 * onEvent parses the request JSON with Gson, wraps it with a reply callback in a BridgeAction, and
 * hands it to the game record proxy from the TME proxy manager. Whatever the proxy later reports
 * through that callback becomes a JSON envelope with a numeric code, sent to the BridgeCallback
 * under the request's callback field. Actions it does not recognise fall through to the base
 * plugin.
 */
package com.lordaren.lib_webbridge.api.tme.gameRecord;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

//云录屏接口
public class GameRecordPlugin extends WebBridgePlugin {
    private static final String TAG = "GameRecord";
    //设置录屏方向
    public static final String GAMERECORD_ACTION_1 = "setOrientation";
    //设置云录屏接口
    public static final String GAMERECORD_ACTION_2 = "setTag";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        // A fresh set is built on every call. Its entries must match the names onEvent compares
        // against, or an action would be advertised but fall through to the base class.
        Set<String> actionSet = new HashSet<>();
        actionSet.add(GAMERECORD_ACTION_1);
        actionSet.add(GAMERECORD_ACTION_2);
        return actionSet;
    }

    /**
     * For a known action this returns the proxy's boolean result. With GameRecordProxyDefault that
     * result is false and no reply is sent, because its methods never call rspBack.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String req, BridgeCallback bridgeCallback) {
        //设置录屏方向
        if (GAMERECORD_ACTION_1.equals(action)) {
            // The JSON text is decoded into SetOrientationReq. Its callback field addresses every
            // reply for this call, whether success or error.
            SetOrientationReq setOrientationReq = getGson().fromJson(req, SetOrientationReq.class);
            BridgeAction<SetOrientationReq, SetOrientationRsp> setOrientation = new BridgeAction<>(
                    getBridgeContext(), action, setOrientationReq,
                    new ProxyCallback<SetOrientationRsp>() {
                        @Override
                        public void callback(SetOrientationRsp setOrientationRsp) {
                            try {
                                // The response is serialized and re-read as a JsonObject tree so
                                // it can be nested under data. For example, a response serializing
                                // to {"x":1} reaches the page as {"code":0,"data":{"x":1}}.
                                String setOrientationRspStr = getGson().toJson(setOrientationRsp);
                                JsonObject rspWebValue = getGson().fromJson(setOrientationRspStr, JsonObject.class);
                                JsonObject rspWeb = new JsonObject();
                                rspWeb.addProperty("code", 0L);
                                rspWeb.add("data", rspWebValue);
                                bridgeCallback.callback(setOrientationReq.callback, rspWeb.toString());
                            } catch (Exception e) {
                                // A Gson failure while building the success envelope is reported
                                // as code -60 with a fixed message, so the page still gets a
                                // reply.
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject rspWeb = new JsonObject();
                                rspWeb.addProperty("code", -60L);
                                rspWeb.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(setOrientationReq.callback, rspWeb.toString());
                            }
                        }

                        // Failures the proxy reports always reach the page as code -1 with the
                        // proxy's message. errCode itself is not forwarded.
                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject rspWeb = new JsonObject();
                            rspWeb.addProperty("code", -1L);
                            rspWeb.addProperty("msg", errMsg);
                            bridgeCallback.callback(setOrientationReq.callback, rspWeb.toString());
                        }
                    }
            );
            // The BridgeAction carries both the parsed request and the callback, so the proxy
            // decides when, and whether, a reply goes back.
            return getProxy().getTmeProxyManager().getSProxyGameRecord().doActionSetOrientation(setOrientation);
        }
        //设置云录屏接口
        else if (GAMERECORD_ACTION_2.equals(action)) {
            // Same flow as setOrientation: parse into SetTagReq, wrap, delegate to doActionSetTag,
            // and reply with code 0, -60 or -1.
            SetTagReq setTagReq = getGson().fromJson(req, SetTagReq.class);
            BridgeAction<SetTagReq, SetTagRsp> setTag = new BridgeAction<>(
                    getBridgeContext(), action, setTagReq,
                    new ProxyCallback<SetTagRsp>() {
                        @Override
                        public void callback(SetTagRsp setTagRsp) {
                            try {
                                String setTagRspStr = getGson().toJson(setTagRsp);
                                JsonObject setTagRspWebValue = getGson().fromJson(setTagRspStr, JsonObject.class);
                                JsonObject rspWeb = new JsonObject();
                                rspWeb.addProperty("code", 0L);
                                rspWeb.add("data", setTagRspWebValue);
                                bridgeCallback.callback(setTagReq.callback, rspWeb.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject rspWeb = new JsonObject();
                                rspWeb.addProperty("code", -60L);
                                rspWeb.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(setTagReq.callback, rspWeb.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject rspWeb = new JsonObject();
                            rspWeb.addProperty("code", -1L);
                            rspWeb.addProperty("msg", errMsg);
                            bridgeCallback.callback(setTagReq.callback, rspWeb.toString());
                        }
                    }
            );
            return getProxy().getTmeProxyManager().getSProxyGameRecord().doActionSetTag(setTag);
        } else {
            // Unknown action names are left to WebBridgePlugin.onEvent.
            return super.onEvent(action, req, bridgeCallback);
        }
    }
}
