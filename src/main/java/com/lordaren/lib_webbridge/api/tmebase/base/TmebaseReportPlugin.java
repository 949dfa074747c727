/*
 * Routes the dev report action from JavaScript to the report proxy from the proxy manager, parsing
 * the request as DevReportReq. A successful response is wrapped as {"code":0,"data":...}, a
 * conversion failure as code -60, and a proxy error as code -1 with its message. Each reply is
 * sent back through the BridgeCallback under the request's callback field.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class TmebaseReportPlugin extends WebBridgePlugin {

    private static final String TAG = "tmebaseReport";

    /**
     * getActionSet and onEvent share this constant, so the advertised name and the matched name
     * stay equal.
     */
    public static final String TMEBASEREPORT_ACTION_1 = "tmebaseReportApidevReport";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> set = new HashSet<>();
        set.add(TMEBASEREPORT_ACTION_1);
        return set;
    }

    /**
     * 通过jsbridge接收JS的调用，交给对应的代理处理
     * @return 本次调用是否已被处理
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String req, BridgeCallback bridgeCallback) {
        if (TMEBASEREPORT_ACTION_1.equals(action)) {
            // The parsed DevReportReq is handed to the proxy inside the BridgeAction, and its
            // callback field addresses the reply.
            DevReportReq request = getGson().fromJson(req, DevReportReq.class);
            BridgeAction<DevReportReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        // A round trip through a string converts the DefaultResponse into a
                        // JsonObject that can be nested under "data".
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
                    // JS always sees -1 here, whatever code the proxy passed.
                    baseRst.addProperty("code", (long) -1);
                    baseRst.addProperty("msg", msg);
                    bridgeCallback.callback(request.callback, baseRst.toString());
                }
            });
            // The proxy's boolean is returned as the handled flag.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseReportApi().doActionTmebaseReportApidevReport(bridgeAction);
        }
        return super.onEvent(action, req, bridgeCallback);
    }
}
