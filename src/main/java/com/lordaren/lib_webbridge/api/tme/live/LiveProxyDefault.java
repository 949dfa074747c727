/*
 * Answers the live-room actions that a web page sends through the bridge, as the fallback
 * implementation of LiveProxy. Every handler first logs its request under TAG. The handlers whose
 * names continue in lowercase after Register or Unregister add or remove an event name on the
 * context's proxy manager, then reply with an empty DefaultResponse through rspBack and return
 * true. All other handlers only log and return false without replying, and the four lifecycle
 * hooks do nothing.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Holds no instance state, so each handler depends only on the BridgeAction passed to it.
 */
public class LiveProxyDefault implements LiveProxy{

    /**
     * Log tag shared by every handler's request log line.
     */
    private static final String TAG = "LiveProxyDefault";

    /**
     * The lifecycle hooks are empty, so event names added through setEventRegister are left as
     * they are when onDestroy runs here.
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

    @Override
    public boolean doActionPauseCaptureVideo(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Every handler builds its log line from req.toString(), so req must be non-null when any
        // action reaches this class.
        WebLog.i(TAG, "doActionPauseCaptureVideo,req=" + bridgeAction.req.toString());
        // Returns false and never calls rspBack, so this class sends no reply for this action; the
        // same holds for each other log-only handler below.
        return false;
    }

    @Override
    public boolean doActionPauseRenderVideoStream(BridgeAction<RenderVideoStreamReq,DefaultResponse> bridgeAction) {
        // The isHideOtherAnchorStream flag is not read, so stream rendering is not changed here.
        WebLog.i(TAG, "doActionPauseRenderVideoStream,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionQuicklyComment(BridgeAction<QuicklyCommentReq,DefaultResponse> bridgeAction) {
        // The comment text in req is logged but not posted anywhere.
        WebLog.i(TAG, "doActionQuicklyComment,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionRegisterCommentKeywordListener(BridgeAction<RegisterCommentKeywordsReq,DefaultResponse> bridgeAction) {
        // This capitalised variant only logs and returns false; the keyword list and pattern in
        // its request are not stored, and the registration itself happens only in
        // doActionRegistercommentKeywordListener below.
        WebLog.i(TAG, "doActionRegisterCommentKeywordListener,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionRegistercommentKeywordListener(BridgeAction<CommentKeywordReq,DefaultResponse> bridgeAction) {
        // Registers commentKeywordListener before answering, so the registration is already
        // recorded when the page receives its reply; the request body is not read.
        WebLog.i(TAG, "doActionRegistercommentKeywordListener,req=" + bridgeAction.req.toString());
        //1、监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("commentKeywordListener");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        // Returns true only after the reply has gone out through rspBack, unlike the log-only
        // handlers.
        return true;
    }

    @Override
    public boolean doActionRegisterliveGameSwitchListener(BridgeAction<LiveGameSwitchListenerReq,DefaultResponse> bridgeAction) {
        // Uses the same literal name, liveGameSwitchListener, as
        // doActionUnregisterliveGameSwitchListener, so both strings must change together.
        WebLog.i(TAG, "doActionRegisterliveGameSwitchListener,req=" + bridgeAction.req.toString());
        //1、监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("liveGameSwitchListener");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifyAppear(BridgeAction<NotifyAppearReq,DefaultResponse> bridgeAction) {
        // The name passed here equals NotifyAppearRspEventMsg.EVENT_NAME; keep the two strings
        // identical when renaming either.
        WebLog.i(TAG, "doActionRegisternotifyAppear,req=" + bridgeAction.req.toString());
        //1、监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("notifyAppear");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifyContentOffsetY(BridgeAction<NotifyContentOffsetYReq,DefaultResponse> bridgeAction) {
        // The name passed here equals NotifyContentOffsetYRspEventMsg.EVENT_NAME; keep them
        // identical.
        WebLog.i(TAG, "doActionRegisternotifyContentOffsetY,req=" + bridgeAction.req.toString());
        //1、监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("notifyContentOffsetY");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifyDisappear(BridgeAction<NotifyDisappearReq,DefaultResponse> bridgeAction) {
        // The name passed here equals NotifyDisappearRspEventMsg.EVENT_NAME; keep them identical.
        WebLog.i(TAG, "doActionRegisternotifyDisappear,req=" + bridgeAction.req.toString());
        //1、监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("notifyDisappear");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifyScrollEnabled(BridgeAction<NotifyScrollEnabledReq,DefaultResponse> bridgeAction) {
        // The name passed here equals NotifyScrollEnabledRspEventMsg.EVENT_NAME; keep them
        // identical.
        WebLog.i(TAG, "doActionRegisternotifyScrollEnabled,req=" + bridgeAction.req.toString());
        //1、监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("notifyScrollEnabled");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegisternotifyiThemeId(BridgeAction<NotifyiThemeIdReq,DefaultResponse> bridgeAction) {
        // The name passed here equals NotifyiThemeIdRspEventMsg.EVENT_NAME; keep them identical.
        WebLog.i(TAG, "doActionRegisternotifyiThemeId,req=" + bridgeAction.req.toString());
        //1、监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("notifyiThemeId");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionResumeCaptureVideo(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Log-only counterpart of doActionPauseCaptureVideo; capture is not resumed here.
        WebLog.i(TAG, "doActionResumeCaptureVideo,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionResumeRenderVideoStream(BridgeAction<RenderVideoStreamReq,DefaultResponse> bridgeAction) {
        // Log-only counterpart of doActionPauseRenderVideoStream, taking the same
        // RenderVideoStreamReq type.
        WebLog.i(TAG, "doActionResumeRenderVideoStream,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionSendCurrentPositionInfo(BridgeAction<SendCurrentPositionInfo,DefaultResponse> bridgeAction) {
        // The isTop and offsetY fields are not read; the action is only logged.
        WebLog.i(TAG, "doActionSendCurrentPositionInfo,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionSendGetDataFinish(BridgeAction<SendGetDataFinish,DefaultResponse> bridgeAction) {
        // The isFinish flag is not read; the action is only logged.
        WebLog.i(TAG, "doActionSendGetDataFinish,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionSendRegisterFinish(BridgeAction<SendRegisterFinish,DefaultResponse> bridgeAction) {
        // The isFinish flag is not read; the action is only logged.
        WebLog.i(TAG, "doActionSendRegisterFinish,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionSendSpeakerConf(BridgeAction<SpeakerConfReq,DefaultResponse> bridgeAction) {
        // The speaker config string is not applied; the action is only logged.
        WebLog.i(TAG, "doActionSendSpeakerConf,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionSendToGetiThemeId(BridgeAction<DefaultRequest,SendToGetiThemeIdRsp> bridgeAction) {
        // Returns false without building a SendToGetiThemeIdRsp, so no theme id is sent back from
        // this class.
        WebLog.i(TAG, "doActionSendToGetiThemeId,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionUnregisterCommentKeywordListener(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // This capitalised variant only logs; removal of commentKeywordListener is done by
        // doActionUnregistercommentKeywordListener below.
        WebLog.i(TAG, "doActionUnregisterCommentKeywordListener,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionUnregistercommentKeywordListener(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Removes the same literal name that doActionRegistercommentKeywordListener adds, then
        // replies; unregister requests are plain DefaultRequest and carry no listener-specific
        // data.
        WebLog.i(TAG, "doActionUnregistercommentKeywordListener,req=" + bridgeAction.req.toString());
        //1、取停止监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("commentKeywordListener");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisterliveGameSwitchListener(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Removes liveGameSwitchListener, matching the name added by its register handler, then
        // replies and returns true.
        WebLog.i(TAG, "doActionUnregisterliveGameSwitchListener,req=" + bridgeAction.req.toString());
        //1、取停止监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("liveGameSwitchListener");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyAppear(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Removes notifyAppear, matching NotifyAppearRspEventMsg.EVENT_NAME, then replies.
        WebLog.i(TAG, "doActionUnregisternotifyAppear,req=" + bridgeAction.req.toString());
        //1、取停止监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("notifyAppear");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyContentOffsetY(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Removes notifyContentOffsetY, matching its event message's EVENT_NAME, then replies.
        WebLog.i(TAG, "doActionUnregisternotifyContentOffsetY,req=" + bridgeAction.req.toString());
        //1、取停止监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("notifyContentOffsetY");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyDisappear(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Removes notifyDisappear, matching its event message's EVENT_NAME, then replies.
        WebLog.i(TAG, "doActionUnregisternotifyDisappear,req=" + bridgeAction.req.toString());
        //1、取停止监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("notifyDisappear");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyScrollEnabled(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Removes notifyScrollEnabled, matching its event message's EVENT_NAME, then replies.
        WebLog.i(TAG, "doActionUnregisternotifyScrollEnabled,req=" + bridgeAction.req.toString());
        //1、取停止监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("notifyScrollEnabled");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregisternotifyiThemeId(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction) {
        // Removes notifyiThemeId, matching its event message's EVENT_NAME, then replies.
        WebLog.i(TAG, "doActionUnregisternotifyiThemeId,req=" + bridgeAction.req.toString());
        //1、取停止监听事件
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("notifyiThemeId");
        //2、回调响应
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }


}
