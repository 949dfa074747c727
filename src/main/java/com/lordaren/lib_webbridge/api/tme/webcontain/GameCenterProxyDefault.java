/*
 * Fallback implementation of GameCenterProxy. Most actions only log their request through WebLog
 * and return false without calling rspBack. The five Register/Unregister pairs differ: each adds
 * or removes one event name with the bridge context's proxy manager, answers with an empty
 * DefaultResponse, and returns true. The class keeps no state of its own, and the four lifecycle
 * hooks are empty, so it needs no order of calls.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Not final, so a subclass can override single actions and keep the logging defaults for the rest.
 */
public class GameCenterProxyDefault implements GameCenterProxy {

    /**
     * Log tag used by every action below, so all of this class's log lines can be filtered
     * together.
     */
    private static final String TAG = "GameCenterProxyDefault";

    /**
     * No fields to set up, so construction has no side effects.
     */
    public GameCenterProxyDefault() {
    }

    /**
     * Empty lifecycle hook; onCreate, onResume, onPause and onDestroy hold no resources here, so
     * calling them in any order or repeatedly changes nothing.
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

    /**
     * Pattern shared by every plain action in this class: log the request, return false, and never
     * touch action.rspBack, so no CreateGameRes is produced here.
     */
    @Override
    public boolean doActionCreateGame(BridgeAction<CreateGameReq, CreateGameRes> action) {
        // action.req must be non-null, because toString() is called on it directly; the same holds
        // for every action in this class.
        WebLog.i(TAG, "doActionCreateGame,req=" + action.req.toString());
        // False is the only result for this action; it leaves the request unanswered by this
        // class.
        return false;
    }

    @Override
    public boolean doActionJoinGame(BridgeAction<JoinGameReq, DefaultResponse> action) {
        // The log line gives the action name and the request's toString(), e.g.
        // "doActionJoinGame,req=" followed by that text.
        WebLog.i(TAG, "doActionJoinGame,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionChangeGame(BridgeAction<ChangeGameReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionChangeGame,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionCloseGameListView(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionCloseGameListView,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionRefreshMicList(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRefreshMicList,req=" + action.req.toString());
        return false;
    }

    /**
     * The request is only a DefaultRequest, yet the typed MicAccreditRsp response is never built
     * or sent here.
     */
    @Override
    public boolean doActionMicAccredit(BridgeAction<DefaultRequest, MicAccreditRsp> action) {
        WebLog.i(TAG, "doActionMicAccredit,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionEnableVoiceRecognizeInKtv(BridgeAction<EnableVoiceRecognizeInKtvReq, EnableVoiceRecognizeInKtvRes> action) {
        WebLog.i(TAG, "doActionEnableVoiceRecognizeInKtv,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionCheckMicPermission(BridgeAction<CheckMicPermissionReq, CheckMicPermissionRes> action) {
        WebLog.i(TAG, "doActionCheckMicPermission,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionEmitNativeGamePreload(BridgeAction<EmitNativeGamePreloadReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionEmitNativeGamePreload,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionEmitNativeDanmakuGameStart(BridgeAction<EmitNativeDanmakuGameStartReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionEmitNativeDanmakuGameStart,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionEmitNativeGameStart(BridgeAction<EmitNativeGameStartReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionEmitNativeGameStart,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionEmitGameClick(BridgeAction<EmitGameClickReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionEmitGameClick,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionEmitActPlayerVisible(BridgeAction<EmitActPlayerVisibleReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionEmitActPlayerVisible,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionEmitAccountPanelClose(BridgeAction<EmitAccountPanelCloseReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionEmitAccountPanelClose,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionSetAudioList(BridgeAction<SetAudioListReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetAudioList,req=" + action.req.toString());
        return false;
    }

    /**
     * Like the other actions that name a typed response, RequestAudioLinkRsp is never built; only
     * the log line is written.
     */
    @Override
    public boolean doActionRequestAudioLink(BridgeAction<RequestAudioLinkReq, RequestAudioLinkRsp> action) {
        WebLog.i(TAG, "doActionRequestAudioLink,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionRequestAudioMute(BridgeAction<RequestAudioMuteReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRequestAudioMute,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionRequestMicMute(BridgeAction<RequestMicMuteReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRequestMicMute,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionUpdateMicStatus(BridgeAction<UpdateMicStatusReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUpdateMicStatus,req=" + action.req.toString());
        return false;
    }

    /**
     * The request type SwitchDisableMike is used as it stands, with no Req suffix.
     */
    @Override
    public boolean doActionSwitchDisableMike(BridgeAction<SwitchDisableMike, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSwitchDisableMike,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionSwitchBlockUserMessage(BridgeAction<SwitchBlockUserMessageReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSwitchBlockUserMessage,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionGetBlockUserMessageStatus(BridgeAction<DefaultRequest, GetBlockUserMessageStatusRsp> action) {
        WebLog.i(TAG, "doActionGetBlockUserMessageStatus,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionGetDrawPosition(BridgeAction<DefaultRequest, GetDrawPositionRsp> action) {
        WebLog.i(TAG, "doActionGetDrawPosition,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionGetLiveMikeId(BridgeAction<DefaultRequest, GetLiveMikeIdRsp> action) {
        WebLog.i(TAG, "doActionGetLiveMikeId,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionSetMicIconDisabled(BridgeAction<SetMicIconDisabledReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetMicIconDisabled,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionSwitchAllMikeStatus(BridgeAction<SwitchAllMikeStatusReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSwitchAllMikeStatus,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionExitGameRoom(BridgeAction<ExitGameRoomReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionExitGameRoom,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionForceBlockUserMic(BridgeAction<ForcBlockUserMicReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionForceBlockUserMic,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionForceBlockUserMessage(BridgeAction<ForceBlockUserMessageReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionForceBlockUserMessage,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionGetRoomMuteState(BridgeAction<DefaultRequest, GetRoomMuteStateRsp> action) {
        WebLog.i(TAG, "doActionGetRoomMuteState,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionNotifyRoomMuteState(BridgeAction<NotifyRoomMuteStateReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionNotifyRoomMuteState,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionEmitAudioRestriction(BridgeAction<EmitAudioRestrictionReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionEmitAudioRestriction,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionGetRoomMicInfo(BridgeAction<GetRoomMicInfoReq, GetRoomMicInfoRsp> action) {
        WebLog.i(TAG, "doActionGetRoomMicInfo,req=" + action.req.toString());
        return false;
    }

    /**
     * First of the five register handlers. Each one logs, records a fixed event name with the
     * proxy manager, replies with an empty DefaultResponse and returns true. The request's own
     * fields appear only in the log line.
     */
    @Override
    public boolean doActionRegisternotifyVoiceRecognizeEventInKtv(BridgeAction<NotifyCommentMsgEventInKtvReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisternotifyVoiceRecognizeEventInKtv,req=" + action.req.toString());
		// The name is passed as a literal and must match the exact spelling other code uses for
		// this event, since a differing string would register a different name.
		action.bridgeContext.getProxyManager().setEventRegister("notifyVoiceRecognizeEventInKtv");
        // The empty reply is sent after the name is recorded, so the page is answered only once
        // registration has been requested.
        action.rspBack.callback(new DefaultResponse());
        // True here, unlike the plain actions, because this method has already answered through
        // rspBack.
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyVoiceRecognizeEventInKtv(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisternotifyVoiceRecognizeEventInKtv,req=" + action.req.toString());
		// Removes the same literal name that doActionRegisternotifyVoiceRecognizeEventInKtv adds;
		// the two strings must stay identical for the pair to cancel out.
		action.bridgeContext.getProxyManager().setEventUnRegister("notifyVoiceRecognizeEventInKtv");
        // Replies even if the name was never registered, because nothing is checked first.
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifyMicInfoEvent(BridgeAction<NotifyMicInfoEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisternotifyMicInfoEvent,req=" + action.req.toString());
		// The mic info event name is recorded the same way, with the request's
		// NotifyMicInfoEventReq fields ignored.
		action.bridgeContext.getProxyManager().setEventRegister("notifyMicInfoEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyMicInfoEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisternotifyMicInfoEvent,req=" + action.req.toString());
		// Removes "notifyMicInfoEvent", the counterpart of the registration above.
		action.bridgeContext.getProxyManager().setEventUnRegister("notifyMicInfoEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifySpeakingStateEvent(BridgeAction<NotifySpeakingStateEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisternotifySpeakingStateEvent,req=" + action.req.toString());
		// The speaking state event uses the same register-then-reply order.
		action.bridgeContext.getProxyManager().setEventRegister("notifySpeakingStateEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifySpeakingStateEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisternotifySpeakingStateEvent,req=" + action.req.toString());
		// Removes "notifySpeakingStateEvent"; the reply is sent whatever the removal does.
		action.bridgeContext.getProxyManager().setEventUnRegister("notifySpeakingStateEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisterktvWindowChange(BridgeAction<KtvWindowChangeReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterktvWindowChange,req=" + action.req.toString());
		// This event name has no "notify" prefix, "ktvWindowChange", and the unregister below must
		// use the same spelling.
		action.bridgeContext.getProxyManager().setEventRegister("ktvWindowChange");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisterktvWindowChange(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterktvWindowChange,req=" + action.req.toString());
		// Removes "ktvWindowChange", matching the literal registered above.
		action.bridgeContext.getProxyManager().setEventUnRegister("ktvWindowChange");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifyLinkStateEvent(BridgeAction<NotifyLinkStateEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisternotifyLinkStateEvent,req=" + action.req.toString());
		// Last registration pair, for the link state event, built the same way as the others.
		action.bridgeContext.getProxyManager().setEventRegister("notifyLinkStateEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyLinkStateEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisternotifyLinkStateEvent,req=" + action.req.toString());
		// Removes "notifyLinkStateEvent" and then replies with an empty DefaultResponse, returning
		// true.
		action.bridgeContext.getProxyManager().setEventUnRegister("notifyLinkStateEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

}
