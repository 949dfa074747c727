/*
 * Routes live-room calls from web pages to a native proxy and turns the proxy's answers into JSON
 * replies. getActionSet publishes the 26 action names this plugin accepts, and onEvent compares an
 * incoming action with them one at a time. On a match, onEvent parses the request string with Gson
 * into that action's request type. It then wraps the request, the action name, the bridge context
 * and a reply handler in a BridgeAction and passes it to one method of
 * getProxy().getTmeProxyManager().getSProxyLive(). The handler sends a JSON envelope with a
 * numeric code to the callback id found in the parsed request.
 */
package com.lordaren.lib_webbridge.api.tme.live;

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
 * Plugin for the live actions. Its only fields are static constants, so it keeps no state between
 * calls: each onEvent call builds its own request object and reply handler, and only what the
 * inherited getters return is shared.
 */
public class LivePlugin extends WebBridgePlugin {

    /**
     * Log tag for WebLog.e, which is called only from the catch blocks inside the success handlers
     * of onEvent.
     */
    private static final String TAG= "Live";

    /**
     * Action names as the web side sends them. onEvent compares them with String.equals, so
     * matching is exact and case-sensitive. Adding an action takes a constant here, an entry in
     * getActionSet and a branch in onEvent that calls the matching proxy method.
     */
    public static final String LIVE_ACTION_1 = "quicklyComment";
    /**
     * Registers for comment keywords with a RegisterCommentKeywordsReq body. LIVE_ACTION_3 is its
     * unregister counterpart, which needs only a DefaultRequest.
     */
    public static final String LIVE_ACTION_2 = "registerCommentKeywordListener";
    public static final String LIVE_ACTION_3 = "unregisterCommentKeywordListener";
    /**
     * Pause, and resume in LIVE_ACTION_5, both parse a RenderVideoStreamReq and differ only in the
     * proxy method they call.
     */
    public static final String LIVE_ACTION_4 = "pauseRenderVideoStream";
    public static final String LIVE_ACTION_5 = "resumeRenderVideoStream";
    /**
     * Pause, and resume in LIVE_ACTION_7, parse the body only as DefaultRequest, so any field
     * beyond what that type declares is dropped by Gson.
     */
    public static final String LIVE_ACTION_6 = "pauseCaptureVideo";
    public static final String LIVE_ACTION_7 = "resumeCaptureVideo";
    /**
     * Each of the send actions from here to LIVE_ACTION_11 parses its own request type;
     * LIVE_ACTION_12 parses only DefaultRequest.
     */
    public static final String LIVE_ACTION_8 = "sendSpeakerConf";
    public static final String LIVE_ACTION_9 = "sendCurrentPositionInfo";
    public static final String LIVE_ACTION_10 = "sendGetDataFinish";
    public static final String LIVE_ACTION_11 = "sendRegisterFinish";
    public static final String LIVE_ACTION_12 = "sendToGetiThemeId";
    /**
     * Differs from LIVE_ACTION_2 only in the case of one letter. Because equals is case-sensitive,
     * these are separate actions: this one parses CommentKeywordReq and calls a different proxy
     * method than the RegisterCommentKeywordsReq branch.
     */
    public static final String LIVE_ACTION_13 = "registercommentKeywordListener";
    /**
     * Likewise differs from LIVE_ACTION_3 only in letter case, and goes to its own unregister
     * method on the proxy.
     */
    public static final String LIVE_ACTION_14 = "unregistercommentKeywordListener";
    /**
     * From here to LIVE_ACTION_26 the constants come in register/unregister pairs. Each register
     * action parses its own request type, while each unregister action parses only DefaultRequest.
     */
    public static final String LIVE_ACTION_15 = "registernotifyiThemeId";
    public static final String LIVE_ACTION_16 = "unregisternotifyiThemeId";
    public static final String LIVE_ACTION_17 = "registernotifyScrollEnabled";
    public static final String LIVE_ACTION_18 = "unregisternotifyScrollEnabled";
    public static final String LIVE_ACTION_19 = "registernotifyContentOffsetY";
    public static final String LIVE_ACTION_20 = "unregisternotifyContentOffsetY";
    public static final String LIVE_ACTION_21 = "registernotifyAppear";
    public static final String LIVE_ACTION_22 = "unregisternotifyAppear";
    public static final String LIVE_ACTION_23 = "registernotifyDisappear";
    public static final String LIVE_ACTION_24 = "unregisternotifyDisappear";
    public static final String LIVE_ACTION_25 = "registerliveGameSwitchListener";
    public static final String LIVE_ACTION_26 = "unregisterliveGameSwitchListener";

    /**
     * Lists every action name that onEvent has a branch for. The set and the if chain in onEvent
     * must be kept in step by hand, since nothing ties a constant in one to the other.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        // A new HashSet is built on each call, so a caller that adds to or removes from the
        // returned set changes nothing that later calls return.
        Set<String> set = new HashSet<>();
        // The order of these add calls has no effect on the result, since HashSet keeps no
        // insertion order.
        set.add(LIVE_ACTION_1);
        set.add(LIVE_ACTION_2);
        set.add(LIVE_ACTION_3);
        set.add(LIVE_ACTION_4);
        set.add(LIVE_ACTION_5);
        set.add(LIVE_ACTION_6);
        set.add(LIVE_ACTION_7);
        set.add(LIVE_ACTION_8);
        set.add(LIVE_ACTION_9);
        set.add(LIVE_ACTION_10);
        set.add(LIVE_ACTION_11);
        set.add(LIVE_ACTION_12);
        // LIVE_ACTION_13 adds its own entry next to LIVE_ACTION_2, because the two strings differ
        // in case and HashSet compares them with equals.
        set.add(LIVE_ACTION_13);
        // LIVE_ACTION_14 and LIVE_ACTION_3 likewise stay two entries.
        set.add(LIVE_ACTION_14);
        set.add(LIVE_ACTION_15);
        set.add(LIVE_ACTION_16);
        set.add(LIVE_ACTION_17);
        set.add(LIVE_ACTION_18);
        set.add(LIVE_ACTION_19);
        set.add(LIVE_ACTION_20);
        set.add(LIVE_ACTION_21);
        set.add(LIVE_ACTION_22);
        set.add(LIVE_ACTION_23);
        set.add(LIVE_ACTION_24);
        set.add(LIVE_ACTION_25);
        set.add(LIVE_ACTION_26);
        // All 26 constants are distinct strings, so the returned set holds 26 entries.
        return set;
    }

    /**
     * Dispatches one call: request is the raw JSON body and bridgeCallback carries the reply to
     * the page. The if chain is tested top to bottom and the first matching branch returns, so at
     * most one proxy method runs per call. The boolean result is whatever that proxy method
     * returns, or the superclass result when no branch matches. The page's reply does not come
     * from this return value; it comes from bridgeCallback, called by the handler inside the
     * BridgeAction when the proxy reports success or failure.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String request, BridgeCallback bridgeCallback) {

        // Quick comment. The body is parsed into QuicklyCommentReq, and the pattern set up here is
        // repeated by every later branch, with only the request type, the response type and the
        // proxy method changed.
        if (LIVE_ACTION_1.equals(action)) {
            // Malformed JSON makes Gson throw here, before any BridgeAction exists, so the
            // exception leaves onEvent and no reply goes through bridgeCallback. The parsed object
            // is captured by both handlers below, which read its callback field to address the
            // reply.
            QuicklyCommentReq quicklyCommentReq = getGson().fromJson(request, QuicklyCommentReq.class);
            // BridgeAction bundles the bridge context, the action name, the parsed request and the
            // handler. Through the handler the proxy, not this class, decides when and how often a
            // reply is sent.
            BridgeAction<QuicklyCommentReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, quicklyCommentReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    // The try spans both serialising the response and sending it. Anything thrown
                    // in either step is caught and answered with code -60.
                    try {
                        // Serialising the typed response to a string and reading it back as a
                        // JsonObject turns it into a JSON tree. That lets it be nested under data
                        // as an object instead of as an escaped string.
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        // Success envelope: the reply reads {"code":0,"data":{...}}, where data
                        // holds the response's serialised fields. addProperty with a Long writes a
                        // plain JSON number.
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // The reply goes to the id the page put in the request's callback field,
                        // which lets the page match the answer to its own call.
                        bridgeCallback.callback(quicklyCommentReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        // Logs with the stack trace, because the page receives only the fixed
                        // message set below.
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        // -60 marks a failure in this plugin's own JSON handling. It is distinct
                        // from -1 in callbackErr, which marks a failure the proxy reported.
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(quicklyCommentReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    // The same -1 is sent for every failure the proxy reports through this
                    // handler.
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(quicklyCommentReq.callback, rspJson.toString());
                }
            });
            // The proxy method's boolean becomes onEvent's result. The reply itself reaches the
            // page later through one of the two handler methods above, and if the proxy calls
            // neither, this class sends no reply.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionQuicklyComment(bridgeAction);
        }

        // Keyword listener registration with a RegisterCommentKeywordsReq body. Apart from that
        // type and the proxy method, the flow matches the quick-comment branch.
        if (LIVE_ACTION_2.equals(action)) {
            // The handler below keeps no state, so each time the proxy calls it, another reply
            // goes to the same callback id. Nothing here limits a listener to one reply.
            RegisterCommentKeywordsReq registerCommentKeywordsReq = getGson().fromJson(request, RegisterCommentKeywordsReq.class);
            BridgeAction<RegisterCommentKeywordsReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, registerCommentKeywordsReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        // Reading the string back as JsonObject means data is always a nested JSON
                        // object in the success reply, never a quoted string.
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // The callback id comes from the registration request, so every reply this
                        // handler sends is tied to the call that registered it.
                        bridgeCallback.callback(registerCommentKeywordsReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(registerCommentKeywordsReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(registerCommentKeywordsReq.callback, rspJson.toString());
                }
            });
            // Registration is handled by the proxy; this class keeps no record of registered
            // listeners.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionRegisterCommentKeywordListener(bridgeAction);
        }

        // Unregistration needs only the callback id, so the body is parsed as a bare
        // DefaultRequest, whose callback field addresses the reply.
        if (LIVE_ACTION_3.equals(action)) {
            // A DefaultRequest parse keeps only the fields that type declares; extra members in
            // the page's JSON are ignored by Gson.
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // A successful unregister answers with the same code-0 envelope as every
                        // other action.
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // Pairs with LIVE_ACTION_2. The lowercase-c variant, LIVE_ACTION_14, goes to a
            // separate unregister method.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionUnregisterCommentKeywordListener(bridgeAction);
        }

        // Pauses the rendered video stream. RenderVideoStreamReq is shared with the resume branch
        // below, so a field added to it reaches both.
        if (LIVE_ACTION_4.equals(action)) {
            // Parsed once per call; the pause and resume branches each hold their own instance, so
            // the two never share request state.
            RenderVideoStreamReq renderVideoStreamReq = getGson().fromJson(request, RenderVideoStreamReq.class);
            BridgeAction<RenderVideoStreamReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, renderVideoStreamReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // The reply id is read from the request parsed in this call, not from any
                        // field of the plugin.
                        bridgeCallback.callback(renderVideoStreamReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(renderVideoStreamReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(renderVideoStreamReq.callback, rspJson.toString());
                }
            });
            // The proxy does the pausing; this branch only converts its answer into the reply
            // envelope.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionPauseRenderVideoStream(bridgeAction);
        }

        // Resumes the rendered stream. Parsing and reply handling match the pause branch; only
        // doActionResumeRenderVideoStream differs.
        if (LIVE_ACTION_5.equals(action)) {
            RenderVideoStreamReq renderVideoStreamReq = getGson().fromJson(request, RenderVideoStreamReq.class);
            BridgeAction<RenderVideoStreamReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, renderVideoStreamReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // A successful resume is reported with code 0 and the response under data.
                        bridgeCallback.callback(renderVideoStreamReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(renderVideoStreamReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(renderVideoStreamReq.callback, rspJson.toString());
                }
            });
            // Any extra field added to RenderVideoStreamReq for pausing also arrives here, because
            // both branches parse the same type.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionResumeRenderVideoStream(bridgeAction);
        }

        // Pauses video capture with a bare DefaultRequest; any body fields beyond that type are
        // not passed to the proxy.
        if (LIVE_ACTION_6.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        // Logged under the same tag and message as every other branch, so the
                        // stack trace, not the log text, shows which action failed.
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // Capture pause goes to doActionPauseCaptureVideo; the resume branch below mirrors it.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionPauseCaptureVideo(bridgeAction);
        }

        // Resumes video capture. It uses the same DefaultRequest parsing as the pause branch and
        // differs only in the proxy method.
        if (LIVE_ACTION_7.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    // A reply built here never carries data, only code -1 and the proxy's message.
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // The boolean returned here comes from the capture proxy method, not from the reply
            // sent to the page.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionResumeCaptureVideo(bridgeAction);
        }

        // Sends speaker settings, parsed into SpeakerConfReq; the proxy receives that typed object
        // inside the BridgeAction.
        if (LIVE_ACTION_8.equals(action)) {
            // Gson maps JSON members onto SpeakerConfReq fields by name, so a member the page
            // spells differently is left at the field's default.
            SpeakerConfReq speakerConfReq = getGson().fromJson(request, SpeakerConfReq.class);
            BridgeAction<SpeakerConfReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, speakerConfReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // The speaker settings' answer is returned in the common envelope under
                        // data.
                        bridgeCallback.callback(speakerConfReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(speakerConfReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(speakerConfReq.callback, rspJson.toString());
                }
            });
            // Hands the typed settings to doActionSendSpeakerConf; this class does not inspect
            // them.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionSendSpeakerConf(bridgeAction);
        }

        // Sends position info. The body type is SendCurrentPositionInfo, which, like every request
        // type here, must provide the callback field the handlers read.
        if (LIVE_ACTION_9.equals(action)) {
            SendCurrentPositionInfo sendCurrentPositionInfo = getGson().fromJson(request, SendCurrentPositionInfo.class);
            BridgeAction<SendCurrentPositionInfo, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, sendCurrentPositionInfo, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // Addressed with the callback id from the position request.
                        bridgeCallback.callback(sendCurrentPositionInfo.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(sendCurrentPositionInfo.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(sendCurrentPositionInfo.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionSendCurrentPositionInfo.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionSendCurrentPositionInfo(bridgeAction);
        }

        // Reports that data fetching is finished, with a SendGetDataFinish body.
        if (LIVE_ACTION_10.equals(action)) {
            SendGetDataFinish sendGetDataFinish = getGson().fromJson(request, SendGetDataFinish.class);
            BridgeAction<SendGetDataFinish, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, sendGetDataFinish, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        // The same round trip through a string gives a JsonObject for data in this
                        // branch too.
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(sendGetDataFinish.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(sendGetDataFinish.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(sendGetDataFinish.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionSendGetDataFinish.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionSendGetDataFinish(bridgeAction);
        }

        // Reports that registration is finished, with a SendRegisterFinish body.
        if (LIVE_ACTION_11.equals(action)) {
            SendRegisterFinish sendRegisterFinish = getGson().fromJson(request, SendRegisterFinish.class);
            BridgeAction<SendRegisterFinish, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, sendRegisterFinish, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // A success reply here looks the same as in every other branch: code 0
                        // plus the serialised response under data.
                        bridgeCallback.callback(sendRegisterFinish.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(sendRegisterFinish.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(sendRegisterFinish.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionSendRegisterFinish.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionSendRegisterFinish(bridgeAction);
        }

        // The only branch whose response type is not DefaultResponse: the proxy answers with
        // SendToGetiThemeIdRsp, and the round trip below nests its serialised fields under data
        // the same way.
        if (LIVE_ACTION_12.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            // The ProxyCallback type argument must match the BridgeAction's second type argument,
            // so changing the response type here means changing both.
            BridgeAction<DefaultRequest, SendToGetiThemeIdRsp> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<SendToGetiThemeIdRsp>() {
                @Override
                public void callback(SendToGetiThemeIdRsp defaultRsp) {
                    try {
                        // Gson's toJson(Object) serialises by the object's runtime class, so every
                        // field SendToGetiThemeIdRsp holds appears under data.
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // The page reads the value it asked for from data in this reply, addressed
                        // by the DefaultRequest's callback id.
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // The request carries only the callback id; the proxy supplies the value in its
            // response.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionSendToGetiThemeId(bridgeAction);
        }

        // Lowercase-c keyword listener registration. It parses CommentKeywordReq, unlike
        // LIVE_ACTION_2, which parses RegisterCommentKeywordsReq for a name that differs only in
        // letter case.
        if (LIVE_ACTION_13.equals(action)) {
            CommentKeywordReq commentKeywordReq = getGson().fromJson(request, CommentKeywordReq.class);
            BridgeAction<CommentKeywordReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, commentKeywordReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // Like the other listener registrations, the handler can reply more than
                        // once if the proxy calls it repeatedly.
                        bridgeCallback.callback(commentKeywordReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(commentKeywordReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(commentKeywordReq.callback, rspJson.toString());
                }
            });
            // Goes to doActionRegistercommentKeywordListener, a different proxy method from the
            // one LIVE_ACTION_2 calls.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionRegistercommentKeywordListener(bridgeAction);
        }

        // Unregisters the lowercase-c keyword listener with a bare DefaultRequest.
        if (LIVE_ACTION_14.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // Pairs with LIVE_ACTION_13, not with LIVE_ACTION_2.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionUnregistercommentKeywordListener(bridgeAction);
        }

        // Registers for iThemeId notifications with a NotifyiThemeIdReq body; LIVE_ACTION_16
        // undoes it.
        if (LIVE_ACTION_15.equals(action)) {
            NotifyiThemeIdReq notifyiThemeIdReq = getGson().fromJson(request, NotifyiThemeIdReq.class);
            BridgeAction<NotifyiThemeIdReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, notifyiThemeIdReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // Each notification the proxy delivers through this handler is sent to the
                        // callback id given at registration.
                        bridgeCallback.callback(notifyiThemeIdReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(notifyiThemeIdReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(notifyiThemeIdReq.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionRegisternotifyiThemeId.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionRegisternotifyiThemeId(bridgeAction);
        }

        // Unregisters iThemeId notifications; only the callback id is needed, so DefaultRequest is
        // parsed.
        if (LIVE_ACTION_16.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionUnregisternotifyiThemeId.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionUnregisternotifyiThemeId(bridgeAction);
        }

        // Registers for scroll-enabled notifications with a NotifyScrollEnabledReq body.
        if (LIVE_ACTION_17.equals(action)) {
            NotifyScrollEnabledReq notifyScrollEnabledReq = getGson().fromJson(request, NotifyScrollEnabledReq.class);
            BridgeAction<NotifyScrollEnabledReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, notifyScrollEnabledReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // The reply id comes from the registration request, so later notifications
                        // reach the same callback on the page.
                        bridgeCallback.callback(notifyScrollEnabledReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(notifyScrollEnabledReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(notifyScrollEnabledReq.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionRegisternotifyScrollEnabled.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionRegisternotifyScrollEnabled(bridgeAction);
        }

        // Unregisters scroll-enabled notifications with a bare DefaultRequest.
        if (LIVE_ACTION_18.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionUnregisternotifyScrollEnabled.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionUnregisternotifyScrollEnabled(bridgeAction);
        }

        // Registers for vertical content-offset notifications with a NotifyContentOffsetYReq body.
        if (LIVE_ACTION_19.equals(action)) {
            NotifyContentOffsetYReq notifyContentOffsetYReq = getGson().fromJson(request, NotifyContentOffsetYReq.class);
            BridgeAction<NotifyContentOffsetYReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, notifyContentOffsetYReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // Every offset update the proxy delivers through this handler is wrapped
                        // in the code-0 envelope.
                        bridgeCallback.callback(notifyContentOffsetYReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(notifyContentOffsetYReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(notifyContentOffsetYReq.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionRegisternotifyContentOffsetY.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionRegisternotifyContentOffsetY(bridgeAction);
        }

        // Unregisters content-offset notifications with a bare DefaultRequest.
        if (LIVE_ACTION_20.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionUnregisternotifyContentOffsetY.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionUnregisternotifyContentOffsetY(bridgeAction);
        }

        // Registers for appear notifications with a NotifyAppearReq body.
        if (LIVE_ACTION_21.equals(action)) {
            NotifyAppearReq notifyAppearReq = getGson().fromJson(request, NotifyAppearReq.class);
            BridgeAction<NotifyAppearReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, notifyAppearReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // The reply uses the callback id from the NotifyAppearReq parsed in this
                        // call.
                        bridgeCallback.callback(notifyAppearReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(notifyAppearReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(notifyAppearReq.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionRegisternotifyAppear.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionRegisternotifyAppear(bridgeAction);
        }

        // Unregisters appear notifications with a bare DefaultRequest.
        if (LIVE_ACTION_22.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionUnregisternotifyAppear.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionUnregisternotifyAppear(bridgeAction);
        }

        // Registers for disappear notifications with a NotifyDisappearReq body.
        if (LIVE_ACTION_23.equals(action)) {
            NotifyDisappearReq notifyDisappearReq = getGson().fromJson(request, NotifyDisappearReq.class);
            BridgeAction<NotifyDisappearReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, notifyDisappearReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // Each disappear notification from the proxy becomes a code-0 reply to the
                        // registering callback id.
                        bridgeCallback.callback(notifyDisappearReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(notifyDisappearReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(notifyDisappearReq.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionRegisternotifyDisappear.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionRegisternotifyDisappear(bridgeAction);
        }

        // Unregisters disappear notifications with a bare DefaultRequest.
        if (LIVE_ACTION_24.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionUnregisternotifyDisappear.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionUnregisternotifyDisappear(bridgeAction);
        }

        // Registers a live-game switch listener with a LiveGameSwitchListenerReq body.
        if (LIVE_ACTION_25.equals(action)) {
            LiveGameSwitchListenerReq liveGameSwitchListenerReq = getGson().fromJson(request, LiveGameSwitchListenerReq.class);
            BridgeAction<LiveGameSwitchListenerReq, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, liveGameSwitchListenerReq, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        // Each switch event the proxy reports through this handler goes to the
                        // callback id given at registration.
                        bridgeCallback.callback(liveGameSwitchListenerReq.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(liveGameSwitchListenerReq.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(liveGameSwitchListenerReq.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionRegisterliveGameSwitchListener.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionRegisterliveGameSwitchListener(bridgeAction);
        }

        // Last branch: unregisters the live-game switch listener with a bare DefaultRequest.
        if (LIVE_ACTION_26.equals(action)) {
            DefaultRequest defaultRequest = getGson().fromJson(request, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(getBridgeContext(), action, defaultRequest, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse defaultRsp) {
                    try {
                        String rspStr = getGson().toJson(defaultRsp);
                        JsonObject dataJson = getGson().fromJson(rspStr, JsonObject.class);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", 0L);
                        rspJson.add("data", dataJson);
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject rspJson = new JsonObject();
                        rspJson.addProperty("code", -60L);
                        rspJson.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String errMsg) {
                    JsonObject rspJson = new JsonObject();
                    rspJson.addProperty("code", -1L);
                    rspJson.addProperty("msg", errMsg);
                    bridgeCallback.callback(defaultRequest.callback, rspJson.toString());
                }
            });
            // Forwarded to doActionUnregisterliveGameSwitchListener.
            return getProxy().getTmeProxyManager().getSProxyLive().doActionUnregisterliveGameSwitchListener(bridgeAction);
        }

        // Reached only when action equals none of the 26 names. The superclass decides the result,
        // and no branch of this class builds a reply for such an action.
        return super.onEvent(action, request, bridgeCallback);
    }
}
