/*
 * Handles the page's battery info action. It parses the request JSON into a DefaultRequest, wraps
 * it in a BridgeAction with a reply callback, and passes it to the battery proxy from the proxy
 * manager. The proxy later calls callback with a GetBatteryInfoRsp or callbackErr with a message.
 * Either way, a JSON envelope with a code goes to bridgeCallback, tagged with the request's
 * callback value. Other action names fall through to the base plugin.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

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

/**
 * ##设备模块
 *
 * ### BATTERY，电量（Battery）
 * #### 1. 获取电池信息
 */
public class TmebaseBatteryPlugin extends WebBridgePlugin {

    private static final String TAG = "tmebaseBattery";
    /**
     * This string must match the page's action name exactly, because onEvent compares it with
     * equals.
     */
    public static final String TMEBASEBATTERY_ACTION_1 = "tmebaseBatteryApigetBatteryInfo";//获取当前电池信息（电池电量，是否处于充电状态等）



    public TmebaseBatteryPlugin() {
    }

    @Override
    @NotNull
    public Set<String> getActionSet() {
        // A new set is built on each call; keep it in step with the branches in onEvent.
        Set<String> actionSet = new HashSet<>();
        actionSet.add(TMEBASEBATTERY_ACTION_1);
        return actionSet;
    }

    @Override
    public boolean onEvent(@NotNull String actionName, @NotNull String reqJson,BridgeCallback bridgeCallback) {
        if (TMEBASEBATTERY_ACTION_1.equals(actionName)) {

            // req is final because the anonymous callback reads req.callback when it replies.
            final DefaultRequest req = getGson().fromJson(reqJson, DefaultRequest.class);
            BridgeAction<DefaultRequest,GetBatteryInfoRsp> bridgeAction = new BridgeAction<>(getBridgeContext(),
                    actionName,
                    req,
                    new ProxyCallback<GetBatteryInfoRsp>() {
                        @Override
                        public void callback(GetBatteryInfoRsp rsp) {
                            try {
                                String json = getGson().toJson(rsp);

                                // Re-parsing the serialized response gives a JsonObject, so data
                                // nests as an object rather than a quoted string. For example, a
                                // reply with level 80 becomes {"code":0,"data":{"level":80,...}}.
                                JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);
                                JsonObject jsonRsp = new JsonObject();
                                jsonRsp.addProperty("code",0L);
                                jsonRsp.add("data",jsonObject);
                                bridgeCallback.callback(req.callback,jsonRsp.toString());
                            } catch (Exception e) {
                                // If conversion fails, the page still gets an answer, with code
                                // -60 and a fixed message.
                                WebLog.e(TAG, "onEvent: err",e );
                                JsonObject jsonRsp = new JsonObject();
                                jsonRsp.addProperty("code",-60L);
                                jsonRsp.addProperty("msg","webbridge json transform err");
                                bridgeCallback.callback(req.callback,jsonRsp.toString());
                            }

                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject jsonRsp = new JsonObject();
                            // Errors from the proxy reach the page as code -1 with the proxy's
                            // message.
                            jsonRsp.addProperty("code",-1L);
                            jsonRsp.addProperty("msg",msg);
                            bridgeCallback.callback(req.callback,jsonRsp.toString());
                        }
                    });
            // Returns the proxy's result: true when it has taken charge of the callback, and false
            // from the default proxy.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseBatteryApi().doActionTmebaseBatteryApigetBatteryInfo(bridgeAction);

        }

        return super.onEvent(actionName, reqJson,bridgeCallback);
    }
}
