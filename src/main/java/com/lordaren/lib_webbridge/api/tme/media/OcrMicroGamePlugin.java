/*
 * Routes the OCR micro-game calls from the web page to a native proxy and turns each proxy answer
 * into a JSON reply string. getActionSet names the eighteen action strings the plugin claims.
 * onEvent tests the incoming action against them in turn, parses dataString with Gson into that
 * action's request class, wraps the request and an anonymous ProxyCallback in a BridgeAction, and
 * passes it to the matching doAction method of the ocr micro-game proxy. When the proxy later
 * invokes callback or callbackErr, the reply goes back through the bridge callback under the id
 * held in req.callback, as an object with a numeric code plus either data or msg.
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
 * The plugin declares no instance fields. Everything a reply needs (the parsed request, its
 * callback id and the bridge callback) is captured per call by the anonymous ProxyCallback built
 * in each branch, so each reply is addressed to the request that produced it.
 */
public class OcrMicroGamePlugin extends WebBridgePlugin {

    /**
     * Log tag used only by the conversion-failure paths, where the caught exception is logged
     * before the page gets its generic error reply.
     */
    private static final String TAG = "OcrMicroGame";

    /**
     * Wire names of the actions, compared case-sensitively with String.equals in onEvent. The page
     * must send exactly these strings, so changing a value changes the caller-facing API, while
     * renaming a constant does not.
     */
    public static final String OCRMICROGAME_ACTION_1 = "ocrMicSongSeek";
    public static final String OCRMICROGAME_ACTION_2 = "ocrMicSongDown";
    public static final String OCRMICROGAME_ACTION_3 = "ocrMicStart";
    public static final String OCRMICROGAME_ACTION_4 = "ocrMicLyric";
    public static final String OCRMICROGAME_ACTION_5 = "ocrMicSeekPosition";
    public static final String OCRMICROGAME_ACTION_6 = "ocrMicEnd";
    /**
     * Actions 7, 17 and 18 all concern an RTC timestamp: 7 sends one down with its own request
     * class, 17 registers for a timestamp event, and 18 undoes 17 using only a DefaultRequest.
     */
    public static final String OCRMICROGAME_ACTION_7 = "ocrSetRTCTimestamp";
    public static final String OCRMICROGAME_ACTION_8 = "ocrStartAudienceLyricRefresh";
    public static final String OCRMICROGAME_ACTION_9 = "ocrGetMidiDuraion";
    public static final String OCRMICROGAME_ACTION_10 = "ocrGetMidiLyrics";
    public static final String OCRMICROGAME_ACTION_11 = "ocrGetQuestionInfo";
    public static final String OCRMICROGAME_ACTION_12 = "ocrChorusScoreReport";
    public static final String OCRMICROGAME_ACTION_13 = "ocrSongStateUpdate";
    public static final String OCRMICROGAME_ACTION_14 = "ocrPlayAudioEffect";
    /**
     * The unregister actions 16 and 18 parse their payload only as DefaultRequest, while their
     * register partners 15 and 17 use dedicated request classes.
     */
    public static final String OCRMICROGAME_ACTION_15 = "registerOcrMicStateEvent";
    public static final String OCRMICROGAME_ACTION_16 = "unregisterOcrMicStateEvent";
    public static final String OCRMICROGAME_ACTION_17 = "registerocrGetRTCTimestampEvent";
    public static final String OCRMICROGAME_ACTION_18 = "unregisterocrGetRTCTimestampEvent";

    /**
     * Builds a fresh HashSet on every call, so a caller can modify the returned set without
     * affecting later calls. A new action needs both an entry here and a branch in onEvent; an
     * action listed here but given no branch would reach super.onEvent.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(OCRMICROGAME_ACTION_1);
        actionSet.add(OCRMICROGAME_ACTION_2);
        actionSet.add(OCRMICROGAME_ACTION_3);
        actionSet.add(OCRMICROGAME_ACTION_4);
        actionSet.add(OCRMICROGAME_ACTION_5);
        actionSet.add(OCRMICROGAME_ACTION_6);
        actionSet.add(OCRMICROGAME_ACTION_7);
        actionSet.add(OCRMICROGAME_ACTION_8);
        actionSet.add(OCRMICROGAME_ACTION_9);
        actionSet.add(OCRMICROGAME_ACTION_10);
        actionSet.add(OCRMICROGAME_ACTION_11);
        actionSet.add(OCRMICROGAME_ACTION_12);
        actionSet.add(OCRMICROGAME_ACTION_13);
        actionSet.add(OCRMICROGAME_ACTION_14);
        actionSet.add(OCRMICROGAME_ACTION_15);
        actionSet.add(OCRMICROGAME_ACTION_16);
        actionSet.add(OCRMICROGAME_ACTION_17);
        actionSet.add(OCRMICROGAME_ACTION_18);
        // The set is rebuilt each time and HashSet has no defined iteration order, so the order of
        // the add calls above carries no meaning.
        return actionSet;
    }

    /**
     * For a matched action, returns whatever the proxy's doAction method returns, so the proxy
     * decides what the boolean means. The page's actual answer arrives later through the
     * ProxyCallback, not through this return value. Branches are tested in order and the first
     * match returns at once.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String dataString, BridgeCallback callback) {

        // Calling equals on the constant keeps the test null-tolerant, although action is
        // annotated @NotNull.
        if (OCRMICROGAME_ACTION_1.equals(action)) {
            // Gson fills the request from the JSON object: keys with no matching field are
            // skipped, and fields with no key keep their defaults. Malformed JSON makes fromJson
            // throw here, outside any try, so the exception leaves onEvent and the proxy is never
            // called. The handlers below read req.callback, so an answer can only be addressed
            // when the payload parsed into a request object.
            OcrMicSongDownReq req = getGson().fromJson(dataString, OcrMicSongDownReq.class);
            // BridgeAction bundles the bridge context, the action name, the parsed request and the
            // reply handler. The proxy therefore receives one object carrying everything it needs
            // to answer later.
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    // Success path: round-trips the response through a JSON string so that any
                    // response class becomes a generic JsonObject, then nests it under data beside
                    // code 0. A response that serializes to {"a":1} reaches the page as
                    // {"code":0,"data":{"a":1}}.
                    @Override
                    public void callback(DefaultResponse rsp) {
                        // Any exception thrown while serializing or re-parsing is turned into a
                        // -60 reply, so the page still gets an answer. One example is a response
                        // that serializes to a JSON array or a primitive, which cannot be read as
                        // a JsonObject.
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            // Code 0 marks success. The other outcomes use -60 for a conversion
                            // failure and -1 for an error reported by the proxy, so the page can
                            // branch on code alone.
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            // The reply is routed by req.callback, taken from the page's own
                            // payload, not by the action name. Two pending calls of the same
                            // action are told apart only by that id.
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            // The exception text goes only to the log. The page receives the fixed
                            // message below.
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    // Failure reported by the proxy. The numeric error is not forwarded; only
                    // errInfo goes into msg under code -1. So callbackErr(5, "busy") reaches the
                    // page as {"code":-1,"msg":"busy"}.
                    @Override
                    public void callbackErr(int error, String errInfo) {
                        // A null errInfo makes addProperty store a JSON null for msg instead of
                        // throwing.
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            // Returns immediately, so no later equals test runs once an action has matched. The
            // SProxyOcrMicroGame instance is looked up again on every call through getProxy and
            // getTmeProxyManager.
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrMicSongSeek(bridgeAction);
        }

        if (OCRMICROGAME_ACTION_2.equals(action)) {
            OcrMicSongDownReq req = getGson().fromJson(dataString, OcrMicSongDownReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<OcrMicSongDownRsp>() {
                    @Override
                    public void callback(OcrMicSongDownRsp rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            // The reply shape is the same as in the other branches; only the content of data
            // differs, because it is whatever OcrMicSongDownRsp serializes to.
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrMicSongDown(bridgeAction);
        }

        if (OCRMICROGAME_ACTION_3.equals(action)) {
            // OcrMicStartPlayReq is the request class for ocrMicStart. Its name does not follow
            // the action name, so searches for this action have to go through the constant.
            OcrMicStartPlayReq req = getGson().fromJson(dataString, OcrMicStartPlayReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            // A -1 reply for this action carries only the proxy's errInfo text. The page cannot
            // tell which step failed unless the proxy puts that in the message.
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrMicStart(bridgeAction);
        }

        // From here the branches that answer with DefaultResponse differ only in request class and
        // proxy method. The reply wrapping is copied into every branch, so a change to the reply
        // format must be made in all eighteen.
        if (OCRMICROGAME_ACTION_4.equals(action)) {
            // OcrMicLyricReq is forwarded exactly as parsed; this plugin neither trims nor checks
            // any lyric content.
            OcrMicLyricReq req = getGson().fromJson(dataString, OcrMicLyricReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrMicLyric(bridgeAction);
        }

        // Whatever values OcrMicSeekPositionReq holds reach the proxy untouched. No range or sign
        // check happens here, so limits on the position are up to the proxy.
        if (OCRMICROGAME_ACTION_5.equals(action)) {
            OcrMicSeekPositionReq req = getGson().fromJson(dataString, OcrMicSeekPositionReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrMicSeekPosition(bridgeAction);
        }

        // ocrMicEnd needs no action-specific fields. The payload is parsed as DefaultRequest,
        // which still supplies the callback id the reply is sent to.
        if (OCRMICROGAME_ACTION_6.equals(action)) {
            DefaultRequest req = getGson().fromJson(dataString, DefaultRequest.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            // The end call is answered like any other action. This plugin keeps no session state
            // that it would clear here, so no later call is blocked or reset by it.
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrMicEnd(bridgeAction);
        }

        if (OCRMICROGAME_ACTION_7.equals(action)) {
            // If the page sends a value that Gson cannot fit into the request field's type,
            // fromJson throws at this point and the proxy is never called.
            OcrSetRTCTimestampReq req = getGson().fromJson(dataString, OcrSetRTCTimestampReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            // The page's reply carries only the serialized DefaultResponse. Any timestamp the
            // proxy applies is not echoed back by this plugin.
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrSetRTCTimestamp(bridgeAction);
        }

        // This branch records nothing about the refresh having started. Repeating or ending it is
        // left entirely to the proxy.
        if (OCRMICROGAME_ACTION_8.equals(action)) {
            OcrStartAudienceLyricRefreshReq req = getGson().fromJson(dataString, OcrStartAudienceLyricRefreshReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrStartAudienceLyricRefresh(bridgeAction);
        }

        // This is one of the query branches whose handler is typed to a specific response class,
        // along with song-down, MIDI lyrics and question info. For these the page reads its result
        // from data.
        if (OCRMICROGAME_ACTION_9.equals(action)) {
            OcrGetMidiDuraionReq req = getGson().fromJson(dataString, OcrGetMidiDuraionReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<OcrGetMidiDuraionRsp>() {
                    @Override
                    public void callback(OcrGetMidiDuraionRsp rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            // The response fields appear under data with the names Gson gives them
                            // when it serializes OcrGetMidiDuraionRsp.
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrGetMidiDuraion(bridgeAction);
        }

        // A lyrics result can be large, and it is serialized twice on its way out: once to a
        // string, then parsed into a JsonObject and written again by toString.
        if (OCRMICROGAME_ACTION_10.equals(action)) {
            OcrGetMidiLyricsReq req = getGson().fromJson(dataString, OcrGetMidiLyricsReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<OcrGetMidiLyricsRsp>() {
                    @Override
                    public void callback(OcrGetMidiLyricsRsp rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            // A failure anywhere in that double conversion produces the -60 reply
                            // instead of a partial lyrics payload.
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrGetMidiLyrics(bridgeAction);
        }

        // Question data arrives as OcrGetQuestionInfoRsp and is wrapped unchanged. This plugin
        // does not filter or reorder any of its fields.
        if (OCRMICROGAME_ACTION_11.equals(action)) {
            OcrGetQuestionInfoReq req = getGson().fromJson(dataString, OcrGetQuestionInfoReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<OcrGetQuestionInfoRsp>() {
                    @Override
                    public void callback(OcrGetQuestionInfoRsp rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            // If the proxy calls callback more than once, each call sends another
                            // reply under the same callback id, because the handler has no guard.
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrGetQuestionInfo(bridgeAction);
        }

        // A score report expects only an acknowledgement: DefaultResponse serialized under data
        // with code 0, or code -1 with the proxy's message.
        if (OCRMICROGAME_ACTION_12.equals(action)) {
            // The score values in OcrChorusScoreReportReq are passed through as parsed, with no
            // bounds check in this plugin.
            OcrChorusScoreReportReq req = getGson().fromJson(dataString, OcrChorusScoreReportReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrChorusScoreReport(bridgeAction);
        }

        // Each state update goes through the same request-and-acknowledge path, so every update
        // produces its own reply addressed to its own callback id.
        if (OCRMICROGAME_ACTION_13.equals(action)) {
            OcrSongStateUpdateReq req = getGson().fromJson(dataString, OcrSongStateUpdateReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            // The boolean returned here is the proxy's answer to the dispatch. The update's
            // outcome reaches the page only through the handler.
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrSongStateUpdate(bridgeAction);
        }

        // The page's reply comes only when the proxy invokes the handler, independently of when
        // doActionOcrPlayAudioEffect returns.
        if (OCRMICROGAME_ACTION_14.equals(action)) {
            OcrPlayAudioEffectReq req = getGson().fromJson(dataString, OcrPlayAudioEffectReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionOcrPlayAudioEffect(bridgeAction);
        }

        // Nothing here limits how often the handler fires. After registration, every callback or
        // callbackErr the proxy makes reaches the page as another reply under the same
        // req.callback id.
        if (OCRMICROGAME_ACTION_15.equals(action)) {
            OcrMicStateEventReq req = getGson().fromJson(dataString, OcrMicStateEventReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            // For a registration this reply may be the first of several sent to
                            // the same id, each with code 0 and the latest serialized
                            // DefaultResponse.
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionRegisterOcrMicStateEvent(bridgeAction);
        }

        // Unregistering builds a new handler of its own. The page gets a reply for the unregister
        // call under the callback id of this payload, separate from the id used when registering.
        if (OCRMICROGAME_ACTION_16.equals(action)) {
            DefaultRequest req = getGson().fromJson(dataString, DefaultRequest.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            // The proxy receives only a DefaultRequest here, so no registration id is passed in by
            // this plugin.
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionUnregisterOcrMicStateEvent(bridgeAction);
        }

        // The callback id parsed from OcrGetRTCTimestampEventReq is the one every reply for this
        // registration is sent to.
        if (OCRMICROGAME_ACTION_17.equals(action)) {
            OcrGetRTCTimestampEventReq req = getGson().fromJson(dataString, OcrGetRTCTimestampEventReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            // As with the mic-state registration, repeated handler calls become repeated replies
            // to the page under that id.
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionRegisterocrGetRTCTimestampEvent(bridgeAction);
        }

        // This undoes the timestamp-event registration and, like the mic-state unregister, parses
        // its payload only as DefaultRequest.
        if (OCRMICROGAME_ACTION_18.equals(action)) {
            DefaultRequest req = getGson().fromJson(dataString, DefaultRequest.class);
            BridgeAction bridgeAction = new BridgeAction<>(
                getBridgeContext(),
                action,
                req,
                new ProxyCallback<DefaultResponse>() {
                    @Override
                    public void callback(DefaultResponse rsp) {
                        try {
                            String rspString = OcrMicroGamePlugin.this.getGson().toJson(rsp);
                            JsonObject data = OcrMicroGamePlugin.this.getGson().fromJson(rspString, JsonObject.class);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", 0L);
                            root.add("data", data);
                            callback.callback(req.callback, root.toString());
                        } catch (Exception e) {
                            WebLog.e(TAG, "onEvent: err", e);
                            JsonObject root = new JsonObject();
                            root.addProperty("code", -60L);
                            root.addProperty("msg", "webbridge json transform err");
                            callback.callback(req.callback, root.toString());
                        }
                    }

                    @Override
                    public void callbackErr(int error, String errInfo) {
                        JsonObject root = new JsonObject();
                        root.addProperty("code", -1L);
                        root.addProperty("msg", errInfo);
                        callback.callback(req.callback, root.toString());
                    }
                }
            );
            // This is the last action branch; the unregister reply uses the same three reply
            // shapes as every other action.
            return getProxy().getTmeProxyManager().getSProxyOcrMicroGame().doActionUnregisterocrGetRTCTimestampEvent(bridgeAction);
        }

        // Actions that match no branch are handed to WebBridgePlugin.onEvent, and its result is
        // returned unchanged.
        return super.onEvent(action, dataString, callback);
    }
}
