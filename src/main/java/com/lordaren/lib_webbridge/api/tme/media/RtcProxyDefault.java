/*
 * Fallback RtcProxy that ignores the four lifecycle callbacks and logs the request of each
 * incoming action. The stream, room, spatial-audio and bitrate actions stop after logging and
 * return false without touching rspBack. Only the TRTCStateEvent register and unregister actions
 * change shared state. They flip that event name in the context's proxy manager, answer at once
 * with an empty DefaultResponse, and return true.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 默认实现：只打印日志，除事件注册/注销外均不处理请求。
 */
public class RtcProxyDefault implements RtcProxy {

    /**
     * Log tag shared by every action method below.
     */
    private static final String TAG = "rtcProxyDefault";

    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }

    @Override
    public boolean doActionPushStream(BridgeAction<PushStreamReq, DefaultResponse> bridgeAction) {
        // Because toString is called on req, each action here needs a non-null request; a null req
        // would throw before anything is logged.
        WebLog.i(TAG, "doActionPushStream,req=" + bridgeAction.req.toString());
        // Returns false without invoking rspBack, so this class never answers a push request
        // itself.
        return false;
    }

    @Override
    public boolean doActionStopPushStream(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionStopPushStream,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionPlayStream(BridgeAction<PlayStreamReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionPlayStream,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionPullRemoteStream(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionPullRemoteStream,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionStopPullRemoteStream(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionStopPullRemoteStream,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionEnterRoom(BridgeAction<EnterRoomReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionEnterRoom,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionExitRoom(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionExitRoom,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionEnable3DSpatialAudioEffect(BridgeAction<Enable3DSpatialAudioEffectReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionEnable3DSpatialAudioEffect,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionUpdateSelf3DSpatialPosition(BridgeAction<UpdateSelf3DSpatialPositionReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUpdateSelf3DSpatialPosition,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionSetBps(BridgeAction<SetBpsReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionSetBps,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionRegisterTRTCStateEvent(BridgeAction<TRTCStateEventReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionRegisterTRTCStateEvent,req=" + bridgeAction.req.toString());
        // Marks the TRTCStateEvent name as registered on the proxy manager held by the action's
        // bridge context; this string must match the one cleared in
        // doActionUnregisterTRTCStateEvent.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("TRTCStateEvent");
        // Replies with an empty DefaultResponse; the reply does not depend on any field of the
        // request.
        bridgeAction.rspBack.callback(new DefaultResponse());
        // Returning true here, unlike the false of the other actions, goes with the callback just
        // made.
        return true;
    }

    @Override
    public boolean doActionUnregisterTRTCStateEvent(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUnregisterTRTCStateEvent,req=" + bridgeAction.req.toString());
        // Clears the same TRTCStateEvent name set at registration; the request body is only
        // logged.
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("TRTCStateEvent");
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }
}
