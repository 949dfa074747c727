/*
 * Routes two clipboard actions from the page to the clipboard proxy: one that reads the clipboard
 * and one that writes it. For each action, the request JSON is parsed into the matching request
 * type and wrapped in a BridgeAction with a reply callback. That callback turns the proxy's result
 * into a JSON envelope, {"code":0,"data":...} on success, -60 on conversion failure and -1 on
 * proxy error, and sends it to bridgeCallback with the request's callback value. The proxy is
 * fetched from the proxy manager on every event. Unmatched action names go to the base plugin.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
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
 * ### CLIPBOARD，剪贴板（Clipboard）
 * #### 1.获取剪贴板数据
 * #### 2.设置剪贴板数据
 */
public class TmebaseClipboardPlugin extends WebBridgePlugin {

    private static final String TAG = "tmebaseClipboard";
    /**
     * Compared with equals in onEvent; it must match the page's action name exactly.
     */
    public static final String TMEBASECLIPBOARD_ACTION_1 = "tmebaseClipboardApigetClipboardData";//获取剪切板的数据
    /**
     * The write action; its request type is SetClipboardDataReq rather than DefaultRequest.
     */
    public static final String TMEBASECLIPBOARD_ACTION_2 = "tmebaseClipboardApisetClipboardData";//设置剪切板的数据



    public TmebaseClipboardPlugin() {
    }

    @Override
    @NotNull
    public Set<String> getActionSet() {
        // Each name added here needs a matching branch in onEvent, and adding an action means
        // updating both.
        Set<String> actionSet = new HashSet<>();
        actionSet.add(TMEBASECLIPBOARD_ACTION_1);
        actionSet.add(TMEBASECLIPBOARD_ACTION_2);
        return actionSet;
    }

    @Override
    public boolean onEvent(@NotNull String actionName, @NotNull String reqJson,BridgeCallback bridgeCallback) {
        if (TMEBASECLIPBOARD_ACTION_1.equals(actionName)) {

            // req is final so the reply callback below can read req.callback.
            final DefaultRequest req = getGson().fromJson(reqJson, DefaultRequest.class);
            BridgeAction<DefaultRequest,GetClipboardDataRsp> bridgeAction = new BridgeAction<>(getBridgeContext(),
                    actionName,
                    req,
                    new ProxyCallback<GetClipboardDataRsp>() {
                        @Override
                        public void callback(GetClipboardDataRsp rsp) {
                            try {
                                String json = getGson().toJson(rsp);

                                // Converting through JsonObject lets the response nest under data
                                // as an object; for example, clipboard text "abc" gives
                                // {"code":0,"data":{"data":"abc",...}}.
                                JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);
                                JsonObject jsonRsp = new JsonObject();
                                jsonRsp.addProperty("code",0L);
                                jsonRsp.add("data",jsonObject);
                                bridgeCallback.callback(req.callback,jsonRsp.toString());
                            } catch (Exception e) {
                                // A failed conversion is logged and still answered, with code -60,
                                // so the page is not left waiting.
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
                            // Whatever error the proxy reports, the page sees code -1 together
                            // with the proxy's message.
                            jsonRsp.addProperty("code",-1L);
                            jsonRsp.addProperty("msg",msg);
                            bridgeCallback.callback(req.callback,jsonRsp.toString());
                        }
                    });
            // The proxy's return value becomes this method's result; the default proxy returns
            // false.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseClipboardApi().doActionTmebaseClipboardApigetClipboardData(bridgeAction);

        }
        if (TMEBASECLIPBOARD_ACTION_2.equals(actionName)) {

            // Parsed as SetClipboardDataReq so the proxy gets the text to write in its data field.
            final SetClipboardDataReq req = getGson().fromJson(reqJson, SetClipboardDataReq.class);
            BridgeAction<SetClipboardDataReq,DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(),
                    actionName,
                    req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse rsp) {
                            try {
                                String json = getGson().toJson(rsp);

                                // The reply body here is a DefaultResponse, so data holds only the
                                // fields it serializes.
                                JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);
                                JsonObject jsonRsp = new JsonObject();
                                jsonRsp.addProperty("code",0L);
                                jsonRsp.add("data",jsonObject);
                                bridgeCallback.callback(req.callback,jsonRsp.toString());
                            } catch (Exception e) {
                                // Same fallback as the read action: the error is logged and the
                                // page gets code -60.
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
                            // The error reply has the same shape as for the read action: code -1
                            // and the message.
                            jsonRsp.addProperty("code",-1L);
                            jsonRsp.addProperty("msg",msg);
                            bridgeCallback.callback(req.callback,jsonRsp.toString());
                        }
                    });
            // Uses the same clipboard proxy instance type as the read action, but calls its set
            // method.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseClipboardApi().doActionTmebaseClipboardApisetClipboardData(bridgeAction);

        }

        // Anything that is neither clipboard action is left to the base plugin's handling.
        return super.onEvent(actionName, reqJson,bridgeCallback);
    }



}
