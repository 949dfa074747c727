/*
 * Bridge plugin that handles the single stdout-log debug action. It parses the JSON parameters
 * into a StdoutLogReq, wraps the request in a BridgeAction whose callback turns the proxy's reply
 * into a JSON envelope, and passes the action to the debug proxy. Replies go back through the
 * BridgeCallback, keyed by the request's callback field. Action names other than this one fall
 * through to the base plugin.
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

public class TmebaseDebugPlugin extends WebBridgePlugin {

    private final static String TAG = "tmebaseDebug";

    public final static String TMEBASEDEBUG_ACTION_1 = "tmebaseDebugApistdoutLog";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        // Builds a new set on each call that holds only the stdout-log action name.
        Set<String> set = new HashSet<String>();
        set.add(TMEBASEDEBUG_ACTION_1);
        return set;
    }

    @Override
    public boolean onEvent(@NotNull final String actionName, @NotNull String jsonStrParams, BridgeCallback callback) {
        if (TMEBASEDEBUG_ACTION_1.equals(actionName)) {
            // Parsing happens before the action is built and outside the try block in the
            // callback, so malformed JSON throws from onEvent itself.
            final StdoutLogReq req = getGson().fromJson(jsonStrParams, StdoutLogReq.class);
            BridgeAction<StdoutLogReq, DefaultResponse> bridgeAction = new BridgeAction<StdoutLogReq, DefaultResponse>(this.getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        // The response is serialised and then parsed back as a JsonObject so it
                        // can be nested under data, giving an envelope such as
                        // {"code":0,"data":{...}}.
                        String jsonStr = getGson().toJson(rsp);
                        JsonObject jsonObj = getGson().fromJson(jsonStr, JsonObject.class);
                        JsonObject retObj = new JsonObject();
                        retObj.addProperty("code", 0L);
                        retObj.add("data", jsonObj);
                        callback.callback(req.callback, retObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60L);
                        errObj.addProperty("msg", "webbridge json transform err");
                        callback.callback(req.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String err) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -1L);
                    jsonObject.addProperty("msg", err);
                    callback.callback(req.callback, jsonObject.toString());
                }
            });

            // The proxy's boolean result is returned as the result of onEvent.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseDebugApi().doActionTmebaseDebugApistdoutLog(
                    bridgeAction
            );
        }
        // Any other action name is left to WebBridgePlugin's own handling.
        return super.onEvent(actionName, jsonStrParams, callback);
    }

}
