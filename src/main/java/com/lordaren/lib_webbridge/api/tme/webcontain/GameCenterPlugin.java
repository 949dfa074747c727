/*
 * Connects calls from a web page to a native game-center proxy. getActionSet lists 43 action
 * names. onEvent finds the branch for the incoming name and parses the JSON params with the
 * plugin's Gson into that action's request class. It wraps the request in a BridgeAction together
 * with a ProxyCallback and passes it to the matching doAction method on the game-center proxy.
 * When the proxy answers, the callback turns the typed response into a JSON envelope and sends it
 * back through bridgeCallback, addressed by the request's callback field: code 0 with the response
 * under data, code -60 when that conversion throws, or code -1 with the proxy's message. Names
 * with no branch go to the superclass's onEvent.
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
 * Keeps no instance fields of its own. Every branch of onEvent reads getGson, getBridgeContext and
 * getProxy from WebBridgePlugin when a call arrives, and the callbacks call getGson again when the
 * proxy answers.
 */
public class GameCenterPlugin extends WebBridgePlugin {
    /**
     * Log tag that WebLog.e uses when turning a proxy response into a JSON envelope throws.
     */
    private static final String TAG = "GameCenter";

    /**
     * Wire names of the 43 actions, numbered in the same order as the add calls in getActionSet
     * and the branches in onEvent. They are matched with equals, so case matters: a page must send
     * registernotifyLinkStateEvent with the lower-case n exactly as written here.
     */
    public final static String GAMECENTER_ACTION_1 = "exitGameRoom";public final static String GAMECENTER_ACTION_2 = "changeGame";public final static String GAMECENTER_ACTION_3 = "createGame";public final static String GAMECENTER_ACTION_4 = "getDrawPosition";public final static String GAMECENTER_ACTION_5 = "joinGame";public final static String GAMECENTER_ACTION_6 = "getRoomMuteState";public final static String GAMECENTER_ACTION_7 = "notifyRoomMuteState";public final static String GAMECENTER_ACTION_8 = "micAccredit";public final static String GAMECENTER_ACTION_9 = "requestAudioLink";public final static String GAMECENTER_ACTION_10 = "requestAudioMute";public final static String GAMECENTER_ACTION_11 = "requestMicMute";public final static String GAMECENTER_ACTION_12 = "closeGameListView";public final static String GAMECENTER_ACTION_13 = "refreshMicList";public final static String GAMECENTER_ACTION_14 = "getRoomMicInfo";public final static String GAMECENTER_ACTION_15 = "forceBlockUserMic";public final static String GAMECENTER_ACTION_16 = "forceBlockUserMessage";public final static String GAMECENTER_ACTION_17 = "setAudioList";public final static String GAMECENTER_ACTION_18 = "updateMicStatus";public final static String GAMECENTER_ACTION_19 = "getLiveMikeId";public final static String GAMECENTER_ACTION_20 = "checkMicPermission";public final static String GAMECENTER_ACTION_21 = "enableVoiceRecognizeInKtv";public final static String GAMECENTER_ACTION_22 = "switchBlockUserMessage";public final static String GAMECENTER_ACTION_23 = "getBlockUserMessageStatus";public final static String GAMECENTER_ACTION_24 = "switchAllMikeStatus";public final static String GAMECENTER_ACTION_25 = "switchDisableMike";public final static String GAMECENTER_ACTION_26 = "emitNativeGameStart";public final static String GAMECENTER_ACTION_27 = "emitNativeGamePreload";public final static String GAMECENTER_ACTION_28 = "emitAccountPanelClose";public final static String GAMECENTER_ACTION_29 = "emitActPlayerVisible";public final static String GAMECENTER_ACTION_30 = "emitAudioRestriction";public final static String GAMECENTER_ACTION_31 = "setMicIconDisabled";public final static String GAMECENTER_ACTION_32 = "emitGameClick";public final static String GAMECENTER_ACTION_33 = "emitNativeDanmakuGameStart";public final static String GAMECENTER_ACTION_34 = "registernotifyLinkStateEvent";public final static String GAMECENTER_ACTION_35 = "unregisternotifyLinkStateEvent";public final static String GAMECENTER_ACTION_36 = "registernotifySpeakingStateEvent";public final static String GAMECENTER_ACTION_37 = "unregisternotifySpeakingStateEvent";public final static String GAMECENTER_ACTION_38 = "registernotifyMicInfoEvent";public final static String GAMECENTER_ACTION_39 = "unregisternotifyMicInfoEvent";public final static String GAMECENTER_ACTION_40 = "registernotifyVoiceRecognizeEventInKtv";public final static String GAMECENTER_ACTION_41 = "unregisternotifyVoiceRecognizeEventInKtv";public final static String GAMECENTER_ACTION_42 = "registerktvWindowChange";public final static String GAMECENTER_ACTION_43 = "unregisterktvWindowChange";

    /**
     * Builds a new HashSet on every call, so a caller that edits the returned set does not change
     * what later calls return. The iteration order follows hashing, not the numbering of the
     * constants.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> _actionSet = new HashSet<>();
        // The 43 names are all distinct, so the set ends with 43 entries. A new action needs its
        // constant, an add call here and a branch in onEvent. A name added here without a branch
        // reaches onEvent, matches nothing and falls through to super.onEvent.
        _actionSet.add(GAMECENTER_ACTION_1);_actionSet.add(GAMECENTER_ACTION_2);_actionSet.add(GAMECENTER_ACTION_3);_actionSet.add(GAMECENTER_ACTION_4);_actionSet.add(GAMECENTER_ACTION_5);_actionSet.add(GAMECENTER_ACTION_6);_actionSet.add(GAMECENTER_ACTION_7);_actionSet.add(GAMECENTER_ACTION_8);_actionSet.add(GAMECENTER_ACTION_9);_actionSet.add(GAMECENTER_ACTION_10);_actionSet.add(GAMECENTER_ACTION_11);_actionSet.add(GAMECENTER_ACTION_12);_actionSet.add(GAMECENTER_ACTION_13);_actionSet.add(GAMECENTER_ACTION_14);_actionSet.add(GAMECENTER_ACTION_15);_actionSet.add(GAMECENTER_ACTION_16);_actionSet.add(GAMECENTER_ACTION_17);_actionSet.add(GAMECENTER_ACTION_18);_actionSet.add(GAMECENTER_ACTION_19);_actionSet.add(GAMECENTER_ACTION_20);_actionSet.add(GAMECENTER_ACTION_21);_actionSet.add(GAMECENTER_ACTION_22);_actionSet.add(GAMECENTER_ACTION_23);_actionSet.add(GAMECENTER_ACTION_24);_actionSet.add(GAMECENTER_ACTION_25);_actionSet.add(GAMECENTER_ACTION_26);_actionSet.add(GAMECENTER_ACTION_27);_actionSet.add(GAMECENTER_ACTION_28);_actionSet.add(GAMECENTER_ACTION_29);_actionSet.add(GAMECENTER_ACTION_30);_actionSet.add(GAMECENTER_ACTION_31);_actionSet.add(GAMECENTER_ACTION_32);_actionSet.add(GAMECENTER_ACTION_33);_actionSet.add(GAMECENTER_ACTION_34);_actionSet.add(GAMECENTER_ACTION_35);_actionSet.add(GAMECENTER_ACTION_36);_actionSet.add(GAMECENTER_ACTION_37);_actionSet.add(GAMECENTER_ACTION_38);_actionSet.add(GAMECENTER_ACTION_39);_actionSet.add(GAMECENTER_ACTION_40);_actionSet.add(GAMECENTER_ACTION_41);_actionSet.add(GAMECENTER_ACTION_42);_actionSet.add(GAMECENTER_ACTION_43);
        return _actionSet;
    }

    /**
     * Tests the action against each constant in turn and returns from the first match; no two
     * constants are equal, so at most one branch runs. The boolean result is whatever the proxy's
     * doAction method returns. The page's actual answer travels separately through bridgeCallback
     * when the proxy invokes the ProxyCallback, which may happen after this method has returned.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String params, BridgeCallback bridgeCallback) {
        // exitGameRoom parses ExitGameRoomReq and expects a DefaultResponse. Every later branch
        // uses the same shape and differs only in the request class, the response class and the
        // doAction method it calls.
        if (GAMECENTER_ACTION_1.equals(action)) {
            // Gson maps the params JSON onto ExitGameRoomReq. Malformed JSON makes Gson throw
            // here, before any proxy call, and nothing in onEvent catches it, so the exception
            // leaves this method. req is final because both callbacks read req.callback to address
            // their reply.
            final ExitGameRoomReq req = getGson().fromJson(params, ExitGameRoomReq.class);
            // Puts the bridge context, the action name, the parsed request and the callback in one
            // BridgeAction, so the proxy gets the call's input together with the way to answer it.
            BridgeAction<ExitGameRoomReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                // Success path: turns the proxy's typed response into an envelope for the page.
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        // Serialises the response to a JSON string and parses it back as a
                        // JsonObject tree, which can be nested into the envelope. A response that
                        // serialises to {"a":1} becomes a tree with one member a. A null response
                        // serialises as "null", which parses back to null.
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        // Code 0 marks success and the tree goes under data. The example above
                        // reaches the page as {"code":0,"data":{"a":1}}. A null response gives
                        // {"code":0,"data":null}, because JsonObject.add stores a null value as
                        // JSON null.
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Replies through bridgeCallback, keyed by the callback value the page
                        // sent in its params. This call sits inside the try, so an exception
                        // thrown by the callback itself also lands in the catch below, which then
                        // calls back again.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        // Logs the exception under the GameCenter tag with its stack trace, then
                        // still answers the page so it is not left waiting.
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        // Code -60 with a fixed msg marks a failure on this side of the bridge, in
                        // conversion or in the reply call, as opposed to -1 for an error the proxy
                        // reports. The page sees {"code":-60,"msg":"webbridge json transform
                        // err"}.
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // Error path reported by the proxy: the envelope carries code -1 and the proxy's
                // message as msg. A null message becomes "msg":null, because addProperty stores
                // null as JSON null.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Hands the packaged call to the game-center proxy's exit-room handler and returns its
            // boolean unchanged as onEvent's result.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionExitGameRoom(_proxyAction);
        }
        // changeGame parses ChangeGameReq and expects a DefaultResponse, with the same envelope
        // handling as exitGameRoom. Only the request class and the proxy method differ from the
        // branch above.
        if (GAMECENTER_ACTION_2.equals(action)) {
            final ChangeGameReq req = getGson().fromJson(params, ChangeGameReq.class);
            BridgeAction<ChangeGameReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        // The round trip turns a DefaultResponse into a tree whose members go
                        // under data unchanged, named as Gson serialises the DefaultResponse
                        // fields.
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionChangeGame. The branch returns here, so no later constant is tested
            // for this call.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionChangeGame(_proxyAction);
        }
        // createGame is one of ten actions whose proxy answers with its own response class, here
        // CreateGameRes, instead of DefaultResponse. The request is CreateGameReq, which makes
        // this one of five branches with a dedicated class on both sides.
        if (GAMECENTER_ACTION_3.equals(action)) {
            final CreateGameReq req = getGson().fromJson(params, CreateGameReq.class);
            // The ProxyCallback is typed to CreateGameRes, so callback receives that class and
            // Gson writes its fields into data.
            BridgeAction<CreateGameReq, CreateGameRes> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<CreateGameRes>() {
                @Override
                public void callback(CreateGameRes resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionCreateGame with the BridgeAction typed CreateGameReq in and
            // CreateGameRes out.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionCreateGame(_proxyAction);
        }
        // getDrawPosition has no request class of its own: params are parsed as the shared
        // DefaultRequest, whose callback field is the only one this branch reads. The answer is a
        // GetDrawPositionRsp.
        if (GAMECENTER_ACTION_4.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetDrawPositionRsp> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<GetDrawPositionRsp>() {
                @Override
                public void callback(GetDrawPositionRsp resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        // The GetDrawPositionRsp fields arrive nested under data, so the page
                        // reads them there and not at the top level of the envelope.
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionGetDrawPosition and returns its result as the result for this action.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionGetDrawPosition(_proxyAction);
        }
        // joinGame takes JoinGameReq and answers with a DefaultResponse, so unlike createGame its
        // success data has the shared DefaultResponse shape.
        if (GAMECENTER_ACTION_5.equals(action)) {
            final JoinGameReq req = getGson().fromJson(params, JoinGameReq.class);
            BridgeAction<JoinGameReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    // A failure the proxy reports for joinGame reaches the page as code -1 with
                    // the proxy's message. This is separate from the -60 reply the catch above
                    // sends.
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionJoinGame.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionJoinGame(_proxyAction);
        }
        // getRoomMuteState parses the shared DefaultRequest and answers with GetRoomMuteStateRsp,
        // so everything this query returns comes from the proxy's response object.
        if (GAMECENTER_ACTION_6.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetRoomMuteStateRsp> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<GetRoomMuteStateRsp>() {
                @Override
                public void callback(GetRoomMuteStateRsp resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        // A success here looks like {"code":0,"data":{...}}, with the
                        // GetRoomMuteStateRsp members inside the inner braces.
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionGetRoomMuteState.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionGetRoomMuteState(_proxyAction);
        }
        // notifyRoomMuteState sends its input in NotifyRoomMuteStateReq, and the proxy answers
        // with the shared DefaultResponse.
        if (GAMECENTER_ACTION_7.equals(action)) {
            final NotifyRoomMuteStateReq req = getGson().fromJson(params, NotifyRoomMuteStateReq.class);
            BridgeAction<NotifyRoomMuteStateReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        // When conversion fails, the catch still sends a reply to the same
                        // req.callback that the success reply would have used.
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionNotifyRoomMuteState.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionNotifyRoomMuteState(_proxyAction);
        }
        // micAccredit reads only a DefaultRequest from the page and answers with the typed
        // MicAccreditRsp.
        if (GAMECENTER_ACTION_8.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, MicAccreditRsp> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<MicAccreditRsp>() {
                @Override
                public void callback(MicAccreditRsp resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        // The MicAccreditRsp tree goes under data next to code 0. The page tells
                        // success from failure by code, because an error envelope carries msg
                        // instead of data.
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionMicAccredit.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionMicAccredit(_proxyAction);
        }
        // requestAudioLink has dedicated classes on both sides: RequestAudioLinkReq in,
        // RequestAudioLinkRsp out.
        if (GAMECENTER_ACTION_9.equals(action)) {
            final RequestAudioLinkReq req = getGson().fromJson(params, RequestAudioLinkReq.class);
            // The generic parameters tie the callback to RequestAudioLinkRsp. A proxy that answers
            // through this callback hands over that type, and Gson serialises it into data.
            BridgeAction<RequestAudioLinkReq, RequestAudioLinkRsp> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<RequestAudioLinkRsp>() {
                @Override
                public void callback(RequestAudioLinkRsp resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionRequestAudioLink.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionRequestAudioLink(_proxyAction);
        }
        // requestAudioMute parses RequestAudioMuteReq and answers with a DefaultResponse. Apart
        // from the request class and the proxy method, it matches the requestMicMute branch that
        // follows.
        if (GAMECENTER_ACTION_10.equals(action)) {
            final RequestAudioMuteReq req = getGson().fromJson(params, RequestAudioMuteReq.class);
            BridgeAction<RequestAudioMuteReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // Proxy errors for an audio-mute request go back as code -1. The message text
                // comes straight from the proxy, so the page sees whatever wording the proxy
                // chose.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionRequestAudioMute.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionRequestAudioMute(_proxyAction);
        }
        // requestMicMute parses RequestMicMuteReq and answers with a DefaultResponse.
        if (GAMECENTER_ACTION_11.equals(action)) {
            final RequestMicMuteReq req = getGson().fromJson(params, RequestMicMuteReq.class);
            BridgeAction<RequestMicMuteReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // The reply goes to req.callback, the value parsed from this call's
                        // params. Two overlapping requestMicMute calls therefore answer to their
                        // own callbacks only if the page gives them different values.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionRequestMicMute.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionRequestMicMute(_proxyAction);
        }
        // closeGameListView uses the shared classes on both sides, DefaultRequest and
        // DefaultResponse. It is one of seven branches that do so; the others are refreshMicList
        // and the five unregister actions.
        if (GAMECENTER_ACTION_12.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // The page hears back only through this callback. The boolean that onEvent
                        // returns is not part of the envelope.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionCloseGameListView.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionCloseGameListView(_proxyAction);
        }
        // refreshMicList also uses DefaultRequest and DefaultResponse. It differs from
        // closeGameListView only in the proxy method it calls.
        if (GAMECENTER_ACTION_13.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Sends the code 0 envelope when the proxy confirms the refresh.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionRefreshMicList.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionRefreshMicList(_proxyAction);
        }
        // getRoomMicInfo has dedicated classes on both sides: GetRoomMicInfoReq carries the page's
        // input and GetRoomMicInfoRsp the answer.
        if (GAMECENTER_ACTION_14.equals(action)) {
            final GetRoomMicInfoReq req = getGson().fromJson(params, GetRoomMicInfoReq.class);
            BridgeAction<GetRoomMicInfoReq, GetRoomMicInfoRsp> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<GetRoomMicInfoRsp>() {
                @Override
                public void callback(GetRoomMicInfoRsp resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        // Parsing the serialised GetRoomMicInfoRsp back as a JsonObject works
                        // because a class instance serialises to a JSON object. A response that
                        // serialised to an array or a primitive would throw here and end in the
                        // -60 reply.
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionGetRoomMicInfo.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionGetRoomMicInfo(_proxyAction);
        }
        // forceBlockUserMic parses ForcBlockUserMicReq, a class whose name differs in spelling
        // from the action, and answers with a DefaultResponse.
        if (GAMECENTER_ACTION_15.equals(action)) {
            final ForcBlockUserMicReq req = getGson().fromJson(params, ForcBlockUserMicReq.class);
            BridgeAction<ForcBlockUserMicReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // A refusal from the proxy, passed through callbackErr, reaches the page as code
                // -1 with the proxy's message.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionForceBlockUserMic, which is spelled like the action, not like the
            // request class.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionForceBlockUserMic(_proxyAction);
        }
        // forceBlockUserMessage parses ForceBlockUserMessageReq and answers with a
        // DefaultResponse. It sits next to forceBlockUserMic but has its own request class and
        // proxy method.
        if (GAMECENTER_ACTION_16.equals(action)) {
            final ForceBlockUserMessageReq req = getGson().fromJson(params, ForceBlockUserMessageReq.class);
            BridgeAction<ForceBlockUserMessageReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // One success envelope goes to req.callback each time the proxy invokes
                        // this callback.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionForceBlockUserMessage.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionForceBlockUserMessage(_proxyAction);
        }
        // setAudioList parses SetAudioListReq and answers with a DefaultResponse, so the page gets
        // a status envelope, not the list back.
        if (GAMECENTER_ACTION_17.equals(action)) {
            final SetAudioListReq req = getGson().fromJson(params, SetAudioListReq.class);
            BridgeAction<SetAudioListReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // The envelope is compact JSON text from JsonObject.toString, the same
                        // form every branch sends.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionSetAudioList.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionSetAudioList(_proxyAction);
        }
        // updateMicStatus parses UpdateMicStatusReq and answers with a DefaultResponse.
        if (GAMECENTER_ACTION_18.equals(action)) {
            final UpdateMicStatusReq req = getGson().fromJson(params, UpdateMicStatusReq.class);
            BridgeAction<UpdateMicStatusReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        // This reply reuses req.callback, which is why req is captured as a final
                        // local by both anonymous methods.
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionUpdateMicStatus.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionUpdateMicStatus(_proxyAction);
        }
        // getLiveMikeId is a query from DefaultRequest to the typed GetLiveMikeIdRsp, so
        // everything it returns comes in the response object under data.
        if (GAMECENTER_ACTION_19.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetLiveMikeIdRsp> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<GetLiveMikeIdRsp>() {
                @Override
                public void callback(GetLiveMikeIdRsp resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        // Code 0 is added as a long, so the page receives the number 0 and not the
                        // string "0". The same holds for -60 and -1 in the error envelopes.
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionGetLiveMikeId.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionGetLiveMikeId(_proxyAction);
        }
        // checkMicPermission has dedicated classes on both sides: CheckMicPermissionReq in,
        // CheckMicPermissionRes out.
        if (GAMECENTER_ACTION_20.equals(action)) {
            final CheckMicPermissionReq req = getGson().fromJson(params, CheckMicPermissionReq.class);
            BridgeAction<CheckMicPermissionReq, CheckMicPermissionRes> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<CheckMicPermissionRes>() {
                @Override
                public void callback(CheckMicPermissionRes resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        // The CheckMicPermissionRes fields become the members of data, so whatever
                        // the proxy puts in them reaches the page unchanged.
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionCheckMicPermission.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionCheckMicPermission(_proxyAction);
        }
        // enableVoiceRecognizeInKtv is the last of the five branches with dedicated classes on
        // both sides: EnableVoiceRecognizeInKtvReq in, EnableVoiceRecognizeInKtvRes out.
        if (GAMECENTER_ACTION_21.equals(action)) {
            final EnableVoiceRecognizeInKtvReq req = getGson().fromJson(params, EnableVoiceRecognizeInKtvReq.class);
            BridgeAction<EnableVoiceRecognizeInKtvReq, EnableVoiceRecognizeInKtvRes> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<EnableVoiceRecognizeInKtvRes>() {
                @Override
                public void callback(EnableVoiceRecognizeInKtvRes resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Replies with the EnableVoiceRecognizeInKtvRes tree under data.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionEnableVoiceRecognizeInKtv.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionEnableVoiceRecognizeInKtv(_proxyAction);
        }
        // switchBlockUserMessage parses SwitchBlockUserMessageReq and answers with a
        // DefaultResponse. getBlockUserMessageStatus, the next branch, reads the matching status.
        if (GAMECENTER_ACTION_22.equals(action)) {
            final SwitchBlockUserMessageReq req = getGson().fromJson(params, SwitchBlockUserMessageReq.class);
            BridgeAction<SwitchBlockUserMessageReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // A proxy error while switching is reported as code -1 with the proxy's message.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionSwitchBlockUserMessage.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionSwitchBlockUserMessage(_proxyAction);
        }
        // getBlockUserMessageStatus reads a DefaultRequest and answers with
        // GetBlockUserMessageStatusRsp. It is the last of the ten branches with a typed response.
        if (GAMECENTER_ACTION_23.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetBlockUserMessageStatusRsp> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<GetBlockUserMessageStatusRsp>() {
                @Override
                public void callback(GetBlockUserMessageStatusRsp resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Sends the status object under data with code 0.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionGetBlockUserMessageStatus.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionGetBlockUserMessageStatus(_proxyAction);
        }
        // switchAllMikeStatus parses SwitchAllMikeStatusReq and answers with a DefaultResponse.
        if (GAMECENTER_ACTION_24.equals(action)) {
            final SwitchAllMikeStatusReq req = getGson().fromJson(params, SwitchAllMikeStatusReq.class);
            BridgeAction<SwitchAllMikeStatusReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        // Conversion errors here also give code -60, so a page cannot tell from
                        // the code alone whether the proxy's switch succeeded before the reply
                        // failed.
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionSwitchAllMikeStatus.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionSwitchAllMikeStatus(_proxyAction);
        }
        // switchDisableMike parses into SwitchDisableMike, a request class named without a Req
        // suffix, and answers with a DefaultResponse.
        if (GAMECENTER_ACTION_25.equals(action)) {
            final SwitchDisableMike req = getGson().fromJson(params, SwitchDisableMike.class);
            BridgeAction<SwitchDisableMike, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Reads the callback field of the SwitchDisableMike instance, so that
                        // class must carry callback just as the Req classes do for this line to
                        // compile.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionSwitchDisableMike.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionSwitchDisableMike(_proxyAction);
        }
        // emitNativeGameStart parses EmitNativeGameStartReq and answers with a DefaultResponse. It
        // opens a run of eight emit-style actions, through emitNativeDanmakuGameStart, that all
        // answer with DefaultResponse.
        if (GAMECENTER_ACTION_26.equals(action)) {
            final EmitNativeGameStartReq req = getGson().fromJson(params, EmitNativeGameStartReq.class);
            BridgeAction<EmitNativeGameStartReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Confirms the emit to the page with code 0 and the DefaultResponse tree
                        // under data.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionEmitNativeGameStart.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionEmitNativeGameStart(_proxyAction);
        }
        // emitNativeGamePreload parses EmitNativeGamePreloadReq and answers with a
        // DefaultResponse.
        if (GAMECENTER_ACTION_27.equals(action)) {
            final EmitNativeGamePreloadReq req = getGson().fromJson(params, EmitNativeGamePreloadReq.class);
            BridgeAction<EmitNativeGamePreloadReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // The page learns of a failed preload only through this code -1 envelope;
                // onEvent's return value does not reach it.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionEmitNativeGamePreload.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionEmitNativeGamePreload(_proxyAction);
        }
        // emitAccountPanelClose parses EmitAccountPanelCloseReq and answers with a
        // DefaultResponse.
        if (GAMECENTER_ACTION_28.equals(action)) {
            final EmitAccountPanelCloseReq req = getGson().fromJson(params, EmitAccountPanelCloseReq.class);
            BridgeAction<EmitAccountPanelCloseReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Answers the page once for each time the proxy calls back.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionEmitAccountPanelClose.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionEmitAccountPanelClose(_proxyAction);
        }
        // emitActPlayerVisible parses EmitActPlayerVisibleReq and answers with a DefaultResponse.
        if (GAMECENTER_ACTION_29.equals(action)) {
            final EmitActPlayerVisibleReq req = getGson().fromJson(params, EmitActPlayerVisibleReq.class);
            BridgeAction<EmitActPlayerVisibleReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        // The log line reads "onEvent: err" in every branch, so only the stack
                        // trace shows which action's conversion failed.
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionEmitActPlayerVisible.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionEmitActPlayerVisible(_proxyAction);
        }
        // emitAudioRestriction parses EmitAudioRestrictionReq and answers with a DefaultResponse.
        if (GAMECENTER_ACTION_30.equals(action)) {
            final EmitAudioRestrictionReq req = getGson().fromJson(params, EmitAudioRestrictionReq.class);
            BridgeAction<EmitAudioRestrictionReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // Passes the proxy's message through as msg next to code -1.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionEmitAudioRestriction.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionEmitAudioRestriction(_proxyAction);
        }
        // setMicIconDisabled parses SetMicIconDisabledReq and answers with a DefaultResponse. It
        // is grouped with the emit actions here but is not named like one.
        if (GAMECENTER_ACTION_31.equals(action)) {
            final SetMicIconDisabledReq req = getGson().fromJson(params, SetMicIconDisabledReq.class);
            BridgeAction<SetMicIconDisabledReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Replies with code 0 once the proxy accepts the setting.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionSetMicIconDisabled.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionSetMicIconDisabled(_proxyAction);
        }
        // emitGameClick parses EmitGameClickReq and answers with a DefaultResponse.
        if (GAMECENTER_ACTION_32.equals(action)) {
            final EmitGameClickReq req = getGson().fromJson(params, EmitGameClickReq.class);
            BridgeAction<EmitGameClickReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // The reply's data is the serialised DefaultResponse, not an echo of the
                        // EmitGameClickReq the page sent.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionEmitGameClick.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionEmitGameClick(_proxyAction);
        }
        // emitNativeDanmakuGameStart parses EmitNativeDanmakuGameStartReq and answers with a
        // DefaultResponse. It closes the run of emit-style actions; the register and unregister
        // pairs follow.
        if (GAMECENTER_ACTION_33.equals(action)) {
            final EmitNativeDanmakuGameStartReq req = getGson().fromJson(params, EmitNativeDanmakuGameStartReq.class);
            BridgeAction<EmitNativeDanmakuGameStartReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // Reports a proxy failure as code -1.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionEmitNativeDanmakuGameStart.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionEmitNativeDanmakuGameStart(_proxyAction);
        }
        // registernotifyLinkStateEvent opens five register and unregister pairs. Each register
        // action parses its own request class, here NotifyLinkStateEventReq, and each unregister
        // action parses only DefaultRequest. Both sides answer with a DefaultResponse.
        if (GAMECENTER_ACTION_34.equals(action)) {
            final NotifyLinkStateEventReq req = getGson().fromJson(params, NotifyLinkStateEventReq.class);
            BridgeAction<NotifyLinkStateEventReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // This reply answers the register call itself and sends one envelope to
                        // req.callback each time the proxy calls back.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionRegisternotifyLinkStateEvent. The proxy method keeps the lower-case n
            // of the wire name after its capitalised prefix.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionRegisternotifyLinkStateEvent(_proxyAction);
        }
        // unregisternotifyLinkStateEvent parses a new DefaultRequest from this call's params.
        // Nothing from the earlier register request passes through this branch.
        if (GAMECENTER_ACTION_35.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Confirms the unregister with code 0.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionUnregisternotifyLinkStateEvent.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionUnregisternotifyLinkStateEvent(_proxyAction);
        }
        // registernotifySpeakingStateEvent parses NotifySpeakingStateEventReq and answers with a
        // DefaultResponse.
        if (GAMECENTER_ACTION_36.equals(action)) {
            final NotifySpeakingStateEventReq req = getGson().fromJson(params, NotifySpeakingStateEventReq.class);
            BridgeAction<NotifySpeakingStateEventReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // A refused registration comes back as code -1 with the proxy's message.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionRegisternotifySpeakingStateEvent.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionRegisternotifySpeakingStateEvent(_proxyAction);
        }
        // unregisternotifySpeakingStateEvent parses only DefaultRequest, the counterpart of the
        // branch above.
        if (GAMECENTER_ACTION_37.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Sends the code 0 envelope to this call's own callback value, not the one
                        // used when registering.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionUnregisternotifySpeakingStateEvent.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionUnregisternotifySpeakingStateEvent(_proxyAction);
        }
        // registernotifyMicInfoEvent parses NotifyMicInfoEventReq and answers with a
        // DefaultResponse.
        if (GAMECENTER_ACTION_38.equals(action)) {
            final NotifyMicInfoEventReq req = getGson().fromJson(params, NotifyMicInfoEventReq.class);
            BridgeAction<NotifyMicInfoEventReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Replies to the registration with code 0 and the DefaultResponse under
                        // data.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionRegisternotifyMicInfoEvent.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionRegisternotifyMicInfoEvent(_proxyAction);
        }
        // unregisternotifyMicInfoEvent parses only DefaultRequest.
        if (GAMECENTER_ACTION_39.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // An unregister error from the proxy becomes code -1 with its message.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionUnregisternotifyMicInfoEvent.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionUnregisternotifyMicInfoEvent(_proxyAction);
        }
        // registernotifyVoiceRecognizeEventInKtv parses its params into
        // NotifyCommentMsgEventInKtvReq, a class whose name does not follow the action name, and
        // answers with a DefaultResponse.
        if (GAMECENTER_ACTION_40.equals(action)) {
            final NotifyCommentMsgEventInKtvReq req = getGson().fromJson(params, NotifyCommentMsgEventInKtvReq.class);
            BridgeAction<NotifyCommentMsgEventInKtvReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Sends code 0 with the DefaultResponse tree, addressed to the callback
                        // field of the NotifyCommentMsgEventInKtvReq.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionRegisternotifyVoiceRecognizeEventInKtv, which is named after the
            // action, not after the request class.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionRegisternotifyVoiceRecognizeEventInKtv(_proxyAction);
        }
        // unregisternotifyVoiceRecognizeEventInKtv parses only DefaultRequest.
        if (GAMECENTER_ACTION_41.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Confirms the unregister with code 0.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionUnregisternotifyVoiceRecognizeEventInKtv.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionUnregisternotifyVoiceRecognizeEventInKtv(_proxyAction);
        }
        // registerktvWindowChange parses KtvWindowChangeReq and answers with a DefaultResponse.
        // Its wire name has no notify part, unlike the four register actions above.
        if (GAMECENTER_ACTION_42.equals(action)) {
            final KtvWindowChangeReq req = getGson().fromJson(params, KtvWindowChangeReq.class);
            BridgeAction<KtvWindowChangeReq, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                // A proxy failure while registering comes back as code -1 with the proxy's
                // message.
                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionRegisterktvWindowChange.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionRegisterktvWindowChange(_proxyAction);
        }
        // unregisterktvWindowChange is the last branch. It parses only DefaultRequest and answers
        // with a DefaultResponse.
        if (GAMECENTER_ACTION_43.equals(action)) {
            final DefaultRequest req = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> _proxyAction = new BridgeAction(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                @Override
                public void callback(DefaultResponse resp) {
                    try {
                        String _respString = getGson().toJson(resp);
                        JsonObject _proxyResp = getGson().fromJson(_respString, JsonObject.class);
                        JsonObject _resp = new JsonObject();
                        _resp.addProperty("code", 0L);
                        _resp.add("data", _proxyResp);
                        // Confirms the unregister with code 0.
                        bridgeCallback.callback(req.callback, _resp.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject _error = new JsonObject();
                        _error.addProperty("code", -60L);
                        _error.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, _error.toString());
                    }
                }

                @Override
                public void callbackErr(int errCode, String message) {
                    JsonObject _error = new JsonObject();
                    _error.addProperty("code", -1L);
                    _error.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, _error.toString());
                }
            });
            // Calls doActionUnregisterktvWindowChange.
            return getProxy().getTmeProxyManager().getSProxyGameCenter().doActionUnregisterktvWindowChange(_proxyAction);
        }
        // Reached only when the action matches none of the 43 constants. The call, with its params
        // and bridgeCallback unchanged, goes to WebBridgePlugin's own onEvent, and that result is
        // returned.
        return super.onEvent(action, params, bridgeCallback);
    }
}
