/*
 * Connects the web page's thirdPartyGamePay call to native code. onEvent parses the request JSON,
 * wraps it with a ProxyCallback in a BridgeAction and passes it to the third-party-game proxy,
 * then returns the proxy's boolean. The answer reaches the page later through that callback, as a
 * JSON envelope with a code field sent to the callback id in the request. Other actions go to the
 * parent class.
 */
package com.lordaren.lib_webbridge.api.tme.thirdPartyGame;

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
 * 第三方游戏开放平台
 */
public class ThirdPartyGamePlugin extends WebBridgePlugin {

    private static final String TAG = "ThirdPartyGame";


    /**
     * The only action claimed here; getActionSet and onEvent both use this string.
     */
    public static final String THIRDPARTYGAME_ACTION_1 = "thirdPartyGamePay";

    //声明本插件的处理 action
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(THIRDPARTYGAME_ACTION_1);
        return actionSet;
    }

    //实现 onEvent , 根据不同的 action , 进行不同的处理
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String jsonRequest, BridgeCallback bridgeCallback) {


        // green channel
        if (THIRDPARTYGAME_ACTION_1.equals(action)) {

            // req is final so the callbacks below can read req.callback, the page's reply id, even
            // after onEvent has returned.
            final ThirdPartyGamePayReq req = getGson().fromJson(jsonRequest, ThirdPartyGamePayReq.class);
            BridgeAction<ThirdPartyGamePayReq, ThirdPartyGamePayRsp> bridgeAction = new BridgeAction<ThirdPartyGamePayReq, ThirdPartyGamePayRsp>(getBridgeContext(), action, req,
                    new ProxyCallback<ThirdPartyGamePayRsp>() {
                        @Override
                        public void callback(ThirdPartyGamePayRsp rsp) {
                            try {
                                // A round trip through a string turns the response into a
                                // JsonObject for nesting, giving for example
                                // {"code":0,"data":{...}}.
                                String respStr = getGson().toJson(rsp);
                                JsonObject respJson = getGson().fromJson(respStr, JsonObject.class);
                                JsonObject retObject = new JsonObject();
                                retObject.addProperty("code", 0);
                                retObject.add("data", respJson);
                                bridgeCallback.callback(req.callback, retObject.toString());
                            } catch (Exception e) {
                                // A serialization failure still answers the page, with code -60,
                                // so its callback is not left waiting.
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject retObject = new JsonObject();
                                retObject.addProperty("code", -60);
                                retObject.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, retObject.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            // Proxy errors reach the page as code -1 with errMsg; errCode itself
                            // is not forwarded.
                            JsonObject retObject = new JsonObject();
                            retObject.addProperty("code", -1);
                            retObject.addProperty("msg", errMsg);
                            bridgeCallback.callback(req.callback, retObject.toString());
                        }
                    });
            // The proxy's boolean tells the bridge whether the action was handled;
            // ThirdPartyGameProxyDefault returns false.
            return getProxy().getTmeProxyManager().getSProxyThirdPartyGame().doActionThirdPartyGamePay(bridgeAction);
        }

        // Actions other than thirdPartyGamePay are left to WebBridgePlugin.
        return super.onEvent(action, jsonRequest, bridgeCallback);
    }
}
