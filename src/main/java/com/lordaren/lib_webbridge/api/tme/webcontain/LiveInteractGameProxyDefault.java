/*
 * Baseline implementation of the game bridge actions that logs every incoming request through
 * WebLog and answers only the register and unregister actions. Those eight methods record or drop
 * an event name on the proxy manager reached through the action's bridgeContext, send back an
 * empty DefaultResponse, and return true. The other eleven actions only log and return false
 * without calling rspBack. The class keeps no instance state, so its lifecycle hooks are empty.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/*
 *
 * 游戏接口
 *
 * */
public class LiveInteractGameProxyDefault implements LiveInteractGameProxy {

    /**
     * Log tag shared by every action's WebLog.i call in this class.
     */
    private static final String TAG = "LiveInteractGameProxyDefault";

    @Override
    public boolean doActionCloseLiveInteractGame(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Every action logs req through toString before anything else, so a BridgeAction with a
        // null req fails at this point with a NullPointerException.
        WebLog.i(TAG,"doActionCloseLiveInteractGame,req="+bridgeAction.req.toString());
        // Logging is all this action does; rspBack is not called and false is returned.
        return false;
    }

    @Override
    public boolean doActionEnableVoiceRecognize(BridgeAction<EnableVoiceRecognizeReq,EnableVoiceRecognizeRes> bridgeAction) {
        WebLog.i(TAG,"doActionEnableVoiceRecognize,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionGetGameEncryptionUid(BridgeAction<GetGameEncryptionUidReq,GetGameEncryptionUidRsp> bridgeAction) {
        WebLog.i(TAG,"doActionGetGameEncryptionUid,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionGetLiveInteractGameDisplayMode(BridgeAction<DefaultRequest,GetWindowModeRsp> bridgeAction) {
        WebLog.i(TAG,"doActionGetLiveInteractGameDisplayMode,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionLoadLiveInteractGameProgress(BridgeAction<LoadLiveInteractGameProgressReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionLoadLiveInteractGameProgress,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionRegisterliveClose(BridgeAction<LiveCloseReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionRegisterliveClose,req="+bridgeAction.req.toString());

        // Records liveClose as registered on the proxy manager taken from this action's
        // bridgeContext; doActionUnregisterliveClose clears the same literal, so the two strings
        // have to stay identical for the pair to match.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("liveClose");

        // Registration runs first, so the empty DefaultResponse reaches the page only after the
        // name is recorded; the method then returns true.
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisterliveInteractGameWindowChange(BridgeAction<LiveInteractGameWindowChangeReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionRegisterliveInteractGameWindowChange,req="+bridgeAction.req.toString());

        // This literal equals LiveInteractGameWindowChangeRspEventMsg.EVENT_NAME; renaming one
        // without the other leaves the registration and the event under different names.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("liveInteractGameWindowChange");

        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifyGameCommentMsgEvent(BridgeAction<NotifyCommentMsgEventReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionRegisternotifyGameCommentMsgEvent,req="+bridgeAction.req.toString());

        // Same string as NotifyCommentMsgEventRspEventMsg.EVENT_NAME; the request's webOnly field
        // is not read here.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("notifyGameCommentMsgEvent");

        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifyVoiceRecognizeEvent(BridgeAction<NotifyCommentMsgEventReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionRegisternotifyVoiceRecognizeEvent,req="+bridgeAction.req.toString());

        // Same string as NotifyVoiceRecognizeEventRspEventMsg.EVENT_NAME, not the separate
        // notifyVoiceRecognizeEventInKtv name.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("notifyVoiceRecognizeEvent");

        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRoomMsgSetLiveShowInteractGame(BridgeAction<RoomMsgSetLiveShowInteractGameReq,RoomMsgSetLiveShowInteractGameRsp> bridgeAction) {
        WebLog.i(TAG,"doActionRoomMsgSetLiveShowInteractGame,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionSetLiveRoomSlide(BridgeAction<SetLiveRoomSlideReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionSetLiveRoomSlide,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionSwichGiftEffects(BridgeAction<SwichGiftEffectsReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionSwichGiftEffects,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionSwitchLiveInteractGameDisplayMode(BridgeAction<SwitchLiveInteractGameDisplayModeReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionSwitchLiveInteractGameDisplayMode,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionUnregisterliveClose(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionUnregisterliveClose,req="+bridgeAction.req.toString());

        // Clears the name doActionRegisterliveClose set; the request carries no payload, so
        // nothing in req affects which name is removed.
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("liveClose");

        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisterliveInteractGameWindowChange(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionUnregisterliveInteractGameWindowChange,req="+bridgeAction.req.toString());

        // Each unregister removes exactly the literal its register counterpart recorded, then
        // answers with an empty DefaultResponse and returns true.
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("liveInteractGameWindowChange");

        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyGameCommentMsgEvent(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionUnregisternotifyGameCommentMsgEvent,req="+bridgeAction.req.toString());

        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("notifyGameCommentMsgEvent");

        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyVoiceRecognizeEvent(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionUnregisternotifyVoiceRecognizeEvent,req="+bridgeAction.req.toString());

        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("notifyVoiceRecognizeEvent");

        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUpdateInteractGameWebViewHeight(BridgeAction<UpdateInteractGameWebViewHeightReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionUpdateInteractGameWebViewHeight,req="+bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionUpdateVideoFrame(BridgeAction<UpdateVideoFrameReq,DefaultResponse> bridgeAction) {
        WebLog.i(TAG,"doActionUpdateVideoFrame,req="+bridgeAction.req.toString());
        return false;
    }

    /**
     * Lifecycle hooks from BridgeProxyBase do nothing here; with no instance fields there is
     * nothing to create or release.
     */
    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }
}
