/*
 * Routes the single performance action from JavaScript to the performance proxy from the proxy
 * manager, parsing the request as DefaultRequest. A successful reply is wrapped as
 * {"code":0,"data":...}, a conversion failure as code -60, and a proxy error as code -1 with the
 * proxy's message. Every reply goes through the BridgeCallback under the request's callback field.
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

public class TmebasePreformancePlugin extends WebBridgePlugin {

    private static final String TAG = "tmebasePreformance";

    /**
     * This must equal the name JS calls; onEvent and getActionSet both use this constant.
     */
    public static final String TMEBASEPREFORMANCE_ACTION_1 = "tmebasePreformanceApigetPerformance";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> set = new HashSet<>();
        set.add(TMEBASEPREFORMANCE_ACTION_1);
        return set;
    }

    /**
     * 通过jsbridge接收JS的调用，交给对应的代理处理
     * @return 本次调用是否已被处理
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String req, BridgeCallback bridgeCallback) {
        if (TMEBASEPREFORMANCE_ACTION_1.equals(action)) {
            // DefaultRequest supplies the callback field used to address the reply.
            DefaultRequest request = getGson().fromJson(req, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetPerformanceRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<GetPerformanceRsp>() {
                @Override
                public void callback(GetPerformanceRsp rsp) {
                    try {
                        // The GetPerformanceRsp is turned into a JSON tree by a round trip through
                        // a string, so it can sit under "data".
                        String rstString = getGson().toJson(rsp);
                        JsonObject rstObj = getGson().fromJson(rstString, JsonObject.class);
                        JsonObject baseRst = new JsonObject();
                        baseRst.addProperty("code", 0L);
                        baseRst.add("data", rstObj);
                        bridgeCallback.callback(request.callback, baseRst.toString());
                    } catch (Exception e){
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject baseRst = new JsonObject();
                        baseRst.addProperty("code", -60L);
                        baseRst.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(request.callback, baseRst.toString());
                    }
                }
                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject baseRst = new JsonObject();
                    // The proxy's own code is dropped, so JS always sees -1.
                    baseRst.addProperty("code", (long) -1);
                    baseRst.addProperty("msg", msg);
                    bridgeCallback.callback(request.callback, baseRst.toString());
                }
            });
            // The result is the proxy's handled flag; TmebasePreformanceApiProxyDefault returns
            // false here.
            return getProxy().getTmebaseProxyManager().getSProxyTmebasePreformanceApi().doActionTmebasePreformanceApigetPerformance(bridgeAction);
        }
        // Any other name falls through to the superclass.
        return super.onEvent(action, req, bridgeCallback);
    }
}
