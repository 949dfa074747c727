/*
 * Declares one handler per game-center bridge action, each receiving a BridgeAction typed by its
 * request and response classes. DefaultRequest stands for actions with no specific input, and
 * DefaultResponse for actions returning no specific data. Register and Unregister pairs exist for
 * the five event names that GameCenterEventDefault sends: link state, speaking state, mic info,
 * voice recognition in KTV and KTV window change. Each handler returns a boolean.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface  GameCenterProxy extends BridgeProxyBase {

    /**
     * Uses the shared default types at both ends, so this action carries no action-specific data
     * in either direction.
     */
    boolean doActionRefreshMicList(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionSwitchDisableMike(BridgeAction<SwitchDisableMike, DefaultResponse> action);
    
    boolean doActionEmitNativeDanmakuGameStart(BridgeAction<EmitNativeDanmakuGameStartReq, DefaultResponse> action);
    
    boolean doActionSetMicIconDisabled(BridgeAction<SetMicIconDisabledReq, DefaultResponse> action);
    
    boolean doActionSetAudioList(BridgeAction<SetAudioListReq, DefaultResponse> action);
    
    /**
     * Related by name to the event that GameCenterEventDefault.sendnotifyVoiceRecognizeEventInKtv
     * emits. Its result type is specific to this action rather than DefaultResponse.
     */
    boolean doActionEnableVoiceRecognizeInKtv(BridgeAction<EnableVoiceRecognizeInKtvReq, EnableVoiceRecognizeInKtvRes> action);
    
    boolean doActionEmitAudioRestriction(BridgeAction<EmitAudioRestrictionReq, DefaultResponse> action);
    
    /**
     * Concerns the ktvWindowChange event. The matching unregister action takes only a
     * DefaultRequest, so undoing the registration needs no request fields.
     */
    boolean doActionRegisterktvWindowChange(BridgeAction<KtvWindowChangeReq, DefaultResponse> action);
    
    /**
     * Query with no input: DefaultRequest in, and the state comes back in GetRoomMuteStateRsp.
     */
    boolean doActionGetRoomMuteState(BridgeAction<DefaultRequest, GetRoomMuteStateRsp> action);
    
    boolean doActionGetDrawPosition(BridgeAction<DefaultRequest, GetDrawPositionRsp> action);
    
    boolean doActionEmitActPlayerVisible(BridgeAction<EmitActPlayerVisibleReq, DefaultResponse> action);
    
    boolean doActionSwitchAllMikeStatus(BridgeAction<SwitchAllMikeStatusReq, DefaultResponse> action);
    
    /**
     * Both ends are typed here, unlike most actions in this interface, which reply with
     * DefaultResponse.
     */
    boolean doActionRequestAudioLink(BridgeAction<RequestAudioLinkReq, RequestAudioLinkRsp> action);
    
    boolean doActionGetBlockUserMessageStatus(BridgeAction<DefaultRequest, GetBlockUserMessageStatusRsp> action);
    
    /**
     * Unregister actions take DefaultRequest, while the matching register action takes
     * NotifySpeakingStateEventReq.
     */
    boolean doActionUnregisternotifySpeakingStateEvent(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionGetLiveMikeId(BridgeAction<DefaultRequest, GetLiveMikeIdRsp> action);
    
    boolean doActionEmitAccountPanelClose(BridgeAction<EmitAccountPanelCloseReq, DefaultResponse> action);
    
    boolean doActionSwitchBlockUserMessage(BridgeAction<SwitchBlockUserMessageReq, DefaultResponse> action);
    
    boolean doActionNotifyRoomMuteState(BridgeAction<NotifyRoomMuteStateReq, DefaultResponse> action);
    
    boolean doActionEmitNativeGameStart(BridgeAction<EmitNativeGameStartReq, DefaultResponse> action);
    
    boolean doActionUnregisterktvWindowChange(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionGetRoomMicInfo(BridgeAction<GetRoomMicInfoReq, GetRoomMicInfoRsp> action);
    
    boolean doActionEmitGameClick(BridgeAction<EmitGameClickReq, DefaultResponse> action);
    
    boolean doActionForceBlockUserMessage(BridgeAction<ForceBlockUserMessageReq, DefaultResponse> action);
    
    /**
     * Concerns notifyMicInfoEvent, which GameCenterEventDefault.sendnotifyMicInfoEvent emits.
     */
    boolean doActionRegisternotifyMicInfoEvent(BridgeAction<NotifyMicInfoEventReq, DefaultResponse> action);
    
    boolean doActionMicAccredit(BridgeAction<DefaultRequest, MicAccreditRsp> action);
    
    boolean doActionRequestAudioMute(BridgeAction<RequestAudioMuteReq, DefaultResponse> action);
    
    boolean doActionForceBlockUserMic(BridgeAction<ForcBlockUserMicReq, DefaultResponse> action);
    
    boolean doActionExitGameRoom(BridgeAction<ExitGameRoomReq, DefaultResponse> action);
    
    /**
     * Counterpart of doActionUnregisternotifyVoiceRecognizeEventInKtv, which takes only
     * DefaultRequest.
     */
    boolean doActionRegisternotifyVoiceRecognizeEventInKtv(BridgeAction<NotifyCommentMsgEventInKtvReq, DefaultResponse> action);
    
    /**
     * Creating a game returns CreateGameRes, whereas changing and joining a game reply with
     * DefaultResponse only.
     */
    boolean doActionCreateGame(BridgeAction<CreateGameReq, CreateGameRes> action);
    
    boolean doActionUnregisternotifyVoiceRecognizeEventInKtv(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionUnregisternotifyMicInfoEvent(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionChangeGame(BridgeAction<ChangeGameReq, DefaultResponse> action);
    
    boolean doActionJoinGame(BridgeAction<JoinGameReq, DefaultResponse> action);
    
    /**
     * The permission result comes back in CheckMicPermissionRes instead of the default response.
     */
    boolean doActionCheckMicPermission(BridgeAction<CheckMicPermissionReq, CheckMicPermissionRes> action);
    
    boolean doActionEmitNativeGamePreload(BridgeAction<EmitNativeGamePreloadReq, DefaultResponse> action);
    
    /**
     * Concerns notifySpeakingStateEvent. Undo with doActionUnregisternotifySpeakingStateEvent.
     */
    boolean doActionRegisternotifySpeakingStateEvent(BridgeAction<NotifySpeakingStateEventReq, DefaultResponse> action);
    
    boolean doActionRequestMicMute(BridgeAction<RequestMicMuteReq, DefaultResponse> action);
    
    boolean doActionUpdateMicStatus(BridgeAction<UpdateMicStatusReq, DefaultResponse> action);
    
    /**
     * Concerns notifyLinkStateEvent, sent by GameCenterEventDefault.sendnotifyLinkStateEvent.
     */
    boolean doActionRegisternotifyLinkStateEvent(BridgeAction<NotifyLinkStateEventReq, DefaultResponse> action);
    
    boolean doActionCloseGameListView(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    /**
     * Counterpart of doActionRegisternotifyLinkStateEvent, and like the other unregister actions
     * takes no request fields.
     */
    boolean doActionUnregisternotifyLinkStateEvent(BridgeAction<DefaultRequest, DefaultResponse> action);
}
