/*
 * Routes calls from a web page to native handlers: onEvent compares the action name with thirteen
 * string constants, parses the JSON payload with Gson into that action's request class, wraps it
 * in a BridgeAction and passes it to the matching TmetownProxy method reached through getProxy().
 * Each BridgeAction carries a ProxyCallback that turns the proxy's result or failure into a JSON
 * envelope with a numeric code. It sends that envelope through bridgeCallback, addressed by the
 * request's callback field. getActionSet reports the same thirteen names onEvent branches on, and
 * names outside them go to the superclass.
 */
package com.lordaren.lib_webbridge.api.tme.media;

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

public class TmetownPlugin extends WebBridgePlugin {

    /**
     * Action names as the page sends them; onEvent compares with equals, so spelling and case must
     * match exactly. The numeric suffixes only fix the order of the constants and of the if/else
     * branches; setOriginalState, for instance, is 6, between tunePanelShow and tunePanelHide.
     */
    public static final String TMETOWN_ACTION_1 = "lyricShow";
    public static final String TMETOWN_ACTION_2 = "lyricHide";
    public static final String TMETOWN_ACTION_3 = "screenShow";
    public static final String TMETOWN_ACTION_4 = "screenHide";
    public static final String TMETOWN_ACTION_5 = "tunePanelShow";
    public static final String TMETOWN_ACTION_6 = "setOriginalState";
    public static final String TMETOWN_ACTION_7 = "tunePanelHide";
    public static final String TMETOWN_ACTION_8 = "setTone";
    public static final String TMETOWN_ACTION_9 = "toast";
    public static final String TMETOWN_ACTION_10 = "townSendGift";
    public static final String TMETOWN_ACTION_11 = "switchGameType";
    public static final String TMETOWN_ACTION_12 = "registerTownStateEvent";
    public static final String TMETOWN_ACTION_13 = "unregisterTownStateEvent";

    /**
     * Log tag for failures while building or sending a success reply; no other path in this class
     * logs.
     */
    private static final String TAG = "tmetown";


    /**
     * Returns a fresh HashSet on every call, so a caller may modify its copy without affecting
     * later calls; it always holds exactly the thirteen constants, all distinct, in no guaranteed
     * iteration order.
     */
    @Override
    @NotNull
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();

        actionSet.add(TMETOWN_ACTION_1);  // lyricShow
        actionSet.add(TMETOWN_ACTION_2);  // lyricHide
        actionSet.add(TMETOWN_ACTION_3);  // screenShow
        actionSet.add(TMETOWN_ACTION_4);  // screenHide
        actionSet.add(TMETOWN_ACTION_5);  // tunePanelShow
        actionSet.add(TMETOWN_ACTION_6);  // setOriginalState
        actionSet.add(TMETOWN_ACTION_7);  // tunePanelHide
        actionSet.add(TMETOWN_ACTION_8);  // setTone
        actionSet.add(TMETOWN_ACTION_9);  // toast
        actionSet.add(TMETOWN_ACTION_10); // townSendGift
        actionSet.add(TMETOWN_ACTION_11); // switchGameType
        actionSet.add(TMETOWN_ACTION_12); // registerTownStateEvent
        actionSet.add(TMETOWN_ACTION_13); // unregisterTownStateEvent

        return actionSet;
    }


    /**
     * Walks an if/else chain in constant order and returns at the first equal name, so each call
     * runs at most one handler. The payload is parsed before any proxy call, so malformed JSON
     * makes Gson throw out of this method with no reply sent. The boolean returned is the proxy
     * method's result; the reply itself is sent only when the proxy invokes the ProxyCallback,
     * which may happen after this method returns.
     */
    @Override
    public boolean onEvent(@NotNull String actionName, @NotNull String strData, BridgeCallback bridgeCallback) {

        // All thirteen branches share one reply pattern; only the request class, the proxy method
        // and, for setOriginalState, the response class differ, so a change to the envelope has to
        // be made in each branch.
        if (TMETOWN_ACTION_1.equals(actionName)) { //action: lyricShow

            // The parsed request is captured by both callback methods and read again when the
            // reply is sent; its callback field, taken from the payload, is the id bridgeCallback
            // uses to route every reply for this call.
            LyricShowReq var_lyricShowReq = getGson().fromJson(strData, LyricShowReq.class);

            // BridgeAction is constructed raw, so the compiler does not check that LyricShowReq
            // and the DefaultResponse callback agree with doActionLyricShow's generic parameters;
            // when changing a request or response class, update the parse call, the ProxyCallback
            // type and TmetownProxy together.
            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_lyricShowReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        // The response is serialised to text and parsed back as a JsonObject so
                        // that it nests under data as an object rather than as an escaped string.
                        String dataString = getGson().toJson(data);

                        // If the proxy passes null, toJson gives the text null, this parse gives
                        // null, and add stores JSON null, so the page receives code 0 with data
                        // null.
                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        // Code 0 marks success. Example: a response that serialises to {"a":1}
                        // reaches the page as {"code":0,"data":{"a":1}}.
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        // The reply id is read from the request at the moment the reply is sent.
                        bridgeCallback.callback(var_lyricShowReq.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        // Any exception in the try, including one thrown by
                        // bridgeCallback.callback, lands here; the page then gets code -60 and a
                        // fixed message at the same id instead of the data. If this second send
                        // throws too, the exception leaves the callback uncaught.
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_lyricShowReq.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    // Proxy-reported failures all reach the page as code -1 with errMsg as msg, so
                    // the page tells them apart from a -60 conversion failure only by code; a null
                    // errMsg is sent as msg null.
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_lyricShowReq.callback, errJson.toString());
                }
            });
            // The proxy is looked up through getProxy() on every call rather than held in a field,
            // and its boolean is returned as this method's result; every branch uses the same
            // lookup chain.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionLyricShow(var_action);
        } else if (TMETOWN_ACTION_2.equals(actionName)) { //action: lyricHide

            // lyricHide takes the shared DefaultRequest, as do screenHide, tunePanelHide and
            // unregisterTownStateEvent; the other nine actions parse into their own request
            // classes, each of which must expose a callback field for the reply.
            DefaultRequest var_defaultRequest = getGson().fromJson(strData, DefaultRequest.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        // Same envelope as lyricShow, addressed to the DefaultRequest's callback
                        // id; an action whose payload parsed fine but whose proxy never calls back
                        // gets no reply at all.
                        bridgeCallback.callback(var_defaultRequest.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_defaultRequest.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_defaultRequest.callback, errJson.toString());
                }
            });
            // doActionLyricHide gets a BridgeAction whose request is only a DefaultRequest, so any
            // extra fields in the payload are dropped by Gson before the proxy sees them.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionLyricHide(var_action);
        } else if (TMETOWN_ACTION_3.equals(actionName)) { //action: screenShow

            // screenShow parses into ScreenShowReq; JSON fields the class lacks are ignored and
            // fields the payload omits are left unset by Gson, so nothing here checks that
            // required values are present.
            ScreenShowReq var_screenShowReq = getGson().fromJson(strData, ScreenShowReq.class);

            // Same raw BridgeAction construction as lyricShow; the one ScreenShowReq instance is
            // shared between the action and both reply paths.
            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_screenShowReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_screenShowReq.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_screenShowReq.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_screenShowReq.callback, errJson.toString());
                }
            });
            // doActionScreenShow decides the returned boolean; this plugin adds no check of its
            // own.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionScreenShow(var_action);
        } else if (TMETOWN_ACTION_4.equals(actionName)) { //action: screenHide

            // screenHide, like lyricHide, carries nothing beyond DefaultRequest, so its proxy
            // handler sees only what that shared class declares.
            DefaultRequest var_defaultRequest = getGson().fromJson(strData, DefaultRequest.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_defaultRequest.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_defaultRequest.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_defaultRequest.callback, errJson.toString());
                }
            });
            // doActionScreenHide's boolean becomes the result; a false here does not by itself
            // send any reply to the page.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionScreenHide(var_action);
        } else if (TMETOWN_ACTION_5.equals(actionName)) { //action: tunePanelShow

            // tunePanelShow parses into TunePanelShowReq while tunePanelHide uses DefaultRequest,
            // so only the show call can carry fields beyond the shared ones.
            TunePanelShowReq var_tunePanelShowReq = getGson().fromJson(strData, TunePanelShowReq.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_tunePanelShowReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_tunePanelShowReq.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_tunePanelShowReq.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_tunePanelShowReq.callback, errJson.toString());
                }
            });
            // The tunePanelShow reply, success or failure, goes to the callback id held by
            // TunePanelShowReq.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionTunePanelShow(var_action);
        } else if (TMETOWN_ACTION_6.equals(actionName)) { //action: setOriginalState

            // setOriginalState is the one action whose reply type is SetOriginalStateRsp instead
            // of DefaultResponse, so its ProxyCallback and the doActionSetOriginalState signature
            // differ from every other branch.
            SetOriginalStateReq var_setOriginalStateReq = getGson().fromJson(strData, SetOriginalStateReq.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_setOriginalStateReq, new ProxyCallback<SetOriginalStateRsp>() {
                @Override
                public void callback(SetOriginalStateRsp data) {
                    try {
                        // With Gson's default naming, the field names of SetOriginalStateRsp
                        // become the keys the page reads under data, so renaming a field there
                        // changes the reply.
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_setOriginalStateReq.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        // Here, as in every branch, -60 means an exception while building or
                        // sending the success reply, not a failure reported by the proxy.
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_setOriginalStateReq.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_setOriginalStateReq.callback, errJson.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionSetOriginalState(var_action);
        } else if (TMETOWN_ACTION_7.equals(actionName)) { //action: tunePanelHide

            // tunePanelHide reuses DefaultRequest; the payload is read only into that class's
            // fields.
            DefaultRequest var_defaultRequest = getGson().fromJson(strData, DefaultRequest.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_defaultRequest.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_defaultRequest.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_defaultRequest.callback, errJson.toString());
                }
            });
            // doActionTunePanelHide receives a BridgeAction typed with DefaultRequest, and its
            // result is returned directly.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionTunePanelHide(var_action);
        } else if (TMETOWN_ACTION_8.equals(actionName)) { //action: setTone

            // setTone parses into SetToneReq and forwards it unchanged; no field of it is
            // validated here.
            SetToneReq var_setToneReq = getGson().fromJson(strData, SetToneReq.class);

            // Callback typed DefaultResponse to match doActionSetTone; the envelope is identical
            // to the other DefaultResponse actions.
            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_setToneReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_setToneReq.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_setToneReq.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_setToneReq.callback, errJson.toString());
                }
            });
            // Returns doActionSetTone's result; if Gson had failed on the payload, control would
            // never reach this call.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionSetTone(var_action);
        } else if (TMETOWN_ACTION_9.equals(actionName)) { //action: toast

            // toast parses into ToastReq and, like the other actions, sends one reply per
            // ProxyCallback invocation using the DefaultResponse envelope.
            ToastReq var_toastReq = getGson().fromJson(strData, ToastReq.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_toastReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_toastReq.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_toastReq.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_toastReq.callback, errJson.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionToast(var_action);
        } else if (TMETOWN_ACTION_10.equals(actionName)) { //action: townSendGift

            // townSendGift parses into TownSendGiftReq; if the proxy calls both callback and
            // callbackErr, or either more than once, each call sends its own reply to the same id,
            // since the callback keeps no state.
            TownSendGiftReq var_townSendGiftReq = getGson().fromJson(strData, TownSendGiftReq.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_townSendGiftReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_townSendGiftReq.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_townSendGiftReq.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_townSendGiftReq.callback, errJson.toString());
                }
            });
            // Each onEvent call with this name makes exactly one doActionTownSendGift call,
            // however often the same payload arrives.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionTownSendGift(var_action);
        } else if (TMETOWN_ACTION_11.equals(actionName)) { //action: switchGameType

            // switchGameType parses into SwitchGameTypeReq and is forwarded like the rest; its
            // handler's result is returned directly.
            SwitchGameTypeReq var_switchGameTypeReq = getGson().fromJson(strData, SwitchGameTypeReq.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_switchGameTypeReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_switchGameTypeReq.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_switchGameTypeReq.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_switchGameTypeReq.callback, errJson.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionSwitchGameType(var_action);
        } else if (TMETOWN_ACTION_12.equals(actionName)) { //action: registerTownStateEvent

            // registerTownStateEvent parses into TownStateEventReq. The plugin itself stores no
            // registration, so pairing it with unregisterTownStateEvent is entirely up to the
            // proxy; every callback invocation for this call is delivered to this request's id.
            TownStateEventReq var_townStateEventReq = getGson().fromJson(strData, TownStateEventReq.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_townStateEventReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_townStateEventReq.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_townStateEventReq.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_townStateEventReq.callback, errJson.toString());
                }
            });
            // Registration is acknowledged through the same success envelope as any other action.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionRegisterTownStateEvent(var_action);
        } else if (TMETOWN_ACTION_13.equals(actionName)) { //action: unregisterTownStateEvent

            // unregisterTownStateEvent carries only DefaultRequest, so only that class's fields
            // reach doActionUnregisterTownStateEvent.
            DefaultRequest var_defaultRequest = getGson().fromJson(strData, DefaultRequest.class);

            BridgeAction var_action = new BridgeAction(getBridgeContext(), actionName, var_defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse data) {
                    try {
                        String dataString = getGson().toJson(data);

                        JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);

                        JsonObject jsonObjCallback = new JsonObject();
                        jsonObjCallback.addProperty("code", 0L);

                        jsonObjCallback.add("data", dataJson);

                        bridgeCallback.callback(var_defaultRequest.callback, jsonObjCallback.toString());

                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errJson = new JsonObject();
                        errJson.addProperty("code", -60L);
                        errJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(var_defaultRequest.callback, errJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject errJson = new JsonObject();
                    errJson.addProperty("code", -1L);
                    errJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(var_defaultRequest.callback, errJson.toString());
                }
            });
            // Last of the thirteen branches; each returns, so control reaches the line below only
            // for names outside the constant set.
            return getProxy().getTmeProxyManager().getSProxyTmetown().doActionUnregisterTownStateEvent(var_action);
        }

        // Unmatched names are delegated to WebBridgePlugin.onEvent with the original arguments,
        // and its result is returned unchanged.
        return super.onEvent(actionName, strData, bridgeCallback);
    }

}
