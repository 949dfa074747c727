/*
 * Default MultiMikeProxy for the multi-mike (same-screen) bridge: each handler first logs its
 * action name and request, then either declines the action or answers it itself. Plain actions,
 * such as invites, replies, settings, media authorisation and panel openers, return false without
 * touching rspBack. Eight event names each have a register and an unregister handler. These record
 * or drop the name on the context's proxy manager, reply at once with an empty DefaultResponse and
 * return true. The lifecycle hooks are empty, so the class holds no state beyond its log tag, and
 * each call depends only on the action passed in.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

//默认扩展实现,只打印日志,事件注册/反注册直接回包

//多人同屏
public class MultiMikeProxyDefault  implements MultiMikeProxy {

    /**
     * Log tag for every WebLog line written by this class.
     */
    private static final String TAG = "MultiMikeProxyDefault";

    /**
     * onCreate, onResume, onPause and onDestroy all have empty bodies, so event names registered
     * through the proxy manager are not cleared by this class when the page is destroyed.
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
     * 请求主播同屏邀请
     *
     * @return false不拦截
     */
    @Override
    public boolean doActionInviteAnchor(BridgeAction<InviteAnchorRicherInfoReq, DefaultResponse> action) {
        // req.toString() runs before anything else, so action.req must not be null; a null request
        // throws here and the method returns nothing.
        WebLog.i(TAG, "doActionInviteAnchor" + ",req=" + action.req.toString());
        // Declining means this method never calls rspBack, so no reply is produced by this
        // default.
        return false;
    }

    /**
     * 回包同屏请求
     *
     * @return false不拦截
     */
    @Override
    public boolean doActionAnswerMikeApply(BridgeAction<AnswerMikeApplyRicherInfoReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionAnswerMikeApply" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 注册业务拦截 doActionRegisterCheckMikeRspEvent
     */
    @Override
    public boolean doActionRegisterCheckMikeRspEvent(BridgeAction<CheckMikeReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterCheckMikeRspEvent" + ",req=" + action.req.toString());
        // Registration uses only the fixed name string; the CheckMikeReq fields are logged but
        // never read. The matching unregister handler must pass the identical, case-sensitive
        // string.
        action.bridgeContext.getProxyManager().setEventRegister("CheckMikeRspEvent");
        // The reply goes out after the name is recorded, so the event is already registered by the
        // time the page sees the acknowledgment. The reply is a fresh empty DefaultResponse with
        // no payload.
        action.rspBack.callback(new DefaultResponse());
        // Returning true marks the action as handled here, since the reply has already been sent.
        return true;
    }

    /**
     * 反注册业务拦截 doActionUnregisterCheckMikeRspEvent
     */
    @Override
    public boolean doActionUnregisterCheckMikeRspEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterCheckMikeRspEvent" + ",req=" + action.req.toString());
        // Unregistering takes a DefaultRequest rather than the CheckMikeReq used for registering;
        // only the name string links the two calls.
        action.bridgeContext.getProxyManager().setEventUnRegister("CheckMikeRspEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 设置主麦位展示用户
     *
     * @return false不拦截
     */
    @Override
    public boolean doActionSetMainMikeDisplayUser(BridgeAction<SetMainMikeDisplayUserReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetMainMikeDisplayUser" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 更新演唱设置
     * @return false 不拦截
     */
    @Override
    public boolean doActionUpdateSetting(BridgeAction<UpdateSettingReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUpdateSetting" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * @return false不拦截
     */
    @Override
    public boolean doActionOpenBeautyFilter(BridgeAction<DefaultRequest, OpenBeautyFilterRsp> action) {
        // The declared response type is OpenBeautyFilterRsp, but this default builds no response
        // for it.
        WebLog.i(TAG, "doActionOpenBeautyFilter" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * @return false不拦截
     */
    @Override
    public boolean doActionOpenMikeSettingPanel(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionOpenMikeSettingPanel" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 打开礼物匹配对战
     *
     * @return false不拦截
     */
    @Override
    public boolean doActionOpenGiftMatchBattle(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionOpenGiftMatchBattle" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 随机匹配邀请主播
     *
     * @return false不拦截
     */
    @Override
    public boolean doActionOpenAnchorRandomMatch(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionOpenAnchorRandomMatch" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 注册关闭同屏webview事件
     */
    @Override
    public boolean doActionRegisterCloseMultiMikeWebview(BridgeAction<CloseMultiMikeWebviewReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterCloseMultiMikeWebview" + ",req=" + action.req.toString());
        // This event name is CloseMultiMikeWebview, without the Event suffix that most other names
        // here carry; the register and unregister handlers must keep exactly this string.
        action.bridgeContext.getProxyManager().setEventRegister("CloseMultiMikeWebview");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * Undoes doActionRegisterCloseMultiMikeWebview: it drops the same name, acknowledges with an
     * empty response and returns true.
     */
    @Override
    public boolean doActionUnregisterCloseMultiMikeWebview(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterCloseMultiMikeWebview" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventUnRegister("CloseMultiMikeWebview");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 注册PK消息广播事件
     */
    @Override
    public boolean doActionRegisterPKBroadcastMsgEvent(BridgeAction<PKBroadcastMsgReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterPKBroadcastMsgEvent" + ",req=" + action.req.toString());
        // PKBroadcastMsgEvent and PKWaitMsgEvent are separate names, so each needs its own
        // register and unregister call.
        action.bridgeContext.getProxyManager().setEventRegister("PKBroadcastMsgEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 注册PK等待消息事件
     */
    @Override
    public boolean doActionRegisterPKWaitMsgEvent(BridgeAction<PKWaitMsgReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterPKWaitMsgEvent" + ",req=" + action.req.toString());
        // The PKWaitMsgReq fields are only logged; they do not change which name gets registered.
        action.bridgeContext.getProxyManager().setEventRegister("PKWaitMsgEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 反注册PK等待消息事件
     */
    @Override
    public boolean doActionUnregisterPKWaitMsgEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterPKWaitMsgEvent" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventUnRegister("PKWaitMsgEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
    /**
     * 反注册PK消息广播事件
     */
    @Override
    public boolean doActionUnregisterPKBroadcastMsgEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        // Mirrors doActionRegisterPKBroadcastMsgEvent above, even though it is declared after the
        // PK wait pair.
        WebLog.i(TAG, "doActionUnregisterPKBroadcastMsgEvent" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventUnRegister("PKBroadcastMsgEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }



    /**
     * 媒体授权
     *
     * @return false不拦截
     */
    @Override
    public boolean doActionMediaAccredit(BridgeAction<MediaAccreditReq, MediaAccreditRsp> action) {
        // MediaAccreditRsp is declared as the response type, but this default never fills it in.
        WebLog.i(TAG, "doActionMediaAccredit" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 发送媒体蒙版
     */
    @Override
    public boolean doActionSendMediaMask(BridgeAction<SendMediaMaskReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSendMediaMask" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 发送麦位id
     */
    @Override
    public boolean doActionSendMikeId(BridgeAction<SendMikeIdReq, SendMikeIdRsp> action) {
        WebLog.i(TAG, "doActionSendMikeId" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 老主播PK邀请
     */
    @Override
    public boolean doActionInviteOldAnchorPk(BridgeAction<InviteOldAnchorPkReq, InviteOldAnchorPkRsp> action) {
        // Both old-anchor PK methods declare typed responses, yet they only log and decline.
        WebLog.i(TAG, "doActionInviteOldAnchorPk" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 回复老主播PK邀请
     */
    @Override
    public boolean doActionAnswerMikeOldAnchorPk(BridgeAction<AnswerMikeOldAnchorPkReq, AnswerMikeOldAnchorPkRsp> action) {
        WebLog.i(TAG, "doActionAnswerMikeOldAnchorPk" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 获取观众管理信息
     */
    @Override
    public boolean doActionGetAudienceManageInfo(BridgeAction<DefaultRequest, GetAudienceManageInfoRsp> action) {
        WebLog.i(TAG, "doActionGetAudienceManageInfo" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 注册 直播间点歌列表变化事件
     */
    @Override
    public boolean doActionRegisterUpdateOrderListEvent(BridgeAction<UpdateOrderListEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterUpdateOrderListEvent" + ",req=" + action.req.toString());
        // The order-list, order-song-status, apply-list and pending-mike names mix leading letter
        // case, for example UpdateOrderListEvent against liveOrderSongStatusEvent. Each
        // register/unregister pair uses the same spelling, so edit both sides together.
        action.bridgeContext.getProxyManager().setEventRegister("UpdateOrderListEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 反注册 直播间点歌列表变化事件
     */
    @Override
    public boolean doActionUnregisterUpdateOrderListEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterUpdateOrderListEvent" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventUnRegister("UpdateOrderListEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 注册 直播间点歌状态事件
     */
    @Override
    public boolean doActionRegisterliveOrderSongStatusEvent(BridgeAction<LiveOrderSongStatusReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterliveOrderSongStatusEvent" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventRegister("liveOrderSongStatusEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 反注册 直播间点歌状态事件
     */
    @Override
    public boolean doActionUnregisterliveOrderSongStatusEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterliveOrderSongStatusEvent" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventUnRegister("liveOrderSongStatusEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 注册 刷新申请列表事件
     */
    @Override
    public boolean doActionRegisterrefreshApplyListEvent(BridgeAction<RefreshApplyListEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterrefreshApplyListEvent" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventRegister("refreshApplyListEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 反注册 刷新申请列表事件
     */
    @Override
    public boolean doActionUnregisterrefreshApplyListEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterrefreshApplyListEvent" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventUnRegister("refreshApplyListEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 注册 更新待上麦事件
     */
    @Override
    public boolean doActionRegisterupdatePendingMikeEvent(BridgeAction<UpdatePendingMikeEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterupdatePendingMikeEvent" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventRegister("updatePendingMikeEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 反注册 更新待上麦事件
     */
    @Override
    public boolean doActionUnregisterupdatePendingMikeEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterupdatePendingMikeEvent" + ",req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventUnRegister("updatePendingMikeEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * 发送随机匹配信息
     */
    @Override
    public boolean doActionSendRandomMatchInfo(BridgeAction<SendRandomMatchInfoReq, SendRandomMatchInfoRsp> action) {
        // SendRandomMatchInfoRsp is declared as the response type, but no response is built here.
        WebLog.i(TAG, "doActionSendRandomMatchInfo" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 回复同屏/PK申请
     */
    @Override
    public boolean doActionAnswerMikeApply2(BridgeAction<InviteAnchor2Req, DefaultResponse> action) {
        // Takes InviteAnchor2Req, the same request type as doActionInviteAnchor2 below, whereas
        // doActionAnswerMikeApply uses AnswerMikeApplyRicherInfoReq.
        WebLog.i(TAG, "doActionAnswerMikeApply2" + ",req=" + action.req.toString());
        return false;
    }

    /**
     * 同屏邀请
     */
    @Override
    public boolean doActionInviteAnchor2(BridgeAction<InviteAnchor2Req, DefaultResponse> action) {
        WebLog.i(TAG, "doActionInviteAnchor2" + ",req=" + action.req.toString());
        return false;
    }

}
