/*
 * Declares the bridge actions a web game page can call on the native side, each taking a
 * BridgeAction typed by its request and response classes and returning a boolean. Four event names
 * (liveClose, liveInteractGameWindowChange, notifyGameCommentMsgEvent, notifyVoiceRecognizeEvent)
 * each have a Register and Unregister pair. Every Unregister method takes DefaultRequest, while
 * the Register methods take typed requests. Extending BridgeProxyBase brings the onCreate,
 * onResume, onPause and onDestroy hooks that implementations such as LiveInteractGameProxyDefault
 * override.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface LiveInteractGameProxy extends BridgeProxyBase {

    boolean doActionCloseLiveInteractGame(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);

    boolean doActionEnableVoiceRecognize(BridgeAction<EnableVoiceRecognizeReq, EnableVoiceRecognizeRes> bridgeAction);

    boolean doActionGetGameEncryptionUid(BridgeAction<GetGameEncryptionUidReq, GetGameEncryptionUidRsp> bridgeAction);

    /**
     * Takes no payload and answers with GetWindowModeRsp; changing the mode goes through
     * doActionSwitchLiveInteractGameDisplayMode instead.
     */
    boolean doActionGetLiveInteractGameDisplayMode(BridgeAction<DefaultRequest, GetWindowModeRsp> bridgeAction);

    boolean doActionLoadLiveInteractGameProgress(BridgeAction<LoadLiveInteractGameProgressReq, DefaultResponse> bridgeAction);

    /**
     * Registration takes a LiveCloseReq, but its counterpart doActionUnregisterliveClose takes
     * DefaultRequest.
     */
    boolean doActionRegisterliveClose(BridgeAction<LiveCloseReq, DefaultResponse> bridgeAction);

    boolean doActionRegisterliveInteractGameWindowChange(BridgeAction<LiveInteractGameWindowChangeReq, DefaultResponse> bridgeAction);

    boolean doActionRegisternotifyGameCommentMsgEvent(BridgeAction<NotifyCommentMsgEventReq, DefaultResponse> bridgeAction);

    /**
     * Uses NotifyCommentMsgEventReq as its request type, the same class the comment-message
     * registration takes.
     */
    boolean doActionRegisternotifyVoiceRecognizeEvent(BridgeAction<NotifyCommentMsgEventReq, DefaultResponse> bridgeAction);

    /**
     * Like doActionEnableVoiceRecognize and doActionGetGameEncryptionUid, pairs its own request
     * class with its own response class; all other actions except the display-mode getter answer
     * with DefaultResponse.
     */
    boolean doActionRoomMsgSetLiveShowInteractGame(BridgeAction<RoomMsgSetLiveShowInteractGameReq, RoomMsgSetLiveShowInteractGameRsp> bridgeAction);

    boolean doActionSetLiveRoomSlide(BridgeAction<SetLiveRoomSlideReq, DefaultResponse> bridgeAction);

    boolean doActionSwichGiftEffects(BridgeAction<SwichGiftEffectsReq, DefaultResponse> bridgeAction);

    boolean doActionSwitchLiveInteractGameDisplayMode(BridgeAction<SwitchLiveInteractGameDisplayModeReq, DefaultResponse> bridgeAction);

    boolean doActionUnregisterliveClose(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);

    boolean doActionUnregisterliveInteractGameWindowChange(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);

    boolean doActionUnregisternotifyGameCommentMsgEvent(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);

    boolean doActionUnregisternotifyVoiceRecognizeEvent(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);

    boolean doActionUpdateInteractGameWebViewHeight(BridgeAction<UpdateInteractGameWebViewHeightReq, DefaultResponse> bridgeAction);

    boolean doActionUpdateVideoFrame(BridgeAction<UpdateVideoFrameReq, DefaultResponse> bridgeAction);
}
