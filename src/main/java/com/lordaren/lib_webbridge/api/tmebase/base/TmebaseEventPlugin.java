/*
 * Routes ten web-bridge action names to the matching method of the event proxy returned by
 * getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi(). The names come in
 * register/unregister pairs for app show, app hide, page show, page hide and theme change. onEvent
 * parses the JSON payload into a request object with the inherited Gson and wraps it in a
 * BridgeAction, together with the bridge context, the action name and a ProxyCallback. It then
 * returns whatever the proxy method returns. When the proxy reports back through that
 * ProxyCallback, the outcome becomes a JSON string with a numeric code, sent to the BridgeCallback
 * under the request's callback field. Any other action name goes to the superclass handler.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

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
 * Keeps no mutable fields of its own: the Gson, the bridge context and the proxy manager all come
 * from inherited WebBridgePlugin accessors, and each onEvent call builds its own request,
 * BridgeAction and ProxyCallback.
 */
public class TmebaseEventPlugin extends WebBridgePlugin {

    /**
     * Used only as the log tag when building a success reply fails.
     */
    private static final String TAG = "tmebaseEvent";

    /**
     * Odd-numbered constants register a listener and the even-numbered one after each unregisters
     * it. onEvent matches them exactly and case-sensitively with String.equals, so editing a
     * string changes the action name the plugin answers to.
     */
    public static final String TMEBASEEVENT_ACTION_1 = "registertmebaseEventApionAppShow";
    /**
     * Every unregister action parses its payload as DefaultRequest rather than an event-specific
     * request class.
     */
    public static final String TMEBASEEVENT_ACTION_2 = "unregistertmebaseEventApionAppShow";
    public static final String TMEBASEEVENT_ACTION_3 = "registertmebaseEventApionAppHide";
    public static final String TMEBASEEVENT_ACTION_4 = "unregistertmebaseEventApionAppHide";
    public static final String TMEBASEEVENT_ACTION_5 = "registertmebaseEventApionPageShow";
    public static final String TMEBASEEVENT_ACTION_6 = "unregistertmebaseEventApionPageShow";
    public static final String TMEBASEEVENT_ACTION_7 = "registertmebaseEventApionPageHide";
    public static final String TMEBASEEVENT_ACTION_8 = "unregistertmebaseEventApionPageHide";
    /**
     * The theme-change pair is the last one tested in onEvent before the fallback to super.
     */
    public static final String TMEBASEEVENT_ACTION_9 = "registertmebaseEventApionThemeChange";
    public static final String TMEBASEEVENT_ACTION_10 = "unregistertmebaseEventApionThemeChange";

    /**
     * Builds a new HashSet on every call, so a caller that modifies the returned set does not
     * affect later calls. It lists the same ten names that onEvent tests, so a name added here
     * without a branch there would reach super.onEvent.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> set = new HashSet<>();

        set.add(TMEBASEEVENT_ACTION_1);
        set.add(TMEBASEEVENT_ACTION_2);
        set.add(TMEBASEEVENT_ACTION_3);
        set.add(TMEBASEEVENT_ACTION_4);
        set.add(TMEBASEEVENT_ACTION_5);
        set.add(TMEBASEEVENT_ACTION_6);
        set.add(TMEBASEEVENT_ACTION_7);
        set.add(TMEBASEEVENT_ACTION_8);
        set.add(TMEBASEEVENT_ACTION_9);
        set.add(TMEBASEEVENT_ACTION_10);

        return set;
    }

    /**
     * actionName selects the branch, s is the raw JSON request payload, and bridgeCallback
     * receives the JSON reply. The returned boolean is the proxy method's own result; the reply
     * may arrive later, whenever the proxy calls the ProxyCallback.
     */
    @Override
    public boolean onEvent(@NotNull String actionName, @NotNull String s, BridgeCallback bridgeCallback) {
        
        // Each test calls equals on the constant, so a null actionName does not throw here and
        // would fall through to super.onEvent.
        if (TMEBASEEVENT_ACTION_1.equals(actionName)) {//on app show

            // Gson fills OnAppShowReq from the payload, ignores unknown keys and leaves missing
            // fields at their defaults. Malformed JSON throws out of onEvent before any
            // BridgeAction exists, so no reply is sent for it.
            OnAppShowReq req = getGson().fromJson(s, OnAppShowReq.class);
            // The BridgeAction carries everything the proxy needs: the context, the action name,
            // the parsed request and the callback through which it reports success or failure.
            BridgeAction bridgeAction = new BridgeAction<OnAppShowReq, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        // Success path: the proxy's DefaultResponse becomes the data member of the
                        // reply.
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                // Serialising to a string and parsing it back gives a JsonObject
                                // tree. That tree can be nested with add below, while addProperty
                                // accepts only primitive values.
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                // Success reply shape, for example {"code":0,"data":{}} for a
                                // response that serialises to {}. The code is added as a long, so
                                // it prints as 0 and not 0.0.
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                // The reply is addressed by req.callback, the identifier the
                                // request carried. req is captured from the enclosing branch,
                                // which is why every branch keeps its own effectively final req.
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                // Any exception in the block above, including one thrown by
                                // bridgeCallback.callback itself, is logged and answered with code
                                // -60 and a fixed message. If this second callback call also
                                // throws, the exception leaves the ProxyCallback.
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        // Failure path reported by the proxy.
                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            // The reply has only code -1 and errMsg; errCode is not written. For
                            // example, callbackErr(5, "timeout") produces
                            // {"code":-1,"msg":"timeout"}, and a null errMsg appears as
                            // "msg":null.
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);
                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // Whether the proxy answers inside this call or later, onEvent returns as soon as the
            // proxy method does, passing its boolean straight through.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionRegistertmebaseEventApionAppShow(bridgeAction);

        } else if (TMEBASEEVENT_ACTION_2.equals(actionName)) {//on app show

            // Unregistering the app-show listener needs no event-specific fields, but
            // DefaultRequest must still carry the callback field that both reply paths use.
            DefaultRequest req = getGson().fromJson(s, DefaultRequest.class);
            // Built the same way as the register branch, with DefaultRequest as the request type.
            // None of the ten branches share a helper, so a change to the reply format has to be
            // repeated in every one.
            BridgeAction bridgeAction = new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);

                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // Passes the unregister request to the proxy and returns its result.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionUnregistertmebaseEventApionAppShow(bridgeAction);

        } else if (TMEBASEEVENT_ACTION_3.equals(actionName)) {// on app hide

            // Register app-hide: the payload is parsed as OnAppHideReq, and a payload without a
            // callback field yields replies addressed by that field's default value.
            OnAppHideReq req = getGson().fromJson(s, OnAppHideReq.class);
            // Same success (code 0 with data), conversion-failure (code -60) and proxy-failure
            // (code -1) replies as the other branches.
            BridgeAction bridgeAction = new BridgeAction<OnAppHideReq, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);

                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // The app-hide registration is handed to its dedicated proxy method.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionRegistertmebaseEventApionAppHide(bridgeAction);

        } else if (TMEBASEEVENT_ACTION_4.equals(actionName)) {//on app hide

            // Unregister app-hide reuses DefaultRequest, like every other unregister action.
            DefaultRequest req = getGson().fromJson(s, DefaultRequest.class);
            // Reply handling is identical to the app-show branches; only the proxy method below
            // differs.
            BridgeAction bridgeAction = new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);

                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // Returns the proxy's answer for unregistering the app-hide listener.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionUnregistertmebaseEventApionAppHide(bridgeAction);

        } else if (TMEBASEEVENT_ACTION_5.equals(actionName)) {// on page show

            // Register page-show: the payload is parsed as OnPageShowReq.
            OnPageShowReq req = getGson().fromJson(s, OnPageShowReq.class);
            // The ProxyCallback built here is the only path back to the caller for this action,
            // since onEvent itself returns only a boolean.
            BridgeAction bridgeAction = new BridgeAction<OnPageShowReq, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);

                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // The page-show registration goes to its own proxy method, whose boolean becomes this
            // call's result.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionRegistertmebaseEventApionPageShow(bridgeAction);

        } else if (TMEBASEEVENT_ACTION_6.equals(actionName)) {//on page show

            // Unregister page-show: DefaultRequest supplies only what the reply needs.
            DefaultRequest req = getGson().fromJson(s, DefaultRequest.class);
            // Same three reply shapes as above, keyed by this request's callback field.
            BridgeAction bridgeAction = new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);

                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // Returns the proxy's result for removing the page-show listener.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionUnregistertmebaseEventApionPageShow(bridgeAction);

        } else if (TMEBASEEVENT_ACTION_7.equals(actionName)) {// on page hide

            // Register page-hide: the payload is parsed as OnPageHideReq.
            OnPageHideReq req = getGson().fromJson(s, OnPageHideReq.class);
            // Reply construction matches the earlier branches, so a response that fails to convert
            // still gets a code -60 reply here.
            BridgeAction bridgeAction = new BridgeAction<OnPageHideReq, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);

                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // Hands the page-hide registration to the proxy.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionRegistertmebaseEventApionPageHide(bridgeAction);

        } else if (TMEBASEEVENT_ACTION_8.equals(actionName)) {//on page hide

            // Unregister page-hide parses DefaultRequest.
            DefaultRequest req = getGson().fromJson(s, DefaultRequest.class);
            // Same reply handling; the proxy may call either callback or callbackErr.
            BridgeAction bridgeAction = new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);

                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // Returns the proxy's result for removing the page-hide listener.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionUnregistertmebaseEventApionPageHide(bridgeAction);

        } else if (TMEBASEEVENT_ACTION_9.equals(actionName)) {// on theme change

            // Register theme-change: the payload is parsed as OnThemeChangeReq.
            OnThemeChangeReq req = getGson().fromJson(s, OnThemeChangeReq.class);
            // Success replies nest the serialised DefaultResponse under data, as in every other
            // branch.
            BridgeAction bridgeAction = new BridgeAction<OnThemeChangeReq, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);

                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // Hands the theme-change registration to the proxy.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionRegistertmebaseEventApionThemeChange(bridgeAction);

        } else if (TMEBASEEVENT_ACTION_10.equals(actionName)) {//on theme change

            // Unregister theme-change, the last of the ten actions, parses DefaultRequest.
            DefaultRequest req = getGson().fromJson(s, DefaultRequest.class);
            // Same three reply shapes keyed by req.callback.
            BridgeAction bridgeAction = new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(),
                    actionName, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse defaultResponse) {
                            try{
                                String jsonStr = getGson().toJson(defaultResponse);
                                JsonObject jsonObjectData =
                                        getGson().fromJson(jsonStr, JsonObject.class);

                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", 0L);
                                jsonObjectRsp.add("data", jsonObjectData);

                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }catch (Exception e){
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject jsonObjectRsp = new JsonObject();
                                jsonObjectRsp.addProperty("code", -60L);
                                jsonObjectRsp.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int errCode, String errMsg) {
                            JsonObject jsonObjectRsp = new JsonObject();
                            jsonObjectRsp.addProperty("code", -1L);
                            jsonObjectRsp.addProperty("msg", errMsg);

                            bridgeCallback.callback(req.callback, jsonObjectRsp.toString());
                        }
                    });

            // Returns the proxy's result for removing the theme-change listener.
            return getProxy().getTmebaseProxyManager().getSProxyTmebaseEventApi()
                .doActionUnregistertmebaseEventApionThemeChange(bridgeAction);

        } else {
            // Names outside the ten constants are delegated to WebBridgePlugin.onEvent, and its
            // result is returned unchanged.
            return super.onEvent(actionName,s,bridgeCallback);
        }
    }

}
