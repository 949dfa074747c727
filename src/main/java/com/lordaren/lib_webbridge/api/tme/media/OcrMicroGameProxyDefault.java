/*
 * Gives a fallback implementation of the micro-game bridge. Each data action only logs its request
 * under TAG and returns false without answering. Each of the four event actions registers or
 * unregisters a named event with the context's proxy manager, answers at once with an empty
 * DefaultResponse, and returns true. The lifecycle callbacks do nothing, and the class holds no
 * fields apart from its log tag, so one instance keeps no state between calls.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class OcrMicroGameProxyDefault implements OcrMicroGameProxy {
    private static final String TAG = "OcrMicroGameProxyDefault";

    /**
     * The four lifecycle callbacks are empty: nothing is acquired on create, so there is nothing
     * to release on destroy, pause or resume.
     */
    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext context) {

    }

    @Override
    public void onResume(BridgeContext context) {

    }

    @Override
    public void onPause(BridgeContext context) {

    }

    /**
     * This is the pattern for this and the thirteen data actions after it. The request is logged
     * through its toString, so bridgeAction.req must be non-null here. False is then returned
     * without calling rspBack, so no response object is built.
     */
    @Override
    public boolean doActionOcrChorusScoreReport(BridgeAction<OcrChorusScoreReportReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrChorusScoreReport,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrGetMidiDuraion(BridgeAction<OcrGetMidiDuraionReq, OcrGetMidiDuraionRsp> bridgeAction) {
        WebLog.i(TAG,"doActionOcrGetMidiDuraion,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrGetMidiLyrics(BridgeAction<OcrGetMidiLyricsReq, OcrGetMidiLyricsRsp> bridgeAction) {
        WebLog.i(TAG,"doActionOcrGetMidiLyrics,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrGetQuestionInfo(BridgeAction<OcrGetQuestionInfoReq, OcrGetQuestionInfoRsp> bridgeAction) {
        WebLog.i(TAG,"doActionOcrGetQuestionInfo,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrMicEnd(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrMicEnd,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrMicLyric(BridgeAction<OcrMicLyricReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrMicLyric,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrMicSeekPosition(BridgeAction<OcrMicSeekPositionReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrMicSeekPosition,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrMicSongDown(BridgeAction<OcrMicSongDownReq, OcrMicSongDownRsp> bridgeAction) {
        WebLog.i(TAG,"doActionOcrMicSongDown,req=" + bridgeAction.req.toString());
        return false;
    }

    /**
     * Logs under its own name but receives the same OcrMicSongDownReq type as the download action
     * above.
     */
    @Override
    public boolean doActionOcrMicSongSeek(BridgeAction<OcrMicSongDownReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrMicSongSeek,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrMicStart(BridgeAction<OcrMicStartPlayReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrMicStart,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrPlayAudioEffect(BridgeAction<OcrPlayAudioEffectReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrPlayAudioEffect,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrSetRTCTimestamp(BridgeAction<OcrSetRTCTimestampReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrSetRTCTimestamp,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrSongStateUpdate(BridgeAction<OcrSongStateUpdateReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrSongStateUpdate,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionOcrStartAudienceLyricRefresh(BridgeAction<OcrStartAudienceLyricRefreshReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionOcrStartAudienceLyricRefresh,req=" + bridgeAction.req.toString());
        return false;
    }

    /**
     * Registers the literal OcrMicStateEvent with the proxy manager before replying. The
     * unregister action below must use the identical string, so rename both together.
     */
    @Override
    public boolean doActionRegisterOcrMicStateEvent(BridgeAction<OcrMicStateEventReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionRegisterOcrMicStateEvent,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager()
                .setEventRegister("OcrMicStateEvent");
        // An empty DefaultResponse is the whole reply. It is sent before the method returns true,
        // so the caller sees true only after the callback has run.
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * Same flow as the state-event registration, but the event name starts with a lowercase o,
     * ocrGetRTCTimestampEvent, matching the method name rather than the OcrMic prefix.
     */
    @Override
    public boolean doActionRegisterocrGetRTCTimestampEvent(BridgeAction<OcrGetRTCTimestampEventReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionRegisterocrGetRTCTimestampEvent,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager()
                .setEventRegister("ocrGetRTCTimestampEvent");
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * Does not check whether OcrMicStateEvent was registered first. How setEventUnRegister treats
     * an unknown name decides that case, and the reply is sent regardless.
     */
    @Override
    public boolean doActionUnregisterOcrMicStateEvent(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionUnregisterOcrMicStateEvent,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager()
                .setEventUnRegister("OcrMicStateEvent");
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * Mirrors the RTC timestamp registration with the same lowercase name, and also replies and
     * returns true unconditionally.
     */
    @Override
    public boolean doActionUnregisterocrGetRTCTimestampEvent(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionUnregisterocrGetRTCTimestampEvent,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager()
                .setEventUnRegister("ocrGetRTCTimestampEvent");
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }
}
