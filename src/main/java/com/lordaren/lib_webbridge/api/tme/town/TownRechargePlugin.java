/*
 * Connects the page's townRecharge call to native code. onEvent parses the JSON into
 * TownRechargeReq, pairs it with a ProxyCallback inside a BridgeAction, and hands it to the town
 * recharge proxy, whose boolean it returns. When the proxy answers, the callback sends the page a
 * JSON envelope with a code field, addressed to the request's callback id. Any other action falls
 * back to the parent class.
 */
package com.lordaren.lib_webbridge.api.tme.town;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * 请勿手动修改，该类为自动生成
 * 测试H5充值
 */
public class TownRechargePlugin extends WebBridgePlugin {

    private static final String TAG = "TownRecharge";


    /**
     * The only action this plugin claims; it is checked in both getActionSet and onEvent.
     */
    public static final String TOWNRECHARGE_ACTION_1 = "townRecharge";

    //声明本插件的处理 action
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(TOWNRECHARGE_ACTION_1);
        return actionSet;
    }

    //实现 onEvent , 根据不同的 action , 进行不同的处理
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String jsonRequest, BridgeCallback bridgeCallback) {


        // green channel
        if (TOWNRECHARGE_ACTION_1.equals(action)) {

            // Held final so the callbacks can still reach req.callback when the proxy answers
            // later.
            final TownRechargeReq req = getGson().fromJson(jsonRequest, TownRechargeReq.class);
            BridgeAction<TownRechargeReq, TownRechargeRsp> bridgeAction = new BridgeAction<TownRechargeReq, TownRechargeRsp>(getBridgeContext(), action, req,
                    new ProxyCallback<TownRechargeRsp>() {
                        @Override
                        public void callback(TownRechargeRsp rsp) {
                            try {
                                // The response is serialized and parsed back into a JsonObject so
                                // it can be nested, for example {"code":0,"data":{...}}.
                                String respStr = getGson().toJson(rsp);
                                JsonObject respJson = getGson().fromJson(respStr, JsonObject.class);
                                JsonObject retObject = new JsonObject();
                                retObject.addProperty("code", 0);
                                retObject.add("data", respJson);
                                bridgeCallback.callback(req.callback, retObject.toString());
                            } catch (Exception e) {
                                // If the conversion throws, the page still gets a reply, with code
                                // -60.
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject retObject = new JsonObject();
                                retObject.addProperty("code", -60);
                                retObject.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, retObject.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            // Errors are sent as code -1 with errMsg only; errCode is dropped.
                            JsonObject retObject = new JsonObject();
                            retObject.addProperty("code", -1);
                            retObject.addProperty("msg", errMsg);
                            bridgeCallback.callback(req.callback, retObject.toString());
                        }
                    });
            // The returned boolean reports whether the proxy took the action;
            // TownRechargeProxyDefault returns false.
            return getProxy().getTmeProxyManager().getSProxyTownRecharge().doActionTownRecharge(bridgeAction);
        }

        // Anything other than townRecharge goes to WebBridgePlugin.
        return super.onEvent(action, jsonRequest, bridgeCallback);
    }
}
