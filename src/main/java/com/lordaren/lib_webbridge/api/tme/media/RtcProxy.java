/*
 * Declares the native side that RtcPlugin delegates to, with one method per bridge command. Each
 * method receives a BridgeAction pairing the parsed request with the ProxyCallback that RtcPlugin
 * built. The returned boolean is passed back unchanged as RtcPlugin.onEvent's result.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface RtcProxy extends BridgeProxyBase {


    /**
     * The page is answered only when the implementation invokes the ProxyCallback carried in the
     * action.
     */
    boolean doActionEnterRoom(BridgeAction<EnterRoomReq, DefaultResponse> action);

    /**
     * Five methods take DefaultRequest, so only its fields reach the implementation.
     */
    boolean doActionExitRoom(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionPushStream(BridgeAction<PushStreamReq, DefaultResponse> action);

    boolean doActionStopPushStream(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionPullRemoteStream(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionStopPullRemoteStream(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionPlayStream(BridgeAction<PlayStreamReq, DefaultResponse> action);

    boolean doActionSetBps(BridgeAction<SetBpsReq, DefaultResponse> action);

    boolean doActionEnable3DSpatialAudioEffect(BridgeAction<Enable3DSpatialAudioEffectReq, DefaultResponse> action);

    boolean doActionUpdateSelf3DSpatialPosition(BridgeAction<UpdateSelf3DSpatialPositionReq, DefaultResponse> action);

    boolean doActionRegisterTRTCStateEvent(BridgeAction<TRTCStateEventReq, DefaultResponse> action);

    boolean doActionUnregisterTRTCStateEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

}
