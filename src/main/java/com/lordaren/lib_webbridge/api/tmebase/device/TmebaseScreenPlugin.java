/*
 * Routes the six screen actions arriving from the web page to the screen API proxy and turns the
 * proxy's answers into JSON replies. onEvent matches the action name and parses the request JSON
 * into that action's request type. It packs the request with the bridge context and a
 * ProxyCallback into a BridgeAction, hands it to the proxy method for that action, and returns the
 * proxy's boolean. The callback writes a JSON object with a numeric code, plus data or msg, back
 * through the BridgeCallback, addressed by the parsed request's callback field. Actions not listed
 * fall through to the base plugin.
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
 * Every branch of onEvent repeats the same callback shape, so a change to the reply format must be
 * made in all six copies.
 */
public class TmebaseScreenPlugin extends WebBridgePlugin {
    private static final String TAG = "tmebaseScreen";
    public static final String TMEBASESCREEN_ACTION_1 = "tmebaseScreenApigetScreenBrightness";
    public static final String TMEBASESCREEN_ACTION_2 = "tmebaseScreenApisetScreenBrightness";
    public static final String TMEBASESCREEN_ACTION_3 = "tmebaseScreenApisetKeepScreenOn";
    public static final String TMEBASESCREEN_ACTION_4 = "tmebaseScreenApisetDeviceOrientation";
    /**
     * Registering and unregistering the orientation event are actions in their own right. The
     * event name the proxy registers drops the register and unregister prefixes.
     */
    public static final String TMEBASESCREEN_ACTION_5 = "registertmebaseScreenApionDeviceOrientationChange";
    public static final String TMEBASESCREEN_ACTION_6 = "unregistertmebaseScreenApionDeviceOrientationChange";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        // A new set is built on each call, so a caller that modifies it does not affect later
        // results. Adding an action needs both a constant here and a branch in onEvent.
        Set<String> set = new HashSet<>();
        set.add(TMEBASESCREEN_ACTION_1);
        set.add(TMEBASESCREEN_ACTION_2);
        set.add(TMEBASESCREEN_ACTION_3);
        set.add(TMEBASESCREEN_ACTION_4);
        set.add(TMEBASESCREEN_ACTION_5);
        set.add(TMEBASESCREEN_ACTION_6);
        return set;
    }

    /**
     * Returns the proxy's result for a matched action, or the base class's result otherwise. The
     * reply to the page is sent separately through callback, and only when the proxy invokes the
     * ProxyCallback.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String req, BridgeCallback callback) {
        if(TMEBASESCREEN_ACTION_1.equals(action)) {
             // Only the fields DefaultRequest declares are read from the request JSON. Its
             // callback field is what every reply below is addressed to.
             final DefaultRequest mReq = getGson().fromJson(req, DefaultRequest.class);
             // mReq is final so the anonymous callback can capture it and address the reply to
             // this request, even if the proxy replies later.
             BridgeAction<DefaultRequest, GetScreenBrightnessRsp> mProxyAction = new BridgeAction<> (getBridgeContext(), action, mReq, new ProxyCallback<GetScreenBrightnessRsp>() {
                  @Override
                  public void callback(GetScreenBrightnessRsp data) {
                        try {
                            // Serializing the typed response and reparsing it as a JsonObject lets
                            // it be nested as an object under data rather than as a quoted string.
                            // For example, a response that serializes to {"a":1} yields the reply
                            // {"code":0,"data":{"a":1}}.
                            String dataString=getGson().toJson(data);
                            JsonObject dataObject = getGson().fromJson(dataString, JsonObject.class);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", 0L);
                            rspObject.add("data", dataObject);
                            callback.callback(mReq.callback, rspObject.toString());
                        }catch(Exception exception){
                            // Any exception thrown while converting or sending is logged and
                            // answered with code -60 and a fixed message in place of the data.
                            WebLog.e(TAG, "onEvent: err", exception);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", -60L);
                            rspObject.addProperty("msg", "webbridge json transform err");
                            callback.callback(mReq.callback, rspObject.toString());
                        }
                  }

                  @Override
                  public void callbackErr(int err, String msg) {
                        // The proxy's err value is not forwarded: every proxy error reaches the
                        // page as code -1 with the proxy's msg.
                        JsonObject rspObject = new JsonObject();
                        rspObject.addProperty("code", -1L);
                        rspObject.addProperty("msg", msg);
                        callback.callback(mReq.callback, rspObject.toString());
                  }
             });
             // With the default proxy this returns false and sends no reply, since that proxy only
             // logs the brightness request.
             return getProxy().getTmebaseProxyManager().getSProxyTmebaseScreenApi().doActionTmebaseScreenApigetScreenBrightness(mProxyAction);
        }
        if(TMEBASESCREEN_ACTION_2.equals(action)) {
             // Same pattern as above, parsing into SetScreenBrightnessReq and replying with
             // whatever DefaultResponse the proxy passes back.
             final SetScreenBrightnessReq mReq = getGson().fromJson(req, SetScreenBrightnessReq.class);
             BridgeAction<SetScreenBrightnessReq, DefaultResponse> mProxyAction = new BridgeAction<> (getBridgeContext(), action, mReq, new ProxyCallback<DefaultResponse>() {
                  @Override
                  public void callback(DefaultResponse data) {
                        try {
                            // Same nesting as the brightness branch: the response object lands
                            // under data beside code 0.
                            String dataString=getGson().toJson(data);
                            JsonObject dataObject = getGson().fromJson(dataString, JsonObject.class);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", 0L);
                            rspObject.add("data", dataObject);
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
                        // Again the err argument is dropped and the code is fixed at -1.
                        JsonObject rspObject = new JsonObject();
                        rspObject.addProperty("code", -1L);
                        rspObject.addProperty("msg", msg);
                        callback.callback(mReq.callback, rspObject.toString());
                  }
             });
             // The default proxy logs this request and returns false without replying.
             return getProxy().getTmebaseProxyManager().getSProxyTmebaseScreenApi().doActionTmebaseScreenApisetScreenBrightness(mProxyAction);
        }
        if(TMEBASESCREEN_ACTION_3.equals(action)) {
             // Parsed as SetKeepScreenOnReq, and the reply goes to that request's callback field
             // like every other branch.
             final SetKeepScreenOnReq mReq = getGson().fromJson(req, SetKeepScreenOnReq.class);
             BridgeAction<SetKeepScreenOnReq, DefaultResponse> mProxyAction = new BridgeAction<> (getBridgeContext(), action, mReq, new ProxyCallback<DefaultResponse>() {
                  @Override
                  public void callback(DefaultResponse data) {
                        try {
                            String dataString=getGson().toJson(data);
                            JsonObject dataObject = getGson().fromJson(dataString, JsonObject.class);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", 0L);
                            rspObject.add("data", dataObject);
                            // A successful reply always has code 0 here, whatever the response
                            // contains.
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
             // Default proxy behavior here is to log, send no reply and return false.
             return getProxy().getTmebaseProxyManager().getSProxyTmebaseScreenApi().doActionTmebaseScreenApisetKeepScreenOn(mProxyAction);
        }
        if(TMEBASESCREEN_ACTION_4.equals(action)) {
             // Parsed as SetDeviceOrientationReq before being passed to the proxy unchanged.
             final SetDeviceOrientationReq mReq = getGson().fromJson(req, SetDeviceOrientationReq.class);
             BridgeAction<SetDeviceOrientationReq, DefaultResponse> mProxyAction = new BridgeAction<> (getBridgeContext(), action, mReq, new ProxyCallback<DefaultResponse>() {
                  @Override
                  public void callback(DefaultResponse data) {
                        try {
                            String dataString=getGson().toJson(data);
                            JsonObject dataObject = getGson().fromJson(dataString, JsonObject.class);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", 0L);
                            rspObject.add("data", dataObject);
                            callback.callback(mReq.callback, rspObject.toString());
                        }catch(Exception exception){
                            // Conversion failures are logged under this plugin's tag before the
                            // -60 reply.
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
             // As with the other setters, the default proxy returns false here.
             return getProxy().getTmebaseProxyManager().getSProxyTmebaseScreenApi().doActionTmebaseScreenApisetDeviceOrientation(mProxyAction);
        }
        // Registration for orientation change events. The events themselves are pushed later
        // through TmebaseScreenEventDefault under the name without the register prefix.
        if(TMEBASESCREEN_ACTION_5.equals(action)) {
             // Unlike unregistering, this action parses its own request type,
             // OnDeviceOrientationChangeReq.
             final OnDeviceOrientationChangeReq mReq = getGson().fromJson(req, OnDeviceOrientationChangeReq.class);
             BridgeAction<OnDeviceOrientationChangeReq, DefaultResponse> mProxyAction = new BridgeAction<> (getBridgeContext(), action, mReq, new ProxyCallback<DefaultResponse>() {
                  @Override
                  public void callback(DefaultResponse data) {
                        try {
                            String dataString=getGson().toJson(data);
                            JsonObject dataObject = getGson().fromJson(dataString, JsonObject.class);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", 0L);
                            rspObject.add("data", dataObject);
                            // With the default proxy this runs synchronously during the proxy
                            // call, so the page's reply is sent before onEvent returns true.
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
             // The default proxy registers the event name, replies and returns true. This is one
             // of only two actions that succeed with the default proxy.
             return getProxy().getTmebaseProxyManager().getSProxyTmebaseScreenApi().doActionRegistertmebaseScreenApionDeviceOrientationChange(mProxyAction);
        }
        if(TMEBASESCREEN_ACTION_6.equals(action)) {
             // Unregistering takes a plain DefaultRequest, and the plugin itself reads only its
             // callback field.
             final DefaultRequest mReq = getGson().fromJson(req, DefaultRequest.class);
             BridgeAction<DefaultRequest, DefaultResponse> mProxyAction = new BridgeAction<> (getBridgeContext(), action, mReq, new ProxyCallback<DefaultResponse>() {
                  @Override
                  public void callback(DefaultResponse data) {
                        try {
                            String dataString=getGson().toJson(data);
                            JsonObject dataObject = getGson().fromJson(dataString, JsonObject.class);
                            JsonObject rspObject = new JsonObject();
                            rspObject.addProperty("code", 0L);
                            rspObject.add("data", dataObject);
                            // Same success reply shape as registration: code 0 with the serialized
                            // DefaultResponse under data.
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
             // The default proxy calls setEventUnRegister with the orientation event name, replies
             // at once and returns true.
             return getProxy().getTmebaseProxyManager().getSProxyTmebaseScreenApi().doActionUnregistertmebaseScreenApionDeviceOrientationChange(mProxyAction);
        }
        // Actions outside this plugin's six are left to WebBridgePlugin's own handling.
        return super.onEvent(action, req, callback);
    }

}
