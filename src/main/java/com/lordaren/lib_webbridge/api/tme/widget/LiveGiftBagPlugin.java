/*
 * Routes gift-bag calls from a web page to a native proxy and turns each native result into a JSON
 * reply. getActionSet names the ten actions this plugin accepts. onEvent matches the incoming
 * action name against them and parses the JSON body into a request object with Gson. It wraps that
 * request, the bridge context and a ProxyCallback in a BridgeAction and hands it to the matching
 * LiveGiftBagProxy method. The callback's two methods build a JSON envelope with a numeric code
 * and pass it to bridgeCallback along with the request's callback field. Names that match none of
 * the ten fall through to the superclass.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps no per-instance state: the only fields are static constants, and every call reaches Gson,
 * the bridge context and the proxy through inherited getters.
 */
public class LiveGiftBagPlugin extends WebBridgePlugin {
    
    /**
     * Log tag passed to WebLog.e when a successful result cannot be turned into the JSON reply.
     */
    private static final String TAG = "LiveGiftBag";
    
    /**
     * Action names are compared with String.equals, so case matters: the page must send
     * "setWidgetWebviewDisplay" with a lowercase s, while "OpenGiftBag" starts uppercase. Each
     * constant here must also appear in getActionSet and in a branch of onEvent.
     */
    public static final String LIVEGIFTBAG_ACTION_1 = "OpenGiftBag";
    public static final String LIVEGIFTBAG_ACTION_2 = "SendPackageList";
    public static final String LIVEGIFTBAG_ACTION_3 = "ChangeWidgetWebviewSize";
    public static final String LIVEGIFTBAG_ACTION_4 = "setWidgetWebviewDisplay";
    public static final String LIVEGIFTBAG_ACTION_5 = "registerCurUserHasGetGiftBagEvent";
    public static final String LIVEGIFTBAG_ACTION_6 = "unregisterCurUserHasGetGiftBagEvent";
    public static final String LIVEGIFTBAG_ACTION_7 = "registerUpdatePackageLisEvent";
    public static final String LIVEGIFTBAG_ACTION_8 = "unregisterUpdatePackageLisEvent";
    public static final String LIVEGIFTBAG_ACTION_9 = "registerCurNewUserHasGetGiftBagEvent";
    public static final String LIVEGIFTBAG_ACTION_10 = "unregisterCurNewUserHasGetGiftBagEvent";

    /**
     * Returns a new HashSet on every call holding exactly the ten action names declared above. A
     * name added here without a matching branch in onEvent would fall through to the superclass
     * handler.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {

        // A HashSet, so the order of the names has no effect, and a duplicate would collapse into
        // one entry.
        Set<String> actionSet = new HashSet<>();

        actionSet.add(LIVEGIFTBAG_ACTION_1);
        actionSet.add(LIVEGIFTBAG_ACTION_2);
        actionSet.add(LIVEGIFTBAG_ACTION_3);
        actionSet.add(LIVEGIFTBAG_ACTION_4);
        actionSet.add(LIVEGIFTBAG_ACTION_5);
        actionSet.add(LIVEGIFTBAG_ACTION_6);
        actionSet.add(LIVEGIFTBAG_ACTION_7);
        actionSet.add(LIVEGIFTBAG_ACTION_8);
        actionSet.add(LIVEGIFTBAG_ACTION_9);
        actionSet.add(LIVEGIFTBAG_ACTION_10);

        // The caller owns this set; changing it does not affect the next call, which builds it
        // again.
        return actionSet;
    }

    /**
     * Dispatches one bridge call by name. For a known action it parses bodyJson into that action's
     * request type and builds a BridgeAction whose callback turns the eventual result into a reply
     * for bridgeCallback. It returns whatever the matching proxy method returns. The page's answer
     * goes out only through that callback, never through this boolean.
     */
    @Override
    public boolean onEvent(@NotNull final String actionName, @NotNull String bodyJson, BridgeCallback bridgeCallback) {

        // The do/while(false) body runs exactly once. Each matching branch returns from inside it,
        // so control reaches the super call below only when no constant equals actionName.
        do {

            // OpenGiftBag: the request is parsed as OpenGiftBagRep and the result is typed as
            // OpenGiftBagRsp. The nine branches below follow the same steps and differ only in
            // these two types and the proxy method called.
            if (LIVEGIFTBAG_ACTION_1.equals(actionName)) {
                // Gson throws on a body that is not valid JSON for this type, and nothing in
                // onEvent catches it, so the exception leaves this method before any action is
                // built. req is final because the anonymous callback reads req.callback later.
                final OpenGiftBagRep req = getGson().fromJson(bodyJson, OpenGiftBagRep.class);
                // The BridgeAction carries the bridge context, the action name, the parsed request
                // and this callback. Replies are built only when callback or callbackErr below is
                // invoked.
                BridgeAction<OpenGiftBagRep, OpenGiftBagRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<OpenGiftBagRsp>() {
                    @Override
                    public void callback(OpenGiftBagRsp outData) {
                        try{
                            // Serialising and re-parsing turns the typed response into a
                            // JsonObject tree, so it nests under "data" as a JSON object rather
                            // than as an escaped string. A null outData becomes the text null,
                            // which parses to null; JsonObject.add then stores JsonNull, giving
                            // {"code":0,"data":null}.
                            String dataJson = getGson().toJson(outData);
                            // If the serialised response is not a JSON object, this conversion
                            // throws and the catch below answers with code -60 instead.
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            // A new envelope is built on every invocation, so if callback runs
                            // more than once, each run sends its own reply.
                            JsonObject w = new JsonObject();
                            // Code 0 marks success, as opposed to -60 for a conversion failure and
                            // -1 for a proxy error.
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            // The reply is sent together with req.callback, the callback field
                            // parsed from the page's body.
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            // Code -60 with a fixed message reports that a result arrived but
                            // could not be converted; the exception is logged, not sent.
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        // Built without touching outData, so this path cannot hit the conversion
                        // failure handled above.
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                // The proxy is fetched on each call through getProxy and the TME proxy manager.
                // Its boolean is what onEvent returns for this action.
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionOpenGiftBag(bridgeAction);

            }


            // SendPackageList: the body is parsed as SendPackageListReq. Success carries a
            // DefaultResponse, so "data" holds whatever that common type serialises to.
            if (LIVEGIFTBAG_ACTION_2.equals(actionName)) {
                final SendPackageListReq req = getGson().fromJson(bodyJson, SendPackageListReq.class);
                BridgeAction<SendPackageListReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse outData) {
                        try{
                            String dataJson = getGson().toJson(outData);
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                // Hands the action to doActionSendPackageList and returns its result unchanged.
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionSendPackageList(bridgeAction);

            }


            // ChangeWidgetWebviewSize: request ChangeWidgetWebviewSizeReq, result
            // ChangeWidgetWebviewSizeRsp; the envelope and error codes match the first branch.
            if (LIVEGIFTBAG_ACTION_3.equals(actionName)) {
                final ChangeWidgetWebviewSizeReq req = getGson().fromJson(bodyJson, ChangeWidgetWebviewSizeReq.class);
                BridgeAction<ChangeWidgetWebviewSizeReq, ChangeWidgetWebviewSizeRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<ChangeWidgetWebviewSizeRsp>() {
                    @Override
                    public void callback(ChangeWidgetWebviewSizeRsp outData) {
                        try{
                            String dataJson = getGson().toJson(outData);
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                // Returns doActionChangeWidgetWebviewSize's boolean; the reply to the page is sent
                // only from the callbacks above.
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionChangeWidgetWebviewSize(bridgeAction);

            }


            // setWidgetWebviewDisplay (lowercase s in the action name): request
            // SetWidgetWebviewDisplayReq, result SetWidgetWebviewDisplayRsp.
            if (LIVEGIFTBAG_ACTION_4.equals(actionName)) {
                // As in every branch, the anonymous callback captures req, so this one parsed
                // object supplies the callback field for both success and error replies.
                final SetWidgetWebviewDisplayReq req = getGson().fromJson(bodyJson, SetWidgetWebviewDisplayReq.class);
                BridgeAction<SetWidgetWebviewDisplayReq, SetWidgetWebviewDisplayRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<SetWidgetWebviewDisplayRsp>() {
                    @Override
                    public void callback(SetWidgetWebviewDisplayRsp outData) {
                        try{
                            String dataJson = getGson().toJson(outData);
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                // Like every branch, this returns directly, so no later branch and not the super
                // call is reached.
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionSetWidgetWebviewDisplay(bridgeAction);

            }


            // First of three register/unregister pairs: registering parses
            // CurUserHasGetGiftBagEventReq and expects a DefaultResponse.
            if (LIVEGIFTBAG_ACTION_5.equals(actionName)) {
                final CurUserHasGetGiftBagEventReq req = getGson().fromJson(bodyJson, CurUserHasGetGiftBagEventReq.class);
                BridgeAction<CurUserHasGetGiftBagEventReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse outData) {
                        try{
                            String dataJson = getGson().toJson(outData);
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                // Register and unregister go to separate proxy methods; this file keeps no record
                // of which events are registered.
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionRegisterCurUserHasGetGiftBagEvent(bridgeAction);

            }


            // Unregister parses the body only as DefaultRequest. Fields that type does not declare
            // are ignored by Gson, so only its own fields, such as the callback field read below,
            // are used.
            if (LIVEGIFTBAG_ACTION_6.equals(actionName)) {
                final DefaultRequest req = getGson().fromJson(bodyJson, DefaultRequest.class);
                BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse outData) {
                        try{
                            String dataJson = getGson().toJson(outData);
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                // Passes the DefaultRequest-typed action to
                // doActionUnregisterCurUserHasGetGiftBagEvent.
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionUnregisterCurUserHasGetGiftBagEvent(bridgeAction);

            }


            // registerUpdatePackageLisEvent: the action name is spelled with "Lis" and must match
            // exactly; the request type is UpdatePackageLisEventReq.
            if (LIVEGIFTBAG_ACTION_7.equals(actionName)) {
                final UpdatePackageLisEventReq req = getGson().fromJson(bodyJson, UpdatePackageLisEventReq.class);
                BridgeAction<UpdatePackageLisEventReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse outData) {
                        try{
                            String dataJson = getGson().toJson(outData);
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                // Returns doActionRegisterUpdatePackageLisEvent's result.
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionRegisterUpdatePackageLisEvent(bridgeAction);

            }


            // Second unregister, again reading only DefaultRequest from the body.
            if (LIVEGIFTBAG_ACTION_8.equals(actionName)) {
                final DefaultRequest req = getGson().fromJson(bodyJson, DefaultRequest.class);
                BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse outData) {
                        try{
                            String dataJson = getGson().toJson(outData);
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionUnregisterUpdatePackageLisEvent(bridgeAction);

            }


            // Register branch for the new-user event: request CurNewUserHasGetGiftBagEventReq,
            // result DefaultResponse.
            if (LIVEGIFTBAG_ACTION_9.equals(actionName)) {
                final CurNewUserHasGetGiftBagEventReq req = getGson().fromJson(bodyJson, CurNewUserHasGetGiftBagEventReq.class);
                BridgeAction<CurNewUserHasGetGiftBagEventReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse outData) {
                        try{
                            String dataJson = getGson().toJson(outData);
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                // Returns doActionRegisterCurNewUserHasGetGiftBagEvent's result unchanged.
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionRegisterCurNewUserHasGetGiftBagEvent(bridgeAction);

            }


            // Last known action; its body is read as DefaultRequest like the other unregister
            // calls.
            if (LIVEGIFTBAG_ACTION_10.equals(actionName)) {
                final DefaultRequest req = getGson().fromJson(bodyJson, DefaultRequest.class);
                BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), actionName, req, new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse outData) {
                        try{
                            String dataJson = getGson().toJson(outData);
                            JsonObject dataVal = getGson().fromJson(dataJson, JsonObject.class);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", 0L);
                            w.add("data", dataVal);
                            bridgeCallback.callback(req.callback, w.toString());
                        }catch (Exception e){
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject w = new JsonObject();
                            w.addProperty("code", -60L);
                            w.addProperty("msg", "webbridge json transform err");
                            bridgeCallback.callback(req.callback, w.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int errorCode, String errMsg) {
                        JsonObject w = new JsonObject();
                        w.addProperty("code", -1L);
                        w.addProperty("msg", errMsg);
                        bridgeCallback.callback(req.callback, w.toString());
                    }
                });
                // Returns directly, so a matched name never reaches the superclass handler.
                return getProxy().getTmeProxyManager().getSProxyLiveGiftBag().doActionUnregisterCurNewUserHasGetGiftBagEvent(bridgeAction);

            }

        } while (false);

        // Reached only when actionName matched none of the ten constants; the superclass decides
        // the result for unknown names.
        return super.onEvent(actionName, bodyJson, bridgeCallback);
    }
}
