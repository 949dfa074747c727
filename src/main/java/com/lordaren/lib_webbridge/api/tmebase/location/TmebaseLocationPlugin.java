/*
 * Bridges the single location action from a web page to the registered location handler, in the
 * same way as TmebaseJumpPlugin. The JSON message is parsed into a DefaultRequest and wrapped in a
 * BridgeAction whose ProxyCallback turns the handler's GetLocationRsp or error into a JSON reply.
 * The handler's boolean is then returned to the caller.
 */
package com.lordaren.lib_webbridge.api.tmebase.location;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class TmebaseLocationPlugin extends WebBridgePlugin {

    private static final String TAG = "tmebaseLocation";
	
	@Override
    @NotNull
    public Set<String> getActionSet() {
        // A one-element set built fresh on each call; only this action name reaches the branch
        // below.
        Set<String>list = new HashSet<String>();
        list.add(TMEBASELOCATION_ACTION_1);
        return list;
    }

    public static final String TMEBASELOCATION_ACTION_1 = "tmebaseLocationApigetLocation";


    @Override
    public boolean onEvent(@NotNull String action, @NotNull String message, BridgeCallback callback) {
        // Any other action string falls through to the superclass.
        if(TMEBASELOCATION_ACTION_1.equals(action)) {
            final DefaultRequest defaultRequest = getGson().fromJson(message, DefaultRequest.class);

            BridgeAction<DefaultRequest, GetLocationRsp> bridgeAction = new BridgeAction<DefaultRequest, GetLocationRsp>(getBridgeContext(), action, defaultRequest,
                new ProxyCallback<GetLocationRsp>() {
                    @Override
                    public void callback(GetLocationRsp data) {
                        try {
                            String dataStr = getGson().toJson(data);
                            // The data object holds the response's serialized fields; for example,
                            // a location with lat "22.5" and lng "114.0" appears as
                            // {"lat":"22.5","lng":"114.0"}, and a status of 0 appears as 0.
                            com.google.gson.JsonObject dataobject = getGson().fromJson(dataStr, com.google.gson.JsonObject.class);

                            com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                            resobject.addProperty("code", 0L);
                            resobject.add("data", dataobject);

                            callback.callback(defaultRequest.callback, resobject.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                            // Code -60 marks a failure while converting the response, distinct
                            // from the code -1 used below for errors the handler reports.
                            resobject.addProperty("code", -60L);
                            resobject.addProperty("msg", "webbridge json transform err");
                            callback.callback(defaultRequest.callback, resobject.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errCode, String errMsg) {
                        com.google.gson.JsonObject resobject = new com.google.gson.JsonObject();
                        resobject.addProperty("code", -1L);
                        resobject.addProperty("msg", errMsg);

                        callback.callback(defaultRequest.callback, resobject.toString());
                    }
                });
            // The handler is looked up through the proxy manager on each event, and its boolean
            // becomes the return value of onEvent.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseLocationApi().doActionTmebaseLocationApigetLocation(bridgeAction);
        }

        return super.onEvent(action, message, callback);
    }

}
