/*
 * Routes four bundle actions from the web page to the bundle API proxy and wraps each result in a
 * JSON reply. onEvent matches the action name, parses jsonBody with Gson into the request type for
 * that action, and builds a BridgeAction holding the request and a ProxyCallback. It then calls
 * the matching method of getProxy().getTmebaseProxyManager().getSProxyTmebaseBundleApi(). When the
 * proxy invokes the ProxyCallback, the reply is sent through the BridgeCallback, addressed by the
 * request's callback field. Unmatched names go to the superclass.
 */
package com.lordaren.lib_webbridge.api.tmebase.bundle;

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

public class TmebaseBundlePlugin extends WebBridgePlugin {

    private static final String TAG = "tmebaseBundle";
    /**
     * These four strings tie getActionSet to the onEvent branches; renaming one requires the page
     * to send the new name.
     */
    public static final String TMEBASEBUNDLE_ACTION_1 = "tmebaseBundleApisetPackageUrls";
    public static final String TMEBASEBUNDLE_ACTION_2 = "tmebaseBundleApidownloadBundle";
    public static final String TMEBASEBUNDLE_ACTION_3 = "tmebaseBundleApideleteBundle";
    public static final String TMEBASEBUNDLE_ACTION_4 = "tmebaseBundleApigetAllBundle";

    /**
     * Returns a fresh set on each call, holding exactly the four action names handled below.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionNames = new HashSet<>();
        actionNames.add(TMEBASEBUNDLE_ACTION_1);
        actionNames.add(TMEBASEBUNDLE_ACTION_2);
        actionNames.add(TMEBASEBUNDLE_ACTION_3);
        actionNames.add(TMEBASEBUNDLE_ACTION_4);
        return actionNames;
    }

    /**
     * The returned boolean comes from the proxy method chosen by name; the reply to the page is a
     * separate step done through callback.
     */
    @Override
    public boolean onEvent(@NotNull String actionName, @NotNull String jsonBody, BridgeCallback callback) {
        if (TMEBASEBUNDLE_ACTION_1.equals(actionName)) {
            // Parsed into SetPackageUrlsReq so the proxy receives the urls list; the request is
            // captured below to supply req.callback for the reply.
            SetPackageUrlsReq req = getGson().fromJson(jsonBody, SetPackageUrlsReq.class);
            // The ProxyCallback turns the proxy's DefaultResponse into the page's reply, with
            // success and failure handled separately.
            BridgeAction<SetPackageUrlsReq, DefaultResponse> action = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                @Override

                public void callback(DefaultResponse rsp) {
                    try {
                        // Serializing and then re-parsing into a JsonObject lets the response be
                        // embedded as an object under data, giving for example
                        // {"code":0,"data":{...}}.
                        String jsonStr = getGson().toJson(rsp);
                        JsonObject dataJson = getGson().fromJson(jsonStr, JsonObject.class);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", 0L);
                        resJson.add("data", dataJson);
                        callback.callback(req.callback, resJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", -60L);
                        resJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(req.callback, resJson.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject resJson = new JsonObject();
                    resJson.addProperty("code", -1L);
                    resJson.addProperty("msg", msg);
                    callback.callback(req.callback, resJson.toString());
                }
            });
            // The proxy's boolean becomes the result of onEvent.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseBundleApi().doActionTmebaseBundleApisetPackageUrls(action);

        }

        if (TMEBASEBUNDLE_ACTION_2.equals(actionName)) {
            // Parsed into DownloadBundleReq; the reply handling below matches the first branch.
            DownloadBundleReq req = getGson().fromJson(jsonBody, DownloadBundleReq.class);
            BridgeAction<DownloadBundleReq, DefaultResponse> action = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                @Override

                public void callback(DefaultResponse rsp) {
                    try {
                        String jsonStr = getGson().toJson(rsp);
                        JsonObject dataJson = getGson().fromJson(jsonStr, JsonObject.class);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", 0L);
                        resJson.add("data", dataJson);
                        callback.callback(req.callback, resJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", -60L);
                        resJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(req.callback, resJson.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject resJson = new JsonObject();
                    resJson.addProperty("code", -1L);
                    resJson.addProperty("msg", msg);
                    callback.callback(req.callback, resJson.toString());
                }
            });
            // Passes the download request to the proxy's downloadBundle method.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseBundleApi().doActionTmebaseBundleApidownloadBundle(action);

        }

        if (TMEBASEBUNDLE_ACTION_3.equals(actionName)) {
            // Parsed into DeleteBundleReq; the reply handling matches the other branches.
            DeleteBundleReq req = getGson().fromJson(jsonBody, DeleteBundleReq.class);
            BridgeAction<DeleteBundleReq, DefaultResponse> action = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                @Override

                public void callback(DefaultResponse rsp) {
                    try {
                        String jsonStr = getGson().toJson(rsp);
                        JsonObject dataJson = getGson().fromJson(jsonStr, JsonObject.class);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", 0L);
                        resJson.add("data", dataJson);
                        callback.callback(req.callback, resJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", -60L);
                        resJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(req.callback, resJson.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject resJson = new JsonObject();
                    resJson.addProperty("code", -1L);
                    resJson.addProperty("msg", msg);
                    callback.callback(req.callback, resJson.toString());
                }
            });
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseBundleApi().doActionTmebaseBundleApideleteBundle(action);

        }

        if (TMEBASEBUNDLE_ACTION_4.equals(actionName)) {
            // This action takes no specific fields, so DefaultRequest is used, and the response
            // type is GetAllBundleRsp.
            DefaultRequest req = getGson().fromJson(jsonBody, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetAllBundleRsp> action = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<GetAllBundleRsp>() {
                @Override

                public void callback(GetAllBundleRsp rsp) {
                    try {
                        // The response's own code and both bundle lists end up inside data, under
                        // the outer code 0.
                        String jsonStr = getGson().toJson(rsp);
                        JsonObject dataJson = getGson().fromJson(jsonStr, JsonObject.class);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", 0L);
                        resJson.add("data", dataJson);
                        callback.callback(req.callback, resJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject resJson = new JsonObject();
                        resJson.addProperty("code", -60L);
                        resJson.addProperty("msg", "webbridge json transform err");
                        callback.callback(req.callback, resJson.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String msg) {
                    JsonObject resJson = new JsonObject();
                    resJson.addProperty("code", -1L);
                    resJson.addProperty("msg", msg);
                    callback.callback(req.callback, resJson.toString());
                }
            });
            // Passes the request to the proxy's getAllBundle method.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseBundleApi().doActionTmebaseBundleApigetAllBundle(action);

        }

        // Names outside the four constants are handled by the superclass.
        return super.onEvent(actionName, jsonBody, callback);
    }
}
