/*
 * Routes eleven named JavaScript bridge calls to a host-supplied TmeCommon proxy and turns the
 * proxy's answer back into a JSON string for the page. getActionSet lists the action names, and
 * onEvent matches the incoming name. It then parses jsonString with the plugin's Gson into that
 * action's request class and wraps the request with a ProxyCallback in a BridgeAction. That
 * BridgeAction goes to the matching doAction method on
 * getProxy().getTmeProxyManager().getSProxyTmeCommon(). Every branch replies in one envelope,
 * addressed to the request's callback field: code 0 with a data object, -60 when the response
 * cannot become a JSON object, or -1 with the proxy's message.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

//
//  TmeCommon Plugin
//

public class TmeCommonPlugin extends WebBridgePlugin {

    /**
     * Wire names the page sends as the action; onEvent compares them with String.equals, so
     * matching is exact and case-sensitive.
     */
    public static final String TMECOMMON_ACTION_1 = "sendGift";
    public static final String TMECOMMON_ACTION_2 = "getDevicePerformanceInfo";
    public static final String TMECOMMON_ACTION_3 = "showPayPopup";
    public static final String TMECOMMON_ACTION_4 = "setHippyViewData";
    public static final String TMECOMMON_ACTION_5 = "selectAcceptGiftUser";
    /**
     * Of the eleven actions, callDialog is one of those with its own request and its own response
     * class (CallDialogReq, CallDialogRsp) rather than DefaultRequest or DefaultResponse.
     */
    public static final String TMECOMMON_ACTION_6 = "callDialog";
    public static final String TMECOMMON_ACTION_7 = "commonQuickLike";
    public static final String TMECOMMON_ACTION_8 = "commonQuickComment";
    public static final String TMECOMMON_ACTION_9 = "openWXMiniProgram";
    /**
     * The lowercase "p" in "registerpayDoneEvent" is part of the wire name; a page sending
     * "registerPayDoneEvent" matches no branch and falls to super.onEvent.
     */
    public static final String TMECOMMON_ACTION_10 = "registerpayDoneEvent";
    /**
     * Pairs with action 10, but this one parses into DefaultRequest while registration parses into
     * PayDoneEventReq.
     */
    public static final String TMECOMMON_ACTION_11 = "unregisterpayDoneEvent";
    /**
     * Log tag, used only when a proxy response fails the conversion to a JsonObject.
     */
    private static final String TAG = "TmeCommon";

    /**
     * Returns the names this plugin answers; a name added here without a matching branch in
     * onEvent reaches super.onEvent instead.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        // A new HashSet is built on every call, so callers may change the returned set without
        // affecting later calls.
        Set<String> set = new HashSet<>();

        set.add(TMECOMMON_ACTION_1);
        set.add(TMECOMMON_ACTION_2);
        set.add(TMECOMMON_ACTION_3);
        set.add(TMECOMMON_ACTION_4);
        set.add(TMECOMMON_ACTION_5);
        set.add(TMECOMMON_ACTION_6);
        set.add(TMECOMMON_ACTION_7);
        set.add(TMECOMMON_ACTION_8);
        set.add(TMECOMMON_ACTION_9);
        set.add(TMECOMMON_ACTION_10);
        set.add(TMECOMMON_ACTION_11);

        // Eleven distinct names go in, so the set always has size 11.
        return set;
    }

    /**
     * Tests the action against each constant in turn, and the first match returns the proxy's
     * boolean directly as this method's result. The BridgeCallback is captured by the anonymous
     * ProxyCallback and used later to reply. The reply is sent when the proxy side calls that
     * ProxyCallback, which may happen after this method has returned.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String jsonString, BridgeCallback callback) {
        // sendGift
        if (TMECOMMON_ACTION_1.equals(action)) {
            // 1.发起请求，并设置回调
            SendGiftReq req = getGson().fromJson(jsonString, SendGiftReq.class);
            // Binds the bridge context, the action name, the parsed SendGiftReq and the reply
            // handler, so the proxy's doActionSendGift gets everything needed to answer through
            // SendGiftRsp.
            BridgeAction<SendGiftReq, SendGiftRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<SendGiftRsp>() {
                        // Success path: the proxy hands back a SendGiftRsp, and the page receives
                        // it nested under "data" with code 0.
                        @Override
                        public void callback(SendGiftRsp data) {
                            // Both the serialization and the success reply sit inside the try. An
                            // exception thrown by callback.callback itself is therefore also
                            // caught, and the page is sent a second reply with code -60.
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                // The toJson/fromJson round trip makes the response a JsonObject,
                                // so it nests as an object and not as a quoted string. If data is
                                // null, toJson gives "null" and fromJson returns null. If the
                                // response serialized to an array or a primitive, parsing into
                                // JsonObject throws, and the catch block sends code -60.
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                // The code is added as a long, so the page sees a plain integer 0,
                                // e.g. {"code":0,"data":{...}}.
                                finalJson.addProperty("code", 0L);
                                // A null dataJson is stored by Gson as JsonNull, giving
                                // {"code":0,"data":null} rather than dropping the key.
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                // -60 marks a failure inside this plugin's own conversion, which
                                // lets the page tell it apart from -1, the proxy-reported error.
                                finalJson.addProperty("code", -60L);
                                // The message is fixed, so the exception's details reach only
                                // WebLog, not the page.
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        // The proxy's code argument is not forwarded. A proxy error with code 1001
                        // and msg "busy" reaches the page as {"code":-1,"msg":"busy"}.
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            finalJson.addProperty("code", -1L);
                            // A null msg is dropped by Gson's addProperty as JsonNull, so the page
                            // would see "msg":null.
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionSendGift(bridgeAction);
        }

        // getDevicePerformanceInfo
        if (TMECOMMON_ACTION_2.equals(action)) {
            // 1.发起请求，并设置回调
            DefaultRequest req = getGson().fromJson(jsonString, DefaultRequest.class);
            // getDevicePerformanceInfo takes no action-specific fields, so the payload parses into
            // DefaultRequest. The reply is typed GetDevicePerformanceInfoRsp for
            // doActionGetDevicePerformanceInfo.
            BridgeAction<DefaultRequest, GetDevicePerformanceInfoRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<GetDevicePerformanceInfoRsp>() {
                        @Override
                        public void callback(GetDevicePerformanceInfoRsp data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                // Same object conversion as the other branches: a
                                // GetDevicePerformanceInfoRsp whose fields are all null serializes
                                // to "{}" by Gson default, so data becomes an empty object.
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", 0L);
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", -60L);
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            // Error replies carry no "data" key, only code and msg.
                            finalJson.addProperty("code", -1L);
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionGetDevicePerformanceInfo(bridgeAction);
        }

        // showPayPopup
        if (TMECOMMON_ACTION_3.equals(action)) {
            // 1.发起请求，并设置回调
            DefaultRequest req = getGson().fromJson(jsonString, DefaultRequest.class);
            // showPayPopup also parses into DefaultRequest. Its answer is a ShowPayPopupRsp passed
            // through doActionShowPayPopup.
            BridgeAction<DefaultRequest, ShowPayPopupRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<ShowPayPopupRsp>() {
                        @Override
                        public void callback(ShowPayPopupRsp data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                // Code 0 signals only that the proxy answered and the answer
                                // converted. What the popup did is up to the fields of
                                // ShowPayPopupRsp.
                                finalJson.addProperty("code", 0L);
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                // Reached also when callback.callback throws, not only when
                                // conversion fails.
                                finalJson.addProperty("code", -60L);
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            finalJson.addProperty("code", -1L);
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionShowPayPopup(bridgeAction);
        }

        // setHippyViewData
        if (TMECOMMON_ACTION_4.equals(action)) {
            // 1.发起请求，并设置回调
            SetHippyViewReq req = getGson().fromJson(jsonString, SetHippyViewReq.class);
            // setHippyViewData parses into SetHippyViewReq but answers with the generic
            // DefaultResponse, handled by doActionSetHippyViewData.
            BridgeAction<SetHippyViewReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", 0L);
                                // The DefaultResponse sits under "data" exactly as serialized by
                                // Gson.
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", -60L);
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            finalJson.addProperty("code", -1L);
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionSetHippyViewData(bridgeAction);
        }

        // selectAcceptGiftUser
        if (TMECOMMON_ACTION_5.equals(action)) {
            // 1.发起请求，并设置回调
            SelectAcceptGiftUserReq req = getGson().fromJson(jsonString, SelectAcceptGiftUserReq.class);
            // selectAcceptGiftUser pairs SelectAcceptGiftUserReq with SelectAcceptGiftUserRsp and
            // goes to doActionSelectAcceptGiftUser.
            BridgeAction<SelectAcceptGiftUserReq, SelectAcceptGiftUserRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<SelectAcceptGiftUserRsp>() {
                        @Override
                        public void callback(SelectAcceptGiftUserRsp data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", 0L);
                                // The data object is the full serialized SelectAcceptGiftUserRsp,
                                // with field names as Gson maps them.
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", -60L);
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            finalJson.addProperty("code", -1L);
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionSelectAcceptGiftUser(bridgeAction);
        }

        // callDialog
        if (TMECOMMON_ACTION_6.equals(action)) {
            // 1.发起请求，并设置回调
            CallDialogReq req = getGson().fromJson(jsonString, CallDialogReq.class);
            // callDialog pairs CallDialogReq with CallDialogRsp and goes to doActionCallDialog.
            BridgeAction<CallDialogReq, CallDialogRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<CallDialogRsp>() {
                        @Override
                        public void callback(CallDialogRsp data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", 0L);
                                // The success path adds no "msg" key, so the page can branch on
                                // the code alone.
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", -60L);
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            // As in every branch, the proxy's own numeric code is replaced by -1
                            // here.
                            finalJson.addProperty("code", -1L);
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionCallDialog(bridgeAction);
        }

        // commonQuickLike
        if (TMECOMMON_ACTION_7.equals(action)) {
            // 1.发起请求，并设置回调
            CommonQuickLikeReq req = getGson().fromJson(jsonString, CommonQuickLikeReq.class);
            // commonQuickLike pairs CommonQuickLikeReq with CommonQuickLikeRsp and goes to
            // doActionCommonQuickLike.
            BridgeAction<CommonQuickLikeReq, CommonQuickLikeRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<CommonQuickLikeRsp>() {
                        @Override
                        public void callback(CommonQuickLikeRsp data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", 0L);
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", -60L);
                                // The exception itself is already logged above under TAG with the
                                // label "onEvent: err".
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            finalJson.addProperty("code", -1L);
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionCommonQuickLike(bridgeAction);
        }

        // commonQuickComment
        if (TMECOMMON_ACTION_8.equals(action)) {
            // 1.发起请求，并设置回调
            QuickCommentReq req = getGson().fromJson(jsonString, QuickCommentReq.class);
            // commonQuickComment parses into QuickCommentReq, not a CommonQuickCommentReq. It
            // answers with DefaultResponse through doActionCommonQuickComment.
            BridgeAction<QuickCommentReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", 0L);
                                // The DefaultResponse fields become the data object, as in
                                // setHippyViewData.
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", -60L);
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            finalJson.addProperty("code", -1L);
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionCommonQuickComment(bridgeAction);
        }

        // openWXMiniProgram
        if (TMECOMMON_ACTION_9.equals(action)) {
            // 1.发起请求，并设置回调
            OpenWXMiniProgramReq req = getGson().fromJson(jsonString, OpenWXMiniProgramReq.class);
            // openWXMiniProgram pairs OpenWXMiniProgramReq with OpenWXMiniProgramRsp and goes to
            // doActionOpenWXMiniProgram.
            BridgeAction<OpenWXMiniProgramReq, OpenWXMiniProgramRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<OpenWXMiniProgramRsp>() {
                        @Override
                        public void callback(OpenWXMiniProgramRsp data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", 0L);
                                // The data object is the serialized OpenWXMiniProgramRsp.
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", -60L);
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            finalJson.addProperty("code", -1L);
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionOpenWXMiniProgram(bridgeAction);
        }

        // registerpayDoneEvent
        if (TMECOMMON_ACTION_10.equals(action)) {
            // 1.发起请求，并设置回调
            PayDoneEventReq req = getGson().fromJson(jsonString, PayDoneEventReq.class);
            // Registration parses into PayDoneEventReq and answers with DefaultResponse through
            // doActionRegisterpayDoneEvent. The reply goes to req.callback of this registration
            // request, so it is tied to this one call.
            BridgeAction<PayDoneEventReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", 0L);
                                // Whether this callback fires once or on each later event depends
                                // on when the proxy invokes the ProxyCallback; each invocation
                                // sends one code 0 reply.
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", -60L);
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            finalJson.addProperty("code", -1L);
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionRegisterpayDoneEvent(bridgeAction);
        }

        // unregisterpayDoneEvent
        if (TMECOMMON_ACTION_11.equals(action)) {
            // 1.发起请求，并设置回调
            DefaultRequest req = getGson().fromJson(jsonString, DefaultRequest.class);
            // Unregistration carries only a DefaultRequest, so it has no PayDoneEventReq fields.
            // It answers with DefaultResponse through doActionUnregisterpayDoneEvent.
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse data) {
                            try {
                                //转化为JsonObject
                                String dataString = getGson().toJson(data);
                                JsonObject dataJson = getGson().fromJson(dataString, JsonObject.class);
                                //包裹错误码与data
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", 0L);
                                finalJson.add("data", dataJson);
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }catch (Exception e){
                                //错误返回，打log
                                WebLog.e(TAG,"onEvent: err",e);
                                //转化异常错误返回
                                JsonObject finalJson = new JsonObject();
                                finalJson.addProperty("code", -60L);
                                finalJson.addProperty("msg", "webbridge json transform err");
                                //返回
                                callback.callback(req.callback, finalJson.toString());
                            }
                        }
                        @Override
                        public void callbackErr(int code, String msg) {
                            //错误返回
                            JsonObject finalJson = new JsonObject();
                            finalJson.addProperty("code", -1L);
                            // Last branch of the chain; any failure here also reaches the page as
                            // code -1 with the proxy's message.
                            finalJson.addProperty("msg", msg);
                            //返回
                            callback.callback(req.callback, finalJson.toString());
                        }

                    });
            // 2.请求交给外界处理
            return getProxy().getTmeProxyManager().getSProxyTmeCommon().doActionUnregisterpayDoneEvent(bridgeAction);
        }

        // Any action matching none of the eleven constants goes to the base plugin, and its result
        // becomes this method's result.
        return super.onEvent(action, jsonString, callback);
    }

}
