/*
 * Routes named calls from a web page to the multi-mike proxy and turns each proxy result into a
 * JSON reply for that page. getActionSet lists the 33 action names this plugin answers. onEvent
 * compares the incoming name against those names, parses param into that action's request type
 * with the shared Gson, and wraps it in a BridgeAction together with a ProxyCallback. The matching
 * proxy method receives that BridgeAction, and its boolean becomes onEvent's result. Replies go
 * back through bridgeCallback under the callback id read from the parsed request, and names that
 * match no branch fall through to the base class.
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

/**
 * Adding an action takes three edits that must agree: a constant, an entry in getActionSet, and a
 * branch in onEvent that calls the matching proxy method. A name that is in the set but has no
 * branch ends up in super.onEvent.
 */
public class MultiMikePlugin extends WebBridgePlugin {
    /**
     * The values are the exact wire names the page sends. onEvent matches them with equals, which
     * is case-sensitive, so "SendMikeId" would not reach the sendMikeId branch.
     */
    public static final String MULTIMIKE_ACTION_1 = "sendMikeId";
    public static final String MULTIMIKE_ACTION_2 = "openBeautyFilter";
    public static final String MULTIMIKE_ACTION_3 = "mediaAccredit";
    public static final String MULTIMIKE_ACTION_4 = "sendMediaMask";
    public static final String MULTIMIKE_ACTION_5 = "openMikeSettingPanel";
    public static final String MULTIMIKE_ACTION_6 = "setMainMikeDisplayUser";
    public static final String MULTIMIKE_ACTION_7 = "openAnchorRandomMatch";
    public static final String MULTIMIKE_ACTION_8 = "inviteAnchor";
    public static final String MULTIMIKE_ACTION_9 = "inviteAnchor2";
    public static final String MULTIMIKE_ACTION_10 = "answerMikeApply";
    public static final String MULTIMIKE_ACTION_11 = "answerMikeApply2";
    public static final String MULTIMIKE_ACTION_12 = "openGiftMatchBattle";
    public static final String MULTIMIKE_ACTION_13 = "sendRandomMatchInfo";
    public static final String MULTIMIKE_ACTION_14 = "inviteOldAnchorPk";
    public static final String MULTIMIKE_ACTION_15 = "answerMikeOldAnchorPk";
    public static final String MULTIMIKE_ACTION_16 = "updateSetting";
    public static final String MULTIMIKE_ACTION_17 = "getAudienceManageInfo";

    /**
     * From here on, names come in register/unregister pairs. In onEvent, each register branch
     * parses its own request class, and each unregister branch parses only DefaultRequest.
     */
    public static final String MULTIMIKE_ACTION_18 = "registerCheckMikeRspEvent";
    public static final String MULTIMIKE_ACTION_19 = "unregisterCheckMikeRspEvent";

    public static final String MULTIMIKE_ACTION_20 = "registerCloseMultiMikeWebview";
    public static final String MULTIMIKE_ACTION_21 = "unregisterCloseMultiMikeWebview";

    public static final String MULTIMIKE_ACTION_22 = "registerPKWaitMsgEvent";
    public static final String MULTIMIKE_ACTION_23 = "unregisterPKWaitMsgEvent";


    public static final String MULTIMIKE_ACTION_24 = "registerPKBroadcastMsgEvent";
    public static final String MULTIMIKE_ACTION_25 = "unregisterPKBroadcastMsgEvent";

    /**
     * Actions 26 to 33 are matched in onEvent by string literals, not by these constants. A value
     * changed here must also be changed there, or the set and the dispatch will no longer line up.
     * Keep the lower-case letter after "register" exactly as it is, because matching is
     * case-sensitive.
     */
    public static final String MULTIMIKE_ACTION_26 = "registerliveOrderSongStatusEvent";
    public static final String MULTIMIKE_ACTION_27 = "unregisterliveOrderSongStatusEvent";

    public static final String MULTIMIKE_ACTION_28 = "registerrefreshApplyListEvent";
    public static final String MULTIMIKE_ACTION_29 = "unregisterrefreshApplyListEvent";

    public static final String MULTIMIKE_ACTION_30 = "registerUpdateOrderListEvent";
    public static final String MULTIMIKE_ACTION_31 = "unregisterUpdateOrderListEvent";

    public static final String MULTIMIKE_ACTION_32 = "registerupdatePendingMikeEvent";
    public static final String MULTIMIKE_ACTION_33 = "unregisterupdatePendingMikeEvent";



    /**
     * Log tag used by WebLog.e in every catch block of onEvent.
     */
    private static final String TAG = "MultiMike";

    /**
     * Builds a new HashSet on every call with the 33 distinct names, so the set has exactly 33
     * entries. Changing a returned set does not affect later calls. HashSet keeps no order, so
     * callers must not rely on iteration order.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> set = new HashSet<>();
        set.add(MULTIMIKE_ACTION_1);
        set.add(MULTIMIKE_ACTION_2);
        set.add(MULTIMIKE_ACTION_3);
        set.add(MULTIMIKE_ACTION_4);
        set.add(MULTIMIKE_ACTION_5);
        set.add(MULTIMIKE_ACTION_6);
        set.add(MULTIMIKE_ACTION_7);
        set.add(MULTIMIKE_ACTION_8);
        set.add(MULTIMIKE_ACTION_9);
        set.add(MULTIMIKE_ACTION_10);
        set.add(MULTIMIKE_ACTION_11);
        set.add(MULTIMIKE_ACTION_12);
        set.add(MULTIMIKE_ACTION_13);
        set.add(MULTIMIKE_ACTION_14);
        set.add(MULTIMIKE_ACTION_15);
        set.add(MULTIMIKE_ACTION_16);
        set.add(MULTIMIKE_ACTION_17);

        set.add(MULTIMIKE_ACTION_18);
        set.add(MULTIMIKE_ACTION_19);

        set.add(MULTIMIKE_ACTION_20);
        set.add(MULTIMIKE_ACTION_21);

        set.add(MULTIMIKE_ACTION_22);
        set.add(MULTIMIKE_ACTION_23);

        set.add(MULTIMIKE_ACTION_24);
        set.add(MULTIMIKE_ACTION_25);

        set.add(MULTIMIKE_ACTION_26);
        set.add(MULTIMIKE_ACTION_27);

        set.add(MULTIMIKE_ACTION_28);
        set.add(MULTIMIKE_ACTION_29);

        set.add(MULTIMIKE_ACTION_30);
        set.add(MULTIMIKE_ACTION_31);

        set.add(MULTIMIKE_ACTION_32);
        set.add(MULTIMIKE_ACTION_33);
        // Duplicate adds would collapse silently in a Set, so two constants with the same value
        // would shrink the count without any error.
        return set;
    }

    /**
     * Checks name against each action in turn, and the first match returns. Because all 33 values
     * are distinct, the order of the branches does not change which one runs. At most one proxy
     * method is called per invocation. Any exception thrown while parsing param is not caught here
     * and propagates to the caller.
     */
    @Override
    public boolean onEvent(@NotNull String name, @NotNull String param, BridgeCallback bridgeCallback) {
        // Every branch has the same shape: parse param, build a BridgeAction whose callback writes
        // the reply, pass it to one proxy method, and return that method's result unchanged.
        if (MULTIMIKE_ACTION_1.equals(name)) {
            // Gson maps param onto SendMikeIdReq and skips unknown keys. Malformed JSON throws
            // here, outside any try, so no reply is sent. Every reply path passes req.callback
            // back as the id, so req must be non-null by the time the proxy calls back.
            SendMikeIdReq req = getGson().fromJson(param, SendMikeIdReq.class);
            // The BridgeAction carries the bridge context, the action name and the parsed request.
            // The anonymous ProxyCallback captures req and bridgeCallback, so it can write the
            // reply whenever the proxy invokes it.
            BridgeAction<SendMikeIdReq, SendMikeIdRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<SendMikeIdRsp>() {
                @Override
                public void callback(SendMikeIdRsp rsp) {
                    // On success, the typed response is serialized to JSON text and parsed back as
                    // a JsonObject so it can be nested under data. For example, a response that
                    // serializes to {"a":1} produces the reply {"code":0,"data":{"a":1}}.
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        // Added as a long, so the page receives code 0 as an integer rather than a
                        // decimal.
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        // Code -60 with a fixed message marks a reply that could not be built, as
                        // opposed to code -1, which means the proxy reported an error.
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                // The proxy's own code argument is dropped, and the page always sees -1. For
                // example, callbackErr(404, "x") replies {"code":-1,"msg":"x"}. A null errMsg is
                // written as JSON null under msg.
                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // The boolean from doActionSendMikeId is returned as is. Once a name has matched,
            // super.onEvent is not consulted, whatever the proxy returns.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionSendMikeId(bridgeAction);
        } else if (MULTIMIKE_ACTION_2.equals(name)) {
            // openBeautyFilter takes no action-specific input. param is read as DefaultRequest,
            // and req.callback is the only field the reply code reads.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            // The request type is the default one, but the response is OpenBeautyFilterRsp. Its
            // serialized fields become the data object of the success reply.
            BridgeAction<DefaultRequest, OpenBeautyFilterRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<OpenBeautyFilterRsp>() {
                @Override
                public void callback(OpenBeautyFilterRsp rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        // Only the stack trace reaches the log; the page sees just the fixed -60
                        // message, not the exception text.
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // The result of doActionOpenBeautyFilter is this call's return value.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionOpenBeautyFilter(bridgeAction);
        } else if (MULTIMIKE_ACTION_3.equals(name)) {
            // MediaAccreditReq defines which JSON keys of param are read. Keys it lacks are
            // skipped, and fields missing from param keep their Java defaults.
            MediaAccreditReq req = getGson().fromJson(param, MediaAccreditReq.class);
            // The two type arguments of the BridgeAction must match the ProxyCallback's type and
            // the parameter of doActionMediaAccredit. Changing only one side stops the code from
            // compiling.
            BridgeAction<MediaAccreditReq, MediaAccreditRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<MediaAccreditRsp>() {
                @Override
                public void callback(MediaAccreditRsp rsp) {
                    try {
                        // MediaAccreditRsp is converted field by field through Gson. A field added
                        // to that class appears under data with no change needed here.
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Hands the action to doActionMediaAccredit and returns its result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionMediaAccredit(bridgeAction);
        } else if (MULTIMIKE_ACTION_4.equals(name)) {
            // param is parsed as SendMediaMaskReq. The reply is still addressed only through its
            // callback field.
            SendMediaMaskReq req = getGson().fromJson(param, SendMediaMaskReq.class);
            // The response type is DefaultResponse, so data holds whatever fields that class
            // serializes. The envelope is the same as for branches with typed responses.
            BridgeAction<SendMediaMaskReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        // If the proxy passes a null response, Gson writes the text null, which
                        // parses back to a null JsonObject. data is then sent as JSON null, and
                        // the -60 path is not taken.
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // doActionSendMediaMask decides the return value of onEvent for this name.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionSendMediaMask(bridgeAction);
        } else if (MULTIMIKE_ACTION_5.equals(name)) {
            // Both sides use the default types here: the page supplies only a callback id and gets
            // back code 0 with DefaultResponse's fields.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns what doActionOpenMikeSettingPanel returns.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionOpenMikeSettingPanel(bridgeAction);
        } else if (MULTIMIKE_ACTION_6.equals(name)) {
            // SetMainMikeDisplayUserReq holds this action's input. Its field names must match the
            // keys the page sends, because Gson matches them by name.
            SetMainMikeDisplayUserReq req = getGson().fromJson(param, SetMainMikeDisplayUserReq.class);
            // Success replies carry DefaultResponse under data, the same envelope the
            // openMikeSettingPanel branch produces.
            BridgeAction<SetMainMikeDisplayUserReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // The proxy call decides both the return value and, later, which callback path runs.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionSetMainMikeDisplayUser(bridgeAction);
        } else if (MULTIMIKE_ACTION_7.equals(name)) {
            // openAnchorRandomMatch reads only a callback id from param.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // doActionOpenAnchorRandomMatch's result is returned directly.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionOpenAnchorRandomMatch(bridgeAction);
        } else if (MULTIMIKE_ACTION_8.equals(name)) {
            // The inviteAnchor action parses into InviteAnchorRicherInfoReq, whose name differs
            // from the action's. The page's JSON must fit that class's fields.
            InviteAnchorRicherInfoReq req = getGson().fromJson(param, InviteAnchorRicherInfoReq.class);
            // The response is DefaultResponse, so only its fields are nested under data.
            BridgeAction<InviteAnchorRicherInfoReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns the outcome of doActionInviteAnchor.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionInviteAnchor(bridgeAction);
        } else if (MULTIMIKE_ACTION_9.equals(name)) {
            // inviteAnchor2 uses its own request class, InviteAnchor2Req, and a separate proxy
            // method from inviteAnchor.
            InviteAnchor2Req req = getGson().fromJson(param, InviteAnchor2Req.class);
            BridgeAction<InviteAnchor2Req, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        // Posts the code-0 reply under the id taken from InviteAnchor2Req's
                        // callback field.
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionInviteAnchor2's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionInviteAnchor2(bridgeAction);
        } else if (MULTIMIKE_ACTION_10.equals(name)) {
            // answerMikeApply parses into AnswerMikeApplyRicherInfoReq. Unknown keys in param are
            // ignored.
            AnswerMikeApplyRicherInfoReq req = getGson().fromJson(param, AnswerMikeApplyRicherInfoReq.class);
            BridgeAction<AnswerMikeApplyRicherInfoReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns what doActionAnswerMikeApply returns.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionAnswerMikeApply(bridgeAction);
        } else if (MULTIMIKE_ACTION_11.equals(name)) {
            // answerMikeApply2 reads its param with InviteAnchor2Req, the same class the
            // inviteAnchor2 branch uses. The two actions therefore accept the same JSON shape, and
            // editing that class changes both.
            InviteAnchor2Req req = getGson().fromJson(param, InviteAnchor2Req.class);
            // The result still goes to doActionAnswerMikeApply2, so the two actions share a
            // request class but use separate proxy methods.
            BridgeAction<InviteAnchor2Req, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionAnswerMikeApply2's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionAnswerMikeApply2(bridgeAction);
        } else if (MULTIMIKE_ACTION_12.equals(name)) {
            // openGiftMatchBattle uses the default request and response types on both sides.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // The proxy's boolean for openGiftMatchBattle is passed straight back.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionOpenGiftMatchBattle(bridgeAction);
        } else if (MULTIMIKE_ACTION_13.equals(name)) {
            // sendRandomMatchInfo is one of the branches with a typed request and a typed
            // response: SendRandomMatchInfoReq in, SendRandomMatchInfoRsp out.
            SendRandomMatchInfoReq req = getGson().fromJson(param, SendRandomMatchInfoReq.class);
            BridgeAction<SendRandomMatchInfoReq, SendRandomMatchInfoRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<SendRandomMatchInfoRsp>() {
                @Override
                public void callback(SendRandomMatchInfoRsp rsp) {
                    try {
                        // Every field Gson serializes from SendRandomMatchInfoRsp ends up under
                        // data. By Gson's defaults, null fields are omitted.
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionSendRandomMatchInfo's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionSendRandomMatchInfo(bridgeAction);
        } else if (MULTIMIKE_ACTION_14.equals(name)) {
            // InviteOldAnchorPkReq is parsed from param.
            InviteOldAnchorPkReq req = getGson().fromJson(param, InviteOldAnchorPkReq.class);
            // InviteOldAnchorPkRsp is the response type, so the reply nests that class's fields
            // under data.
            BridgeAction<InviteOldAnchorPkReq, InviteOldAnchorPkRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<InviteOldAnchorPkRsp>() {
                @Override
                public void callback(InviteOldAnchorPkRsp rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns what doActionInviteOldAnchorPk returns.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionInviteOldAnchorPk(bridgeAction);
        } else if (MULTIMIKE_ACTION_15.equals(name)) {
            // The request for answerMikeOldAnchorPk is AnswerMikeOldAnchorPkReq, and the response
            // is the matching AnswerMikeOldAnchorPkRsp.
            AnswerMikeOldAnchorPkReq req = getGson().fromJson(param, AnswerMikeOldAnchorPkReq.class);
            BridgeAction<AnswerMikeOldAnchorPkReq, AnswerMikeOldAnchorPkRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<AnswerMikeOldAnchorPkRsp>() {
                @Override
                public void callback(AnswerMikeOldAnchorPkRsp rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        // A successful answer reaches the page as {"code":0,"data":{...}}, with
                        // the Rsp fields inside.
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionAnswerMikeOldAnchorPk's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionAnswerMikeOldAnchorPk(bridgeAction);
        } else if (MULTIMIKE_ACTION_16.equals(name)) {
            // updateSetting carries its input in UpdateSettingReq and replies with
            // DefaultResponse.
            UpdateSettingReq req = getGson().fromJson(param, UpdateSettingReq.class);
            BridgeAction<UpdateSettingReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionUpdateSetting's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionUpdateSetting(bridgeAction);
        } else if (MULTIMIKE_ACTION_17.equals(name)) {
            // Only a callback id is read from param, but the response below is typed.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            // GetAudienceManageInfoRsp is nested whole under data. The page receives every field
            // Gson serializes from it.
            BridgeAction<DefaultRequest, GetAudienceManageInfoRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<GetAudienceManageInfoRsp>() {
                @Override
                public void callback(GetAudienceManageInfoRsp rsp) {
                    try {
                        String rspJson = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(rspJson, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns what doActionGetAudienceManageInfo returns.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionGetAudienceManageInfo(bridgeAction);
        } else if (MULTIMIKE_ACTION_18.equals(name)) {
            // First of the register branches: CheckMikeReq is parsed from param. The local below
            // is named json instead of rspJson, which does not change behavior.
            CheckMikeReq req = getGson().fromJson(param, CheckMikeReq.class);
            // Each time the proxy invokes this callback, a new reply is posted under the same
            // req.callback. How often that happens is up to the proxy.
            BridgeAction<CheckMikeReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionRegisterCheckMikeRspEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionRegisterCheckMikeRspEvent(bridgeAction);
        } else if (MULTIMIKE_ACTION_19.equals(name)) {
            // The matching unregister call reads only a callback id.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            // This BridgeAction is independent of the one built on register. Nothing in this class
            // links the two calls, so any pairing of register and unregister is left to the proxy.
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionUnregisterCheckMikeRspEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionUnregisterCheckMikeRspEvent(bridgeAction);
        } else if (MULTIMIKE_ACTION_20.equals(name)) {
            // Register branch for the close-webview event. Its input is CloseMultiMikeWebviewReq.
            CloseMultiMikeWebviewReq req = getGson().fromJson(param, CloseMultiMikeWebviewReq.class);
            BridgeAction<CloseMultiMikeWebviewReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionRegisterCloseMultiMikeWebview's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionRegisterCloseMultiMikeWebview(bridgeAction);
        } else if (MULTIMIKE_ACTION_21.equals(name)) {
            // Its unregister counterpart needs no fields beyond the callback id.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionUnregisterCloseMultiMikeWebview's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionUnregisterCloseMultiMikeWebview(bridgeAction);
        } else if (MULTIMIKE_ACTION_22.equals(name)) {
            // PKWaitMsgReq is the request type for registering the PK wait-message event.
            PKWaitMsgReq req = getGson().fromJson(param, PKWaitMsgReq.class);
            BridgeAction<PKWaitMsgReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionRegisterPKWaitMsgEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionRegisterPKWaitMsgEvent(bridgeAction);
        } else if (MULTIMIKE_ACTION_23.equals(name)) {
            // The unregister for the PK wait-message event uses DefaultRequest.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionUnregisterPKWaitMsgEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionUnregisterPKWaitMsgEvent(bridgeAction);
        } else if (MULTIMIKE_ACTION_24.equals(name)) {
            // PKBroadcastMsgReq is the input for registering the broadcast event.
            PKBroadcastMsgReq req = getGson().fromJson(param, PKBroadcastMsgReq.class);
            BridgeAction<PKBroadcastMsgReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionRegisterPKBroadcastMsgEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionRegisterPKBroadcastMsgEvent(bridgeAction);
        } else if (MULTIMIKE_ACTION_25.equals(name)) {
            // The broadcast unregister reads only DefaultRequest.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionUnregisterPKBroadcastMsgEvent's result. The remaining branches match
            // by literal.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionUnregisterPKBroadcastMsgEvent(bridgeAction);
        } else if ("registerliveOrderSongStatusEvent".equals(name)) {
            // LiveOrderSongStatusReq is parsed from param for this registration.
            LiveOrderSongStatusReq req = getGson().fromJson(param, LiveOrderSongStatusReq.class);
            BridgeAction<LiveOrderSongStatusReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionRegisterliveOrderSongStatusEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionRegisterliveOrderSongStatusEvent(bridgeAction);
        } else if ("unregisterliveOrderSongStatusEvent".equals(name)) {
            // The unregister reads only a callback id.
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionUnregisterliveOrderSongStatusEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionUnregisterliveOrderSongStatusEvent(bridgeAction);
        } else if ("registerrefreshApplyListEvent".equals(name)) {
            // RefreshApplyListEventReq holds this registration's input.
            RefreshApplyListEventReq req = getGson().fromJson(param, RefreshApplyListEventReq.class);
            BridgeAction<RefreshApplyListEventReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionRegisterrefreshApplyListEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionRegisterrefreshApplyListEvent(bridgeAction);
        } else if ("unregisterrefreshApplyListEvent".equals(name)) {
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionUnregisterrefreshApplyListEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionUnregisterrefreshApplyListEvent(bridgeAction);
        } else if ("registerUpdateOrderListEvent".equals(name)) {
            // UpdateOrderListEventReq is the register input for the order-list event.
            UpdateOrderListEventReq req = getGson().fromJson(param, UpdateOrderListEventReq.class);
            BridgeAction<UpdateOrderListEventReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionRegisterUpdateOrderListEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionRegisterUpdateOrderListEvent(bridgeAction);
        } else if ("unregisterUpdateOrderListEvent".equals(name)) {
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionUnregisterUpdateOrderListEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionUnregisterUpdateOrderListEvent(bridgeAction);
        } else if ("registerupdatePendingMikeEvent".equals(name)) {
            // UpdatePendingMikeEventReq is parsed for the last registration pair.
            UpdatePendingMikeEventReq req = getGson().fromJson(param, UpdatePendingMikeEventReq.class);
            BridgeAction<UpdatePendingMikeEventReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionRegisterupdatePendingMikeEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionRegisterupdatePendingMikeEvent(bridgeAction);
        } else if ("unregisterupdatePendingMikeEvent".equals(name)) {
            DefaultRequest req = getGson().fromJson(param, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), name, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse rsp) {
                    try {
                        String json = getGson().toJson(rsp);
                        JsonObject dataObj = getGson().fromJson(json, JsonObject.class);
                        JsonObject replyObj = new JsonObject();
                        replyObj.addProperty("code", 0L);
                        replyObj.add("data", dataObj);
                        bridgeCallback.callback(req.callback, replyObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject object = new JsonObject();
                        object.addProperty("code", -60L);
                        object.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, object.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String errMsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1L);
                    object.addProperty("msg", errMsg);
                    bridgeCallback.callback(req.callback, object.toString());
                }
            });
            // Returns doActionUnregisterupdatePendingMikeEvent's result.
            return this.getProxy().getTmeProxyManager().getSProxyMultiMike().doActionUnregisterupdatePendingMikeEvent(bridgeAction);
        }
        // Reached only when name equals none of the 33 values. The base class decides the result,
        // and no reply is built here.
        return super.onEvent(name, param, bridgeCallback);
    }
}
