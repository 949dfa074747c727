/*
 * Routes two network queries from the page, network info and local IP address, to the network
 * proxy. Each branch parses the request JSON into a DefaultRequest and builds a BridgeAction whose
 * callback wraps the proxy's result. Success gives code 0 with the response under data, a
 * conversion failure gives -60 with a fixed message, and a proxy error gives -1 with its message.
 * Each reply is sent to bridgeCallback with the request's callback value. The proxy comes from the
 * proxy manager per event, and unknown actions are passed to the base plugin.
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
 * ### NETWORK，网络（Network）
 * #### 1. 获取网络信息
 * #### 2.获取IP地址
 */
public class TmebaseNetworkPlugin extends WebBridgePlugin {

    private static final String TAG = "tmebaseNetwork";
    /**
     * Matched with equals in onEvent, so it must equal the page's action name character for
     * character.
     */
    public static final String TMEBASENETWORK_ACTION_1 = "tmebaseNetworkApigetNetworkInfo";//获取当前网络信息
    /**
     * Second network action; it shares DefaultRequest with the first and differs only in response
     * type.
     */
    public static final String TMEBASENETWORK_ACTION_2 = "tmebaseNetworkApigetLocalIPAddress";//获取本机局域网内的IP地址



    public TmebaseNetworkPlugin() {
    }

    @Override
    @NotNull
    public Set<String> getActionSet() {
        // Keep this set in step with onEvent; each name here has its own branch there.
        Set<String> actionSet = new HashSet<>();
        actionSet.add(TMEBASENETWORK_ACTION_1);
        actionSet.add(TMEBASENETWORK_ACTION_2);
        return actionSet;
    }

    @Override
    public boolean onEvent(@NotNull String actionName, @NotNull String reqJson,BridgeCallback bridgeCallback) {
        if (TMEBASENETWORK_ACTION_1.equals(actionName)) {

            // req is final because the reply callback captures it to read req.callback.
            final DefaultRequest req = getGson().fromJson(reqJson, DefaultRequest.class);
            BridgeAction<DefaultRequest,GetNetworkInfoRsp> bridgeAction = new BridgeAction<>(getBridgeContext(),
                    actionName,
                    req,
                    new ProxyCallback<GetNetworkInfoRsp>() {
                        @Override
                        public void callback(GetNetworkInfoRsp rsp) {
                            try {
                                String json = getGson().toJson(rsp);

                                // Round-tripping through JsonObject nests the response as an
                                // object; for example, signalStrength 3 yields
                                // {"code":0,"data":{"signalStrength":3,...}}.
                                JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);
                                JsonObject jsonRsp = new JsonObject();
                                jsonRsp.addProperty("code",0L);
                                jsonRsp.add("data",jsonObject);
                                bridgeCallback.callback(req.callback,jsonRsp.toString());
                            } catch (Exception e) {
                                // On conversion failure the error is logged and the page still
                                // gets code -60.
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
                            // Proxy errors are answered with code -1 and the message the proxy
                            // passed in.
                            jsonRsp.addProperty("code",-1L);
                            jsonRsp.addProperty("msg",msg);
                            bridgeCallback.callback(req.callback,jsonRsp.toString());
                        }
                    });
            // This method returns the proxy's boolean; true means the proxy has taken charge of
            // replying.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseNetworkApi().doActionTmebaseNetworkApigetNetworkInfo(bridgeAction);

        }
        if (TMEBASENETWORK_ACTION_2.equals(actionName)) {

            // Parsed separately from the first branch, so each action gets its own request
            // instance.
            final DefaultRequest req = getGson().fromJson(reqJson, DefaultRequest.class);
            BridgeAction<DefaultRequest,GetLocalIPAddressRsp> bridgeAction = new BridgeAction<>(getBridgeContext(),
                    actionName,
                    req,
                    new ProxyCallback<GetLocalIPAddressRsp>() {
                        @Override
                        public void callback(GetLocalIPAddressRsp rsp) {
                            try {
                                String json = getGson().toJson(rsp);

                                JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);
                                JsonObject jsonRsp = new JsonObject();
                                jsonRsp.addProperty("code",0L);
                                jsonRsp.add("data",jsonObject);
                                bridgeCallback.callback(req.callback,jsonRsp.toString());
                            } catch (Exception e) {
                                // Conversion failures here also reply with code -60, so the caller
                                // always gets an answer.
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
                            // The reply is code -1 with the proxy's message, as in the other
                            // branch.
                            jsonRsp.addProperty("code",-1L);
                            jsonRsp.addProperty("msg",msg);
                            bridgeCallback.callback(req.callback,jsonRsp.toString());
                        }
                    });
            // Calls the local IP method on the same network proxy used by the first branch.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseNetworkApi().doActionTmebaseNetworkApigetLocalIPAddress(bridgeAction);

        }

        // Names outside the two network actions are handled by the base plugin.
        return super.onEvent(actionName, reqJson,bridgeCallback);
    }



}
