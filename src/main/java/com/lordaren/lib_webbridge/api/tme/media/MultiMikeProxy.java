/*
 * Lists the web-callable multi-mike actions an implementer must handle, each receiving a
 * BridgeAction typed by its request and response. One group covers invitations, mike answers,
 * matching, panels and media settings. The rest are eight register and unregister pairs, one per
 * event name pushed by MultiMikeEventDefault. Each register call takes a typed request, while each
 * unregister call takes DefaultRequest.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface MultiMikeProxy extends BridgeProxyBase {


    /**
     * Takes no request payload (DefaultRequest) but returns typed audience management data.
     */
    boolean doActionGetAudienceManageInfo(BridgeAction<DefaultRequest, GetAudienceManageInfoRsp> action);

    boolean doActionInviteAnchor(BridgeAction<InviteAnchorRicherInfoReq, DefaultResponse> action);

    boolean doActionInviteAnchor2(BridgeAction<InviteAnchor2Req, DefaultResponse> action);

    /**
     * The two OldAnchorPk actions are the only invite or answer actions with a typed response; the
     * other four return DefaultResponse.
     */
    boolean doActionInviteOldAnchorPk(BridgeAction<InviteOldAnchorPkReq, InviteOldAnchorPkRsp> action);

    boolean doActionAnswerMikeApply(BridgeAction<AnswerMikeApplyRicherInfoReq, DefaultResponse> action);

    /**
     * Reuses InviteAnchor2Req as its request type, the same one doActionInviteAnchor2 takes.
     */
    boolean doActionAnswerMikeApply2(BridgeAction<InviteAnchor2Req, DefaultResponse> action);

    boolean doActionAnswerMikeOldAnchorPk(BridgeAction<AnswerMikeOldAnchorPkReq, AnswerMikeOldAnchorPkRsp> action);

    boolean doActionMediaAccredit(BridgeAction<MediaAccreditReq, MediaAccreditRsp> action);

    /**
     * This action, doActionOpenGiftMatchBattle and doActionOpenMikeSettingPanel all use
     * DefaultRequest and DefaultResponse, so they exchange no typed payload in either direction.
     */
    boolean doActionOpenAnchorRandomMatch(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionSendRandomMatchInfo(BridgeAction<SendRandomMatchInfoReq, SendRandomMatchInfoRsp> action);

    boolean doActionOpenGiftMatchBattle(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionOpenMikeSettingPanel(BridgeAction<DefaultRequest, DefaultResponse> action);

    /**
     * Unlike the neighbouring Open actions, this one returns a typed response,
     * OpenBeautyFilterRsp.
     */
    boolean doActionOpenBeautyFilter(BridgeAction<DefaultRequest, OpenBeautyFilterRsp> action);

    boolean doActionSendMediaMask(BridgeAction<SendMediaMaskReq, DefaultResponse> action);

    boolean doActionSendMikeId(BridgeAction<SendMikeIdReq, SendMikeIdRsp> action);

    boolean doActionUpdateSetting(BridgeAction<UpdateSettingReq, DefaultResponse> action);

    boolean doActionSetMainMikeDisplayUser(BridgeAction<SetMainMikeDisplayUserReq, DefaultResponse> action);

    /**
     * CheckMikeReq carries the registration details for the CheckMikeRspEvent name; the unregister
     * call that follows needs no payload.
     */
    boolean doActionRegisterCheckMikeRspEvent(BridgeAction<CheckMikeReq, DefaultResponse> action);

    boolean doActionUnregisterCheckMikeRspEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionRegisterCloseMultiMikeWebview(BridgeAction<CloseMultiMikeWebviewReq, DefaultResponse> action);

    boolean doActionUnregisterCloseMultiMikeWebview(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionRegisterPKWaitMsgEvent(BridgeAction<PKWaitMsgReq, DefaultResponse> action);

    boolean doActionUnregisterPKWaitMsgEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionRegisterPKBroadcastMsgEvent(BridgeAction<PKBroadcastMsgReq, DefaultResponse> action);

    boolean doActionUnregisterPKBroadcastMsgEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionRegisterUpdateOrderListEvent(BridgeAction<UpdateOrderListEventReq, DefaultResponse> action);

    boolean doActionUnregisterUpdateOrderListEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

    /**
     * The lower-case refreshApplyList in this name mirrors the refreshApplyListEvent event name,
     * as do the liveOrderSongStatus and updatePendingMike pairs below.
     */
    boolean doActionRegisterrefreshApplyListEvent(BridgeAction<RefreshApplyListEventReq, DefaultResponse> action);

    boolean doActionUnregisterrefreshApplyListEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionRegisterliveOrderSongStatusEvent(BridgeAction<LiveOrderSongStatusReq, DefaultResponse> action);

    boolean doActionUnregisterliveOrderSongStatusEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionRegisterupdatePendingMikeEvent(BridgeAction<UpdatePendingMikeEventReq, DefaultResponse> action);

    boolean doActionUnregisterupdatePendingMikeEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

}
