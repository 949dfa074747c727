/*
 * Answers calls from the web bridge's common action set with default behavior: each doAction
 * handler logs its request under TAG and, except for the pay-done event pair, returns false
 * without sending a response. The register and unregister handlers for the pay-done event are the
 * only ones that change shared state. They toggle the event name on the proxy manager held by the
 * action's bridge context, reply with an empty DefaultResponse through rspBack and return true.
 * The four lifecycle hooks do nothing.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmeCommonProxyDefault implements TmeCommonProxy {
    /**
     * Log tag shared by every handler's WebLog call.
     */
    private static final String TAG = "TmeCommonProxyDefault";
        
    public TmeCommonProxyDefault() {
    }

    //start implements BridgeProxyBase
    public void onCreate(BridgeContext bridgeContext) {
        
    }

    public void onResume(BridgeContext bridgeContext) {
        
    }    

    public void onDestroy(BridgeContext bridgeContext) {
        
    }

    public void onPause(BridgeContext bridgeContext) {
        
    }
    //end implements BridgeProxyBase

    //start implements TmeCommonProxy
    public boolean doActionCallDialog(BridgeAction<CallDialogReq, CallDialogRsp> bridgeAction) {
        // req must be non-null here, since toString is called on it; the same holds for every
        // handler below.
        WebLog.i(TAG, "doActionCallDialog,req=" + bridgeAction.req.toString());
        // No reply is sent through rspBack on this path.
        return false;
    }

    public boolean doActionCommonQuickComment(BridgeAction<QuickCommentReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionCommonQuickComment,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionCommonQuickLike(BridgeAction<CommonQuickLikeReq, CommonQuickLikeRsp> bridgeAction) {
        WebLog.i(TAG, "doActionCommonQuickLike,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionGetDevicePerformanceInfo(BridgeAction<DefaultRequest, GetDevicePerformanceInfoRsp> bridgeAction) {
        WebLog.i(TAG, "doActionGetDevicePerformanceInfo,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionOpenWXMiniProgram(BridgeAction<OpenWXMiniProgramReq, OpenWXMiniProgramRsp> bridgeAction) {
        WebLog.i(TAG, "doActionOpenWXMiniProgram,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionRegisterpayDoneEvent(BridgeAction<PayDoneEventReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionRegisterpayDoneEvent,req=" + bridgeAction.req.toString());
        // This literal is the same one doActionUnregisterpayDoneEvent passes to
        // setEventUnRegister; both must change together.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("payDoneEvent");
        // Replies with an empty DefaultResponse before returning true, so the caller gets a
        // response for this action.
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionSelectAcceptGiftUser(BridgeAction<SelectAcceptGiftUserReq, SelectAcceptGiftUserRsp> bridgeAction) {
        WebLog.i(TAG, "doActionSelectAcceptGiftUser,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionSendGift(BridgeAction<SendGiftReq, SendGiftRsp> bridgeAction) {
        WebLog.i(TAG, "doActionSendGift,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionSetHippyViewData(BridgeAction<SetHippyViewReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionSetHippyViewData,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionShowPayPopup(BridgeAction<DefaultRequest, ShowPayPopupRsp> bridgeAction) {
        WebLog.i(TAG, "doActionShowPayPopup,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionUnregisterpayDoneEvent(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUnregisterpayDoneEvent,req=" + bridgeAction.req.toString());
        // Passes the same event name that doActionRegisterpayDoneEvent registered.
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("payDoneEvent");
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    //end implements TmeCommonProxy
}
