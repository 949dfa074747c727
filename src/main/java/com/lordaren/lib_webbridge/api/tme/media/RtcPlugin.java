/*
 * Bridges twelve real-time audio and video commands from a web page to a native RtcProxy
 * implementation. The host asks getActionSet for the command names this plugin accepts, then calls
 * onEvent with a name and a JSON payload. onEvent parses the payload into the request type for
 * that command and wraps it in a BridgeAction together with a ProxyCallback. It hands the action
 * to the matching RtcProxy method and returns that method's boolean. When the proxy later reports
 * success or failure through the callback, the plugin builds a small JSON envelope and sends it
 * back through the BridgeCallback under the callback id taken from the request.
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
 * The class holds no instance fields of its own. The Gson instance, the bridge context and the
 * proxy are all fetched through inherited WebBridgePlugin getters each time a command is handled.
 */
public class RtcPlugin extends WebBridgePlugin {

    /**
     * Log tag used only when a proxy response cannot be turned into the reply envelope.
     */
    private static final String TAG = "rtc";
    /**
     * Wire names of the commands. onEvent compares the incoming event against these with equals,
     * so they must match the page's strings exactly, including case. Each constant is routed to
     * exactly one RtcProxy method, and the numbering carries no meaning beyond listing them.
     */
    public static final String RTC_ACTION_1 = "enterRoom";
    public static final String RTC_ACTION_2 = "exitRoom";
    public static final String RTC_ACTION_3 = "pushStream";
    public static final String RTC_ACTION_4 = "stopPushStream";
    public static final String RTC_ACTION_5 = "pullRemoteStream";
    public static final String RTC_ACTION_6 = "stopPullRemoteStream";
    public static final String RTC_ACTION_7 = "playStream";
    public static final String RTC_ACTION_8 = "setBps";
    public static final String RTC_ACTION_9 = "enable3DSpatialAudioEffect";
    public static final String RTC_ACTION_10 = "updateSelf3DSpatialPosition";
    public static final String RTC_ACTION_11 = "registerTRTCStateEvent";
    public static final String RTC_ACTION_12 = "unregisterTRTCStateEvent";


    /**
     * Builds a new HashSet on every call, so a caller that modifies the result does not affect
     * later calls. Keep this list in step with the branches in onEvent. A name handled in onEvent
     * but missing here is not advertised. A name listed here without a branch falls through to
     * super.onEvent.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(RTC_ACTION_1);
        actionSet.add(RTC_ACTION_2);
        actionSet.add(RTC_ACTION_3);
        actionSet.add(RTC_ACTION_4);
        actionSet.add(RTC_ACTION_5);
        actionSet.add(RTC_ACTION_6);
        actionSet.add(RTC_ACTION_7);
        actionSet.add(RTC_ACTION_8);
        actionSet.add(RTC_ACTION_9);
        actionSet.add(RTC_ACTION_10);
        actionSet.add(RTC_ACTION_11);
        actionSet.add(RTC_ACTION_12);

        return actionSet;
    }

    /**
     * Tests the event against each constant in turn and returns from the first match. An event
     * matching none is passed to super.onEvent. The return value is whatever the chosen RtcProxy
     * method returns. The reply to the page is never sent from this method itself but only from
     * the ProxyCallback, so a proxy must call callback or callbackErr for the page to get an
     * answer.
     */
    @Override
    public boolean onEvent(@NotNull String event, @NotNull String json, BridgeCallback bridgeCallback) {
        // enterRoom: the payload is parsed as EnterRoomReq. The parsed object is captured by the
        // anonymous callback below so that its callback id is still available whenever the proxy
        // replies.
        if(RTC_ACTION_1.equals(event)) {

            // Gson fills EnterRoomReq fields by matching JSON keys to field names. Keys it does
            // not know are ignored, and missing keys leave the fields at their Java defaults.
            EnterRoomReq enterRoomReq = getGson().fromJson(json, EnterRoomReq.class);
            // The action bundles the bridge context, the event name, the parsed request and the
            // reply callback. This one object is all the proxy receives.
            BridgeAction<EnterRoomReq, DefaultResponse> action =
                    new BridgeAction<EnterRoomReq, DefaultResponse>(getBridgeContext(), event, enterRoomReq, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            // Success path: the typed response is serialized to JSON and reparsed
                            // into a JsonObject tree so it can be nested under data. For example,
                            // a response that serializes to {"a":1} is sent as
                            // {"code":0,"data":{"a":1}}.
                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                bridgeCallback.callback(enterRoomReq.callback, obj.toString());
                            } catch (Exception e) {
                                // Any exception while serializing or reparsing is logged and
                                // turned into code -60 with a fixed message and no data. The page
                                // still receives exactly one reply for this callback invocation.
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(enterRoomReq.callback, obj.toString());
                            }
                        }

                        // Failure path: the code passed by the proxy is not forwarded. The page
                        // sees code -1 with the proxy's msg, so every proxy error code arrives as
                        // -1. For example, callbackErr(1003, "no mic") yields {"code":-1,"msg":"no
                        // mic"}.
                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(enterRoomReq.callback, obj.toString());
                        }
                    });
            // The proxy's boolean becomes onEvent's result directly. Nothing is sent to the page
            // here, whatever the proxy returns.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionEnterRoom(action);
        }

        // exitRoom takes a DefaultRequest, so only the fields declared there, including the
        // callback id used for the reply, are read from the payload. Other keys are dropped by the
        // parse.
        if(RTC_ACTION_2.equals(event)) {

            DefaultRequest defaultRequest = getGson().fromJson(json, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> action =
                    new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(), event, defaultRequest, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                // The same response-to-envelope conversion as enterRoom. Only the
                                // request object supplying the callback id differs.
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            } catch (Exception e) {
                                // Transform failures here are logged under the same "onEvent: err"
                                // message as every other branch, so the log alone does not say
                                // which command failed.
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            // As in every branch, the proxy's numeric code is discarded and -1 is
                            // sent with its msg.
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(defaultRequest.callback, obj.toString());
                        }
                    });
            // The exit request goes to doActionExitRoom. The reply envelope uses the same codes as
            // enterRoom: 0 with data, -60 on transform error, and -1 on proxy error.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionExitRoom(action);
        }

        // pushStream parses its own PushStreamReq type. The reply is addressed to
        // pushStreamReq.callback, read when the proxy calls back rather than when the action is
        // built.
        if(RTC_ACTION_3.equals(event)) {

            PushStreamReq pushStreamReq = getGson().fromJson(json, PushStreamReq.class);
            BridgeAction<PushStreamReq, DefaultResponse> action =
                    new BridgeAction<PushStreamReq, DefaultResponse>(getBridgeContext(), event, pushStreamReq, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                // Any exception from toJson or the reparse below is caught by the
                                // same try block and becomes code -60.
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                bridgeCallback.callback(pushStreamReq.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(pushStreamReq.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            // The proxy error is reported to the page as -1 with the proxy's
                            // message.
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(pushStreamReq.callback, obj.toString());
                        }
                    });
            // The parsed PushStreamReq goes to the proxy through doActionPushStream.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionPushStream(action);
        }

        // stopPushStream needs no fields beyond DefaultRequest's, so payload keys other than those
        // are discarded.
        if(RTC_ACTION_4.equals(event)) {

            DefaultRequest defaultRequest = getGson().fromJson(json, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> action =
                    new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(), event, defaultRequest, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                // On success the reply goes back under the callback id from this
                                // DefaultRequest.
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(defaultRequest.callback, obj.toString());
                        }
                    });
            // The stop request is dispatched to doActionStopPushStream, and its boolean is
            // returned unchanged.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionStopPushStream(action);
        }

        // pullRemoteStream is parsed only as DefaultRequest. Any stream-specific keys in the
        // payload do not reach the proxy through this request object.
        if(RTC_ACTION_5.equals(event)) {

            DefaultRequest defaultRequest = getGson().fromJson(json, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> action =
                    new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(), event, defaultRequest, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                // On success the reply envelope carries code 0 with the serialized
                                // response under data.
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(defaultRequest.callback, obj.toString());
                        }
                    });
            // The pull request is dispatched to doActionPullRemoteStream.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionPullRemoteStream(action);
        }

        // stopPullRemoteStream also uses DefaultRequest and follows the same reply rules as the
        // other branches.
        if(RTC_ACTION_6.equals(event)) {

            DefaultRequest defaultRequest = getGson().fromJson(json, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> action =
                    new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(), event, defaultRequest, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                // Each call to callback sends one envelope to this callback id. A
                                // second call from the proxy would send a second envelope.
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(defaultRequest.callback, obj.toString());
                        }
                    });
            // The stop request is dispatched to doActionStopPullRemoteStream.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionStopPullRemoteStream(action);
        }

        // playStream parses PlayStreamReq. The reply is addressed to playStreamReq.callback.
        if(RTC_ACTION_7.equals(event)) {

            PlayStreamReq playStreamReq = getGson().fromJson(json, PlayStreamReq.class);
            BridgeAction<PlayStreamReq, DefaultResponse> action =
                    new BridgeAction<PlayStreamReq, DefaultResponse>(getBridgeContext(), event, playStreamReq, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                bridgeCallback.callback(playStreamReq.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                // On a transform error the page receives code -60 with the fixed
                                // message and no data field.
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(playStreamReq.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(playStreamReq.callback, obj.toString());
                        }
                    });
            // The play request is dispatched to doActionPlayStream.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionPlayStream(action);
        }

        // setBps parses SetBpsReq. Fields absent from the payload keep their Java defaults, so a
        // numeric field left out arrives at the proxy as zero.
        if(RTC_ACTION_8.equals(event)) {

            SetBpsReq setBpsReq = getGson().fromJson(json, SetBpsReq.class);
            BridgeAction<SetBpsReq, DefaultResponse> action =
                    new BridgeAction<SetBpsReq, DefaultResponse>(getBridgeContext(), event, setBpsReq, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                // On success the reply carries code 0 and the serialized response,
                                // addressed to setBpsReq.callback.
                                bridgeCallback.callback(setBpsReq.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(setBpsReq.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(setBpsReq.callback, obj.toString());
                        }
                    });
            // The bit-rate request is dispatched to doActionSetBps.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionSetBps(action);
        }

        // enable3DSpatialAudioEffect parses its own request type and otherwise follows the shared
        // envelope rules.
        if(RTC_ACTION_9.equals(event)) {

            Enable3DSpatialAudioEffectReq enable3DSpatialAudioEffectReq = getGson().fromJson(json, Enable3DSpatialAudioEffectReq.class);
            BridgeAction<Enable3DSpatialAudioEffectReq, DefaultResponse> action =
                    new BridgeAction<Enable3DSpatialAudioEffectReq, DefaultResponse>(getBridgeContext(), event, enable3DSpatialAudioEffectReq, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                // The reply goes to the callback id from the parsed
                                // Enable3DSpatialAudioEffectReq.
                                bridgeCallback.callback(enable3DSpatialAudioEffectReq.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(enable3DSpatialAudioEffectReq.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(enable3DSpatialAudioEffectReq.callback, obj.toString());
                        }
                    });
            // The request is dispatched to doActionEnable3DSpatialAudioEffect.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionEnable3DSpatialAudioEffect(action);
        }

        // updateSelf3DSpatialPosition parses UpdateSelf3DSpatialPositionReq. Whatever position
        // values it holds are forwarded as parsed, with no checking in this class.
        if(RTC_ACTION_10.equals(event)) {

            UpdateSelf3DSpatialPositionReq updateSelf3DSpatialPositionReq = getGson().fromJson(json, UpdateSelf3DSpatialPositionReq.class);
            BridgeAction<UpdateSelf3DSpatialPositionReq, DefaultResponse> action =
                    new BridgeAction<UpdateSelf3DSpatialPositionReq, DefaultResponse>(getBridgeContext(), event, updateSelf3DSpatialPositionReq, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                // On success the reply goes to the callback id from
                                // UpdateSelf3DSpatialPositionReq.
                                bridgeCallback.callback(updateSelf3DSpatialPositionReq.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(updateSelf3DSpatialPositionReq.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(updateSelf3DSpatialPositionReq.callback, obj.toString());
                        }
                    });
            // The position update is dispatched to doActionUpdateSelf3DSpatialPosition.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionUpdateSelf3DSpatialPosition(action);
        }

        // registerTRTCStateEvent: this branch sends one envelope per callback or callbackErr
        // invocation. If the proxy invokes the callback repeatedly, each call produces another
        // envelope to the same callback id.
        if(RTC_ACTION_11.equals(event)) {

            TRTCStateEventReq trtcStateEventReq = getGson().fromJson(json, TRTCStateEventReq.class);
            BridgeAction<TRTCStateEventReq, DefaultResponse> action =
                    new BridgeAction<TRTCStateEventReq, DefaultResponse>(getBridgeContext(), event, trtcStateEventReq, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                // The reply goes to the callback id from the parsed
                                // TRTCStateEventReq.
                                bridgeCallback.callback(trtcStateEventReq.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(trtcStateEventReq.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(trtcStateEventReq.callback, obj.toString());
                        }
                    });
            // Registration is dispatched to doActionRegisterTRTCStateEvent.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionRegisterTRTCStateEvent(action);
        }

        // unregisterTRTCStateEvent takes only a DefaultRequest. It carries nothing that links it
        // to a particular earlier registration beyond what DefaultRequest holds.
        if(RTC_ACTION_12.equals(event)) {

            DefaultRequest defaultRequest = getGson().fromJson(json, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> action =
                    new BridgeAction<DefaultRequest, DefaultResponse>(getBridgeContext(), event, defaultRequest, new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse response) {

                            try {
                                String respJson = getGson().toJson(response);
                                JsonObject objData = getGson().fromJson(respJson, JsonObject.class);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", 0);
                                obj.add("data", objData);
                                // On success the reply carries code 0 and goes to this
                                // DefaultRequest's callback id.
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject obj = new JsonObject();
                                obj.addProperty("code", -60);
                                obj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(defaultRequest.callback, obj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String msg) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("code", -1);
                            obj.addProperty("msg", msg);
                            bridgeCallback.callback(defaultRequest.callback, obj.toString());
                        }
                    });
            // Unregistration is dispatched to doActionUnregisterTRTCStateEvent.
            return getProxy().getTmeProxyManager().getSProxyRtc().doActionUnregisterTRTCStateEvent(action);
        }

        // Reached only when the event matched none of the twelve names. The base class decides
        // both the result and whether any reply is sent.
        return super.onEvent(event, json, bridgeCallback);
    }
}
