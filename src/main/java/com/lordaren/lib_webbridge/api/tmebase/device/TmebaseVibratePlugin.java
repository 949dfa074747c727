/*
 * Routes the two vibration actions from the web page to the vibration proxy, using the same scheme
 * as the screen plugin. Each request JSON is parsed into the action's request type, wrapped with
 * the bridge context and a ProxyCallback in a BridgeAction, and the proxy method's result is
 * returned. The callback answers through the BridgeCallback, addressed by the request's callback
 * field. It sends code 0 with nested data, code -60 when conversion fails, or code -1 with the
 * proxy's message.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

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

public class TmebaseVibratePlugin extends WebBridgePlugin {
    private static final String TAG = "tmebaseVibrate";
    /**
     * ACTION_1 is the short vibration and ACTION_2 the long one. Each name must match a branch in
     * onEvent and an entry in getActionSet.
     */
    public static final String TMEBASEVIBRATE_ACTION_1 = "tmebaseVibrateApivibrateShort";
    public static final String TMEBASEVIBRATE_ACTION_2 = "tmebaseVibrateApivibrateLong";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        // A fresh set per call, holding exactly the two names handled below.
        Set<String> set = new HashSet<>();
        set.add(TMEBASEVIBRATE_ACTION_1);
        set.add(TMEBASEVIBRATE_ACTION_2);
        return set;
    }

    @Override
    public boolean onEvent(@NotNull String action, @NotNull String req, BridgeCallback callback) {
        if(TMEBASEVIBRATE_ACTION_1.equals(action)) {
             // Parsed into VibrateShortReq. mReq is final so the callback can still read its
             // callback field when the proxy replies.
             final VibrateShortReq mReq = getGson().fromJson(req, VibrateShortReq.class);
             BridgeAction<VibrateShortReq, DefaultResponse> mProxyAction = new BridgeAction<> (getBridgeContext(), action, mReq, new ProxyCallback<DefaultResponse>() {
                  @Override
                  public void callback(DefaultResponse data) {
                        try {
                            String dataString=getGson().toJson(data);
                            // The response is serialized and reparsed so it nests as a JSON
                            // object. A response serializing to {} gives {"code":0,"data":{}}.
                            JsonObject dataObject = getGson().fromJson(dataString, JsonObject.class);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", 0L);
                            rspObject.add("data", dataObject);
                            callback.callback(mReq.callback, rspObject.toString());
                        }catch(Exception exception){
                            // Conversion or send failures become a code -60 reply with a fixed
                            // message.
                            WebLog.e(TAG, "onEvent: err", exception);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", -60L);
                            rspObject.addProperty("msg", "webbridge json transform err");
                            callback.callback(mReq.callback, rspObject.toString());
                        }
                  }

                  @Override
                  public void callbackErr(int err, String msg) {
                        // The err argument is ignored, so the page always sees code -1 here.
                        JsonObject rspObject = new JsonObject();
                        rspObject.addProperty("code", -1L);
                        rspObject.addProperty("msg", msg);
                        callback.callback(mReq.callback, rspObject.toString());
                  }
             });
             // With the default proxy this returns false and no reply is sent.
             return getProxy().getTmebaseProxyManager().getSProxyTmebaseVibrateApi().doActionTmebaseVibrateApivibrateShort(mProxyAction);
        }
        if(TMEBASEVIBRATE_ACTION_2.equals(action)) {
             // The long variant differs only in its request type, VibrateLongReq, and the proxy
             // method it calls.
             final VibrateLongReq mReq = getGson().fromJson(req, VibrateLongReq.class);
             BridgeAction<VibrateLongReq, DefaultResponse> mProxyAction = new BridgeAction<> (getBridgeContext(), action, mReq, new ProxyCallback<DefaultResponse>() {
                  @Override
                  public void callback(DefaultResponse data) {
                        try {
                            String dataString=getGson().toJson(data);
                            JsonObject dataObject = getGson().fromJson(dataString, JsonObject.class);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", 0L);
                            rspObject.add("data", dataObject);
                            // Success replies carry code 0 regardless of the response's contents.
                            callback.callback(mReq.callback, rspObject.toString());
                        }catch(Exception exception){
                            WebLog.e(TAG, "onEvent: err", exception);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", -60L);
                            rspObject.addProperty("msg", "webbridge json transform err");
                            callback.callback(mReq.callback, rspObject.toString());
                        }
                  }

                  @Override
                  public void callbackErr(int err, String msg) {
                        JsonObject rspObject = new JsonObject();
                        rspObject.addProperty("code", -1L);
                        rspObject.addProperty("msg", msg);
                        callback.callback(mReq.callback, rspObject.toString());
                  }
             });
             // Returns the proxy's boolean unchanged as onEvent's result.
             return getProxy().getTmebaseProxyManager().getSProxyTmebaseVibrateApi().doActionTmebaseVibrateApivibrateLong(mProxyAction);
        }
        // Any other action goes to the base WebBridgePlugin.
        return super.onEvent(action, req, callback);
    }

}
