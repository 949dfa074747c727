/*
 * Routes calls from a web page to native handlers for a fixed set of 48 action names, and turns
 * each handler's answer into a JSON string for the page. getActionSet reports the names. onEvent
 * compares the incoming name against them in turn, parses the params JSON with Gson into a request
 * type chosen for that action, wraps it with the bridge context in a BridgeAction, and passes it
 * to a matching doAction method on the web-contain proxy. Replies reach the page later through the
 * BridgeCallback, addressed by the request's callback field: {"code":0,"data":...} on success, -60
 * when conversion fails, -1 on handler error. Names with no match go to the superclass.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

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
 * WebBridgePlugin subclass for the web-contain action group. It declares no instance fields. The
 * Gson instance, bridge context and proxy all come from inherited getters, so each onEvent call
 * stands alone. Any state shared between actions, such as a listener set up by a register call and
 * later removed by its unregister call, must live behind getProxy(), not in this class.
 */
public class WebContainPlugin extends WebBridgePlugin {
    /**
     * Log tag used by WebLog.e when a handler's response cannot be converted to JSON in a branch's
     * success callback. It is the only logging this class does. Proxy errors reported through
     * callbackErr are passed to the page but are not logged here.
     */
    private final static String TAG = "WebContain";

    /**
     * Action names, matched with String.equals in onEvent, so the page must send them with exactly
     * this case and spelling. For example "unRegisterEventAll" and the lowercase "unregister"
     * prefix of later names are different strings. Each constant must also be added in
     * getActionSet and have its own branch in onEvent. The numeric suffix only fixes the order of
     * the branches and is never sent to the page.
     */
    public static final String WEBCONTAIN_ACTION_1 = "setCloseWebviewConfirm";
    public static final String WEBCONTAIN_ACTION_2 = "clearCloseWebviewConfirm";
    public static final String WEBCONTAIN_ACTION_3 = "closeWebview";
    public static final String WEBCONTAIN_ACTION_4 = "setWebWindow";
    public static final String WEBCONTAIN_ACTION_5 = "forbidSlip";
    public static final String WEBCONTAIN_ACTION_6 = "setSuspensionWindow";
    public static final String WEBCONTAIN_ACTION_7 = "clearSuspensionWindow";
    public static final String WEBCONTAIN_ACTION_8 = "closeLoading";
    public static final String WEBCONTAIN_ACTION_9 = "pageShow";
    public static final String WEBCONTAIN_ACTION_10 = "postMessageToWeb";
    public static final String WEBCONTAIN_ACTION_11 = "webview";
    public static final String WEBCONTAIN_ACTION_12 = "lockScreen";
    public static final String WEBCONTAIN_ACTION_13 = "upgrade";
    public static final String WEBCONTAIN_ACTION_14 = "setStatusBar";
    public static final String WEBCONTAIN_ACTION_15 = "callShareQQ";
    public static final String WEBCONTAIN_ACTION_16 = "callShareWechat";
    public static final String WEBCONTAIN_ACTION_17 = "callShareCopyLink";
    public static final String WEBCONTAIN_ACTION_18 = "shareImage";
    public static final String WEBCONTAIN_ACTION_19 = "saveImage";
    public static final String WEBCONTAIN_ACTION_20 = "isAppFront";
    public static final String WEBCONTAIN_ACTION_21 = "log";
    public static final String WEBCONTAIN_ACTION_22 = "handleScheme";
    public static final String WEBCONTAIN_ACTION_23 = "unRegisterEventAll";
    public static final String WEBCONTAIN_ACTION_24 = "hideViewBackBtn";
    public static final String WEBCONTAIN_ACTION_25 = "setTitleBar";
    public static final String WEBCONTAIN_ACTION_26 = "setCloseReportData";
    public static final String WEBCONTAIN_ACTION_27 = "isWebViewFront";
    public static final String WEBCONTAIN_ACTION_28 = "disablePushMsg";
    public static final String WEBCONTAIN_ACTION_29 = "callShare";
    public static final String WEBCONTAIN_ACTION_30 = "cleanFloatWindow";
    public static final String WEBCONTAIN_ACTION_31 = "getContainerInfo";
    public static final String WEBCONTAIN_ACTION_32 = "addDesktopShortcut";
    public static final String WEBCONTAIN_ACTION_33 = "hippyReload";
    public static final String WEBCONTAIN_ACTION_34 = "getWebContainShowStatus";
    /**
     * From here the names come in register/unregister pairs. In onEvent each register branch
     * parses its own request class, while every matching unregister branch parses only
     * DefaultRequest. An unregister call therefore gives the proxy no more than the fields
     * DefaultRequest declares, including the reply handle.
     */
    public static final String WEBCONTAIN_ACTION_35 = "registerreceiveMessageToWeb";
    public static final String WEBCONTAIN_ACTION_36 = "unregisterreceiveMessageToWeb";
    public static final String WEBCONTAIN_ACTION_37 = "registeronKegeResume";
    public static final String WEBCONTAIN_ACTION_38 = "unregisteronKegeResume";
    public static final String WEBCONTAIN_ACTION_39 = "registeronKegeHide";
    public static final String WEBCONTAIN_ACTION_40 = "unregisteronKegeHide";
    public static final String WEBCONTAIN_ACTION_41 = "registerexecTitleBarAction";
    public static final String WEBCONTAIN_ACTION_42 = "unregisterexecTitleBarAction";
    public static final String WEBCONTAIN_ACTION_43 = "registeriosSlideBack";
    public static final String WEBCONTAIN_ACTION_44 = "unregisteriosSlideBack";
    public static final String WEBCONTAIN_ACTION_45 = "registerWebContainShowEvent";
    public static final String WEBCONTAIN_ACTION_46 = "unregisterWebContainShowEvent";
    public static final String WEBCONTAIN_ACTION_47 = "registerWebContainHideEvent";
    public static final String WEBCONTAIN_ACTION_48 = "unregisterWebContainHideEvent";


    @Override
    public @NotNull Set<String> getActionSet() {
        // A new HashSet is built on every call, so a caller that changes the returned set does not
        // affect later results. The 48 names are all distinct strings, so the set always has 48
        // entries. The order of the add calls below has no effect on a HashSet's iteration order.
        Set<String> actionSet = new HashSet<>();
            // Each constant declared above is added once. A name left out here is not reported to
            // the bridge even if onEvent has a branch for it. A name added here without a branch
            // in onEvent falls through to super.onEvent.
            actionSet.add(WEBCONTAIN_ACTION_1);
            actionSet.add(WEBCONTAIN_ACTION_2);
            actionSet.add(WEBCONTAIN_ACTION_3);
            actionSet.add(WEBCONTAIN_ACTION_4);
            actionSet.add(WEBCONTAIN_ACTION_5);
            actionSet.add(WEBCONTAIN_ACTION_6);
            actionSet.add(WEBCONTAIN_ACTION_7);
            actionSet.add(WEBCONTAIN_ACTION_8);
            actionSet.add(WEBCONTAIN_ACTION_9);
            actionSet.add(WEBCONTAIN_ACTION_10);
            actionSet.add(WEBCONTAIN_ACTION_11);
            actionSet.add(WEBCONTAIN_ACTION_12);
            actionSet.add(WEBCONTAIN_ACTION_13);
            actionSet.add(WEBCONTAIN_ACTION_14);
            actionSet.add(WEBCONTAIN_ACTION_15);
            actionSet.add(WEBCONTAIN_ACTION_16);
            actionSet.add(WEBCONTAIN_ACTION_17);
            actionSet.add(WEBCONTAIN_ACTION_18);
            actionSet.add(WEBCONTAIN_ACTION_19);
            actionSet.add(WEBCONTAIN_ACTION_20);
            actionSet.add(WEBCONTAIN_ACTION_21);
            actionSet.add(WEBCONTAIN_ACTION_22);
            actionSet.add(WEBCONTAIN_ACTION_23);
            actionSet.add(WEBCONTAIN_ACTION_24);
            actionSet.add(WEBCONTAIN_ACTION_25);
            actionSet.add(WEBCONTAIN_ACTION_26);
            actionSet.add(WEBCONTAIN_ACTION_27);
            actionSet.add(WEBCONTAIN_ACTION_28);
            actionSet.add(WEBCONTAIN_ACTION_29);
            actionSet.add(WEBCONTAIN_ACTION_30);
            actionSet.add(WEBCONTAIN_ACTION_31);
            actionSet.add(WEBCONTAIN_ACTION_32);
            actionSet.add(WEBCONTAIN_ACTION_33);
            actionSet.add(WEBCONTAIN_ACTION_34);
            actionSet.add(WEBCONTAIN_ACTION_35);
            actionSet.add(WEBCONTAIN_ACTION_36);
            actionSet.add(WEBCONTAIN_ACTION_37);
            actionSet.add(WEBCONTAIN_ACTION_38);
            actionSet.add(WEBCONTAIN_ACTION_39);
            actionSet.add(WEBCONTAIN_ACTION_40);
            actionSet.add(WEBCONTAIN_ACTION_41);
            actionSet.add(WEBCONTAIN_ACTION_42);
            actionSet.add(WEBCONTAIN_ACTION_43);
            actionSet.add(WEBCONTAIN_ACTION_44);
            actionSet.add(WEBCONTAIN_ACTION_45);
            actionSet.add(WEBCONTAIN_ACTION_46);
            actionSet.add(WEBCONTAIN_ACTION_47);
            actionSet.add(WEBCONTAIN_ACTION_48);
        return actionSet;
    }

    /**
     * Dispatches one page call. Each branch below tests action against one constant. At most one
     * branch matches because the names are distinct, and the matching branch returns the proxy's
     * boolean at once, so later tests never run. The reply to the page is not part of the return
     * value. It is sent through bridgeCallback from inside the ProxyCallback built for that
     * branch, possibly after this method has returned. To add an action, declare a constant, add
     * it in getActionSet and add a branch here.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String params, BridgeCallback bridgeCallback) {
        
        // setCloseWebviewConfirm is the first of 48 branches that all have one shape, traced here
        // once. First, params are parsed into a request class. Next they are wrapped in a
        // BridgeAction together with a callback that formats the reply. Last, the action is handed
        // to a doAction method on the proxy. Each branch builds its reply JSON inline, so a change
        // to the reply format has to be made in every branch.
        if (WEBCONTAIN_ACTION_1.equals(action)) {
            // Gson maps the params JSON onto CloseWebviewConfirmReq. Keys with no matching field
            // are dropped, and fields with no matching key keep their default values. Both
            // callbacks read this object later for its callback field, so params must parse to a
            // JSON object before any reply can be addressed. Malformed JSON makes fromJson throw
            // here, before the BridgeAction is built.
            CloseWebviewConfirmReq paramsObject = getGson().fromJson(params, CloseWebviewConfirmReq.class);
            // The second type argument of BridgeAction must match the ProxyCallback type argument
            // and the parameter of callback(...). If a branch switches to a different response
            // class, all three change together. The anonymous callback captures paramsObject and
            // bridgeCallback, so every reply for this action goes to the handle taken from this
            // call's params.
            BridgeAction<CloseWebviewConfirmReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                // Success path. The proxy hands back the typed response. It is turned into a
                // JsonObject and wrapped so the page can tell success from failure by the code
                // field alone, without looking at data.
                @Override
                public void callback(DefaultResponse rsp) {
                    // Only the success path has a try block. An exception thrown while converting
                    // the response, or by the bridgeCallback call inside the block, lands in the
                    // catch below. The catch then calls bridgeCallback with the error body
                    // instead.
                    try {
                        // Gson serialises rsp to text, and that text is parsed back as a
                        // JsonObject. This gives a tree of the response's serialised fields that
                        // successObj.add can embed. If rsp is null, toJson yields "null", the
                        // parse yields null, and add stores JSON null, so the page receives
                        // {"code":0,"data":null}.
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        // Code 0 marks success. A response whose fields serialise as {"a":1}
                        // reaches the page as the string {"code":0,"data":{"a":1}}. data always
                        // holds the whole response object; its fields are never lifted to the top
                        // level beside code.
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        // The first argument chooses which page-side handler receives the reply.
                        // It comes from the callback field of the request parsed in this branch,
                        // so every request class used in this method needs that field.
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        // The exception and its stack trace go to the log. The page only sees the
                        // fixed message set below, never the exception text.
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        // Code -60 with the message "webbridge json transform err" tells the page
                        // that the native side returned a result that could not be turned into
                        // JSON. This keeps it apart from the -1 sent by callbackErr when the proxy
                        // itself reports a failure.
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                // Failure path, called by the proxy. The numeric err is not put into the reply.
                // The page always receives code -1, and only the des text, sent as msg, tells one
                // failure from another. A handler that needs the page to react to specific error
                // numbers would have to encode them in des.
                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    // Unlike the success path, this has no try block. Building this body needs no
                    // Gson conversion of a response object, only two addProperty calls and
                    // toString.
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            // Returns what doActionSetCloseWebviewConfirm reports for the action it was handed.
            // The page's reply travels separately through the callback above, so a true here does
            // not by itself mean the page has already been answered.
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionSetCloseWebviewConfirm(bridgeAction);
        } 
        
        // clearCloseWebviewConfirm takes no request fields of its own, so params parse into
        // DefaultRequest, whose callback field is the reply handle. Success still wraps a
        // DefaultResponse under data, and errors use the same -60 and -1 bodies as the first
        // branch. Only the action string and the proxy method, doActionClearCloseWebviewConfirm,
        // tell it apart.
        if (WEBCONTAIN_ACTION_2.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionClearCloseWebviewConfirm(bridgeAction);
        } 
        
        // closeWebview also parses only DefaultRequest. Like every branch, its reply depends on
        // the proxy calling callback or callbackErr on the ProxyCallback. This method sends
        // nothing to the page itself, so if the proxy calls neither, the page gets no answer for
        // this action.
        if (WEBCONTAIN_ACTION_3.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionCloseWebview(bridgeAction);
        } 
        
        // setWebWindow is the first branch with its own response class. SetWebWindowRsp replaces
        // DefaultResponse in the BridgeAction, in the ProxyCallback and as the type of callback's
        // parameter. Its fields appear under data after the Gson round trip, so renaming a field
        // in SetWebWindowRsp changes the key the page reads, unless the field carries a Gson
        // SerializedName annotation.
        if (WEBCONTAIN_ACTION_4.equals(action)) {
            SetWebWindowReq paramsObject = getGson().fromJson(params, SetWebWindowReq.class);
            BridgeAction<SetWebWindowReq, SetWebWindowRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<SetWebWindowRsp>(){
                // This parameter type is the only thing that differs from the DefaultResponse
                // callbacks. The envelope built in the body treats any response class the same
                // way.
                @Override
                public void callback(SetWebWindowRsp rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionSetWebWindow(bridgeAction);
        } 
        
        // forbidSlip parses ForbidSlipReq. Whatever fields that class declares are filled from
        // params and reach doActionForbidSlip inside the BridgeAction. The page's reply carries a
        // DefaultResponse under data.
        if (WEBCONTAIN_ACTION_5.equals(action)) {
            ForbidSlipReq paramsObject = getGson().fromJson(params, ForbidSlipReq.class);
            BridgeAction<ForbidSlipReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionForbidSlip(bridgeAction);
        } 
        
        // setSuspensionWindow and clearSuspensionWindow, the next branch, form a set/clear pair in
        // the same way as the first two branches. The set side parses SetSuspensionWindowReq with
        // its own fields; the clear side parses only DefaultRequest.
        if (WEBCONTAIN_ACTION_6.equals(action)) {
            SetSuspensionWindowReq paramsObject = getGson().fromJson(params, SetSuspensionWindowReq.class);
            BridgeAction<SetSuspensionWindowReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionSetSuspensionWindow(bridgeAction);
        } 
        
        // clearSuspensionWindow reads only DefaultRequest from params. Keys the page sends that
        // have no matching field in DefaultRequest are dropped by Gson and never reach
        // doActionClearSuspensionWindow.
        if (WEBCONTAIN_ACTION_7.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionClearSuspensionWindow(bridgeAction);
        } 
        
        // closeLoading uses the exact DefaultRequest/DefaultResponse form also used by pageShow
        // and upgrade below. The three differ only in the action string and the proxy method
        // called. Any change to the reply envelope must be copied into each of them.
        if (WEBCONTAIN_ACTION_8.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionCloseLoading(bridgeAction);
        } 
        
        // pageShow parses DefaultRequest. The OnPageShowReq class is used by the
        // registeronKegeResume branch, not by this one, so a field added to OnPageShowReq has no
        // effect on pageShow calls.
        if (WEBCONTAIN_ACTION_9.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionPageShow(bridgeAction);
        } 
        
        // postMessageToWeb parses PostMessageToWebReq. The reply to this call goes only to the
        // callback handle inside that request. Listeners set up through the
        // registerreceiveMessageToWeb branch arrive as separate requests with their own handles,
        // and nothing in this method links the two.
        if (WEBCONTAIN_ACTION_10.equals(action)) {
            PostMessageToWebReq paramsObject = getGson().fromJson(params, PostMessageToWebReq.class);
            BridgeAction<PostMessageToWebReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionPostMessageToWeb(bridgeAction);
        } 
        
        // The action string here is the bare word "webview", parsed into WebviewReq. Because
        // matching is exact, "webView" or "Webview" would not reach this branch and would fall
        // through to super.onEvent.
        if (WEBCONTAIN_ACTION_11.equals(action)) {
            WebviewReq paramsObject = getGson().fromJson(params, WebviewReq.class);
            BridgeAction<WebviewReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionWebview(bridgeAction);
        } 
        
        // lockScreen parses LockScreenReq and returns doActionLockScreen's result. As in every
        // branch, a Gson syntax error in params is thrown before the BridgeAction exists, so
        // malformed JSON gets no -60 or -1 body; the exception leaves onEvent instead.
        if (WEBCONTAIN_ACTION_12.equals(action)) {
            LockScreenReq paramsObject = getGson().fromJson(params, LockScreenReq.class);
            BridgeAction<LockScreenReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionLockScreen(bridgeAction);
        } 
        
        // upgrade takes only the reply handle from params. The DefaultResponse it gets back is
        // sent under data with the same structure, since the Gson round trip keeps every field
        // that Gson serialises.
        if (WEBCONTAIN_ACTION_13.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionUpgrade(bridgeAction);
        } 
        
        // setStatusBar parses SetStatusBarReq. Gson fills that class's fields by name. A JSON
        // value whose type does not fit its field makes fromJson throw here, before any proxy
        // call.
        if (WEBCONTAIN_ACTION_14.equals(action)) {
            SetStatusBarReq paramsObject = getGson().fromJson(params, SetStatusBarReq.class);
            BridgeAction<SetStatusBarReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionSetStatusBar(bridgeAction);
        } 
        
        // callShareQQ and callShareWechat, the next branch, both parse CallShareReq, so the page
        // sends the same JSON shape to either. Only the action string and the proxy method,
        // doActionCallShareQQ here, differ.
        if (WEBCONTAIN_ACTION_15.equals(action)) {
            CallShareReq paramsObject = getGson().fromJson(params, CallShareReq.class);
            BridgeAction<CallShareReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionCallShareQQ(bridgeAction);
        } 
        
        // callShareWechat uses the same request class as callShareQQ and is routed to
        // doActionCallShareWechat. A field added to CallShareReq therefore becomes available to
        // both share branches at once.
        if (WEBCONTAIN_ACTION_16.equals(action)) {
            CallShareReq paramsObject = getGson().fromJson(params, CallShareReq.class);
            BridgeAction<CallShareReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionCallShareWechat(bridgeAction);
        } 
        
        // callShareCopyLink uses its own CallShareCopyLinkReq instead of CallShareReq, so its JSON
        // shape can differ from the two share branches above. Its reply is a plain
        // DefaultResponse.
        if (WEBCONTAIN_ACTION_17.equals(action)) {
            CallShareCopyLinkReq paramsObject = getGson().fromJson(params, CallShareCopyLinkReq.class);
            BridgeAction<CallShareCopyLinkReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionCallShareCopyLink(bridgeAction);
        } 
        
        // shareImage parses ShareImageReq and, like saveImage next, replies with DefaultResponse.
        // Only what DefaultResponse serialises reaches the page, whatever else the proxy works
        // out.
        if (WEBCONTAIN_ACTION_18.equals(action)) {
            ShareImageReq paramsObject = getGson().fromJson(params, ShareImageReq.class);
            BridgeAction<ShareImageReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionShareImage(bridgeAction);
        } 
        
        // saveImage parses SaveImageReq. Success and failure both reach the page through the same
        // handle, so the page tells them apart by code: 0, -60 or -1.
        if (WEBCONTAIN_ACTION_19.equals(action)) {
            SaveImageReq paramsObject = getGson().fromJson(params, SaveImageReq.class);
            BridgeAction<SaveImageReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionSaveImage(bridgeAction);
        } 
        
        // isAppFront is a query. params carry only the reply handle through DefaultRequest, and
        // the answer comes back as IsAppFrontRsp under data. The ProxyCallback given to
        // doActionIsAppFront only accepts IsAppFrontRsp, so the proxy has to answer with that
        // class.
        if (WEBCONTAIN_ACTION_20.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, IsAppFrontRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<IsAppFrontRsp>(){
                // The fields of IsAppFrontRsp, as serialised by Gson, become the members of data.
                // This branch reads none of them itself.
                @Override
                public void callback(IsAppFrontRsp rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionIsAppFront(bridgeAction);
        } 
        
        // The action named "log" parses LogReq, goes to doActionLog and replies with a
        // DefaultResponse. Failures while formatting that reply are written with WebLog.e under
        // TAG, separately from whatever the proxy does with the request.
        if (WEBCONTAIN_ACTION_21.equals(action)) {
            LogReq paramsObject = getGson().fromJson(params, LogReq.class);
            BridgeAction<LogReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionLog(bridgeAction);
        } 
        
        // handleScheme parses HandleSchemeReq. The boolean from doActionHandleScheme goes back to
        // the bridge caller, not to the page. The page learns the outcome only from the body sent
        // through the ProxyCallback.
        if (WEBCONTAIN_ACTION_22.equals(action)) {
            HandleSchemeReq paramsObject = getGson().fromJson(params, HandleSchemeReq.class);
            BridgeAction<HandleSchemeReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionHandleScheme(bridgeAction);
        } 
        
        // unRegisterEventAll, spelled with a capital R unlike the register/unregister names later,
        // takes only the reply handle and answers with UnRegisterEventAllRsp. This branch does not
        // call any of the single unregister branches below; all of its work happens inside
        // doActionUnRegisterEventAll.
        if (WEBCONTAIN_ACTION_23.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, UnRegisterEventAllRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<UnRegisterEventAllRsp>(){
                @Override
                public void callback(UnRegisterEventAllRsp rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionUnRegisterEventAll(bridgeAction);
        } 
        
        // hideViewBackBtn takes no fields beyond the reply handle and replies with
        // DefaultResponse. It is one of the fifteen branches that pair DefaultRequest with
        // DefaultResponse.
        if (WEBCONTAIN_ACTION_24.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionHideViewBackBtn(bridgeAction);
        } 
        
        // setTitleBar parses SetTitleBarReq. It is separate from registerexecTitleBarAction
        // further down, which uses ExecTitleBarActionReq. The two branches share no state in this
        // class.
        if (WEBCONTAIN_ACTION_25.equals(action)) {
            SetTitleBarReq paramsObject = getGson().fromJson(params, SetTitleBarReq.class);
            BridgeAction<SetTitleBarReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionSetTitleBar(bridgeAction);
        } 
        
        // setCloseReportData parses CloseReportDataReq, a class whose name does not follow the
        // action name. When a constant or class is renamed, the pairing here must be kept in step
        // by hand, because nothing checks it.
        if (WEBCONTAIN_ACTION_26.equals(action)) {
            CloseReportDataReq paramsObject = getGson().fromJson(params, CloseReportDataReq.class);
            BridgeAction<CloseReportDataReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionSetCloseReportData(bridgeAction);
        } 
        
        // isWebViewFront has the same form as isAppFront: DefaultRequest in, IsWebViewFrontRsp out
        // under data. The two are separate actions with separate response classes and proxy
        // methods.
        if (WEBCONTAIN_ACTION_27.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, IsWebViewFrontRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<IsWebViewFrontRsp>(){
                @Override
                public void callback(IsWebViewFrontRsp rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionIsWebViewFront(bridgeAction);
        } 
        
        // disablePushMsg parses DisablePushMsgReq and replies with DefaultResponse via
        // doActionDisablePushMsg. As in every branch, des from callbackErr is passed to the page
        // unchanged as msg.
        if (WEBCONTAIN_ACTION_28.equals(action)) {
            DisablePushMsgReq paramsObject = getGson().fromJson(params, DisablePushMsgReq.class);
            BridgeAction<DisablePushMsgReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionDisablePushMsg(bridgeAction);
        } 
        
        // The general callShare action uses CallShareUnionReq, not the CallShareReq of the QQ and
        // Wechat branches. It is also the only share branch with a typed reply, CallShareUnionRsp.
        // The page gets result fields under data here, but only a DefaultResponse from the other
        // share actions.
        if (WEBCONTAIN_ACTION_29.equals(action)) {
            CallShareUnionReq paramsObject = getGson().fromJson(params, CallShareUnionReq.class);
            BridgeAction<CallShareUnionReq, CallShareUnionRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<CallShareUnionRsp>(){
                // The CallShareUnionRsp fields become data. Changing that class changes what the
                // page receives from callShare only.
                @Override
                public void callback(CallShareUnionRsp rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionCallShare(bridgeAction);
        } 
        
        // cleanFloatWindow parses CleanFloatWindowReq, so unlike clearSuspensionWindow it can
        // carry fields besides the reply handle into doActionCleanFloatWindow.
        if (WEBCONTAIN_ACTION_30.equals(action)) {
            CleanFloatWindowReq paramsObject = getGson().fromJson(params, CleanFloatWindowReq.class);
            BridgeAction<CleanFloatWindowReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionCleanFloatWindow(bridgeAction);
        } 
        
        // getContainerInfo is a query with DefaultRequest in and GetContainerInfoRsp out. Every
        // field Gson serialises from that response appears under data, so fields added to the
        // class reach the page with no change here.
        if (WEBCONTAIN_ACTION_31.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetContainerInfoRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<GetContainerInfoRsp>(){
                @Override
                public void callback(GetContainerInfoRsp rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionGetContainerInfo(bridgeAction);
        } 
        
        // addDesktopShortcut is one of three branches, with setWebWindow and callShare, that have
        // both their own request class and their own response class: AddDesktopShortcutReq in,
        // AddDesktopShortcutRsp out.
        if (WEBCONTAIN_ACTION_32.equals(action)) {
            AddDesktopShortcutReq paramsObject = getGson().fromJson(params, AddDesktopShortcutReq.class);
            BridgeAction<AddDesktopShortcutReq, AddDesktopShortcutRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<AddDesktopShortcutRsp>(){
                @Override
                public void callback(AddDesktopShortcutRsp rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionAddDesktopShortcut(bridgeAction);
        } 
        
        // hippyReload takes only the reply handle and replies with DefaultResponse through
        // doActionHippyReload. The name is matched exactly, with a lowercase h.
        if (WEBCONTAIN_ACTION_33.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionHippyReload(bridgeAction);
        } 
        
        // getWebContainShowStatus answers a DefaultRequest with GetWebContainShowStatusRsp. It is
        // separate from the registerWebContainShowEvent and registerWebContainHideEvent branches
        // below, which each parse their own request class.
        if (WEBCONTAIN_ACTION_34.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetWebContainShowStatusRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<GetWebContainShowStatusRsp>(){
                @Override
                public void callback(GetWebContainShowStatusRsp rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionGetWebContainShowStatus(bridgeAction);
        } 
        
        // registerreceiveMessageToWeb opens the register/unregister pairs. It parses
        // ReceiveMessageToWebReq, whose callback field is the handle used by every reply from this
        // BridgeAction's ProxyCallback. If the proxy calls callback more than once, each result
        // goes to the same page handler, each wrapped in its own code-0 envelope.
        if (WEBCONTAIN_ACTION_35.equals(action)) {
            ReceiveMessageToWebReq paramsObject = getGson().fromJson(params, ReceiveMessageToWebReq.class);
            BridgeAction<ReceiveMessageToWebReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionRegisterreceiveMessageToWeb(bridgeAction);
        } 
        
        // The matching unregister parses only DefaultRequest, so only the fields DefaultRequest
        // declares reach the proxy. This branch does not look up or refer to the earlier register
        // request. Any link between the two calls is made inside
        // doActionUnregisterreceiveMessageToWeb.
        if (WEBCONTAIN_ACTION_36.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionUnregisterreceiveMessageToWeb(bridgeAction);
        } 
        
        // registeronKegeResume parses OnPageShowReq, a class named after a different event than
        // the action. A field added to OnPageShowReq reaches this branch, not pageShow.
        if (WEBCONTAIN_ACTION_37.equals(action)) {
            OnPageShowReq paramsObject = getGson().fromJson(params, OnPageShowReq.class);
            BridgeAction<OnPageShowReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionRegisteronKegeResume(bridgeAction);
        } 
        
        // unregisteronKegeResume parses DefaultRequest and replies with DefaultResponse. The reply
        // goes to the handle in this unregister call's params, not to the handle given at
        // registration.
        if (WEBCONTAIN_ACTION_38.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionUnregisteronKegeResume(bridgeAction);
        } 
        
        // registeronKegeHide pairs OnPageHideReq with its action name in the same way that
        // registeronKegeResume pairs OnPageShowReq.
        if (WEBCONTAIN_ACTION_39.equals(action)) {
            OnPageHideReq paramsObject = getGson().fromJson(params, OnPageHideReq.class);
            BridgeAction<OnPageHideReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionRegisteronKegeHide(bridgeAction);
        } 
        
        // unregisteronKegeHide takes DefaultRequest and returns DefaultResponse. This class does
        // not check whether a register call came first; how that case is answered is left to
        // doActionUnregisteronKegeHide.
        if (WEBCONTAIN_ACTION_40.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionUnregisteronKegeHide(bridgeAction);
        } 
        
        // registerexecTitleBarAction parses ExecTitleBarActionReq. The name keeps a lowercase e
        // after register, so String.equals will not match "registerExecTitleBarAction".
        if (WEBCONTAIN_ACTION_41.equals(action)) {
            ExecTitleBarActionReq paramsObject = getGson().fromJson(params, ExecTitleBarActionReq.class);
            BridgeAction<ExecTitleBarActionReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionRegisterexecTitleBarAction(bridgeAction);
        } 
        
        // unregisterexecTitleBarAction needs only the reply handle. This plugin keeps no state
        // between it and the register call, since the class has no instance fields.
        if (WEBCONTAIN_ACTION_42.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionUnregisterexecTitleBarAction(bridgeAction);
        } 
        
        // registeriosSlideBack parses IosSlideBackReq and uses the same reply path as every other
        // branch. The name is matched as written, with ios in lowercase.
        if (WEBCONTAIN_ACTION_43.equals(action)) {
            IosSlideBackReq paramsObject = getGson().fromJson(params, IosSlideBackReq.class);
            BridgeAction<IosSlideBackReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionRegisteriosSlideBack(bridgeAction);
        } 
        
        // unregisteriosSlideBack takes a DefaultRequest. This class does not check for a second
        // register call without an unregister in between; each register call simply builds a new
        // BridgeAction with its own callback.
        if (WEBCONTAIN_ACTION_44.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionUnregisteriosSlideBack(bridgeAction);
        } 
        
        // registerWebContainShowEvent parses WebContainShowEventReq. Unlike the lowercase names
        // above, it uses camel case after register, so both styles occur in this action set and
        // each must be sent exactly as declared.
        if (WEBCONTAIN_ACTION_45.equals(action)) {
            WebContainShowEventReq paramsObject = getGson().fromJson(params, WebContainShowEventReq.class);
            BridgeAction<WebContainShowEventReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionRegisterWebContainShowEvent(bridgeAction);
        } 
        
        // unregisterWebContainShowEvent takes DefaultRequest and returns DefaultResponse, the
        // unregister side of the pair above, handled by doActionUnregisterWebContainShowEvent.
        if (WEBCONTAIN_ACTION_46.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionUnregisterWebContainShowEvent(bridgeAction);
        } 
        
        // registerWebContainHideEvent parses WebContainHideEventReq, a separate class from the
        // show-event request. The two event registrations can therefore carry different fields.
        if (WEBCONTAIN_ACTION_47.equals(action)) {
            WebContainHideEventReq paramsObject = getGson().fromJson(params, WebContainHideEventReq.class);
            BridgeAction<WebContainHideEventReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionRegisterWebContainHideEvent(bridgeAction);
        } 
        
        // unregisterWebContainHideEvent is the last branch. It takes DefaultRequest and is handled
        // by doActionUnregisterWebContainHideEvent.
        if (WEBCONTAIN_ACTION_48.equals(action)) {
            DefaultRequest paramsObject = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, paramsObject, new ProxyCallback<DefaultResponse>(){
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        JsonObject rspObject = getGson().fromJson(getGson().toJson(rsp), JsonObject.class);
                        JsonObject successObj = new JsonObject();
                        successObj.addProperty("code", 0);
                        successObj.add("data", rspObject);
                        bridgeCallback.callback(paramsObject.callback, successObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errObj = new JsonObject();
                        errObj.addProperty("code", -60);
                        errObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(paramsObject.callback, errObj.toString());
                    }
                }

                @Override
                public void callbackErr(int err, String des) {
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("code", -1);
                    errObj.addProperty("msg", des);
                    bridgeCallback.callback(paramsObject.callback, errObj.toString());
                }
            });
            return getProxy().getTmeProxyManager().getSProxyWebContain().doActionUnregisterWebContainHideEvent(bridgeAction);
        } 
        
        // Reached only when action matches none of the 48 names. The superclass decides the
        // result, and no ProxyCallback from this class is created, so nothing here sends a reply
        // to the page for such a call.
        return super.onEvent(action, params, bridgeCallback);
    }
}
