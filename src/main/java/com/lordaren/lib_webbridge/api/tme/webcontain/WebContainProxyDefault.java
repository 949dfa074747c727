package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Fallback implementation of every web-container bridge action. Most actions only log the request
 * and return false; the register and unregister actions are the exception and are handled here
 * completely.
 */
public class WebContainProxyDefault implements WebContainProxy {
    private final static String TAG = "WebContainProxyDefault";

    public boolean doActionAddDesktopShortcut(final BridgeAction<AddDesktopShortcutReq, AddDesktopShortcutRsp> action) {
        // action.req is dereferenced for the log line, so a null request throws here before false
        // can be returned.
        WebLog.i(TAG, "doActionAddDesktopShortcut,req=" + action.req.toString());
        // Returning false reports the action as not handled, and no response is sent through
        // rspBack.
        return false;
    }

    public boolean doActionCallShare(final BridgeAction<CallShareUnionReq, CallShareUnionRsp> action) {
        WebLog.i(TAG, "doActionCallShare,req=" + action.req.toString());
        return false;
    }

    public boolean doActionCallShareCopyLink(final BridgeAction<CallShareCopyLinkReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionCallShareCopyLink,req=" + action.req.toString());
        return false;
    }

    public boolean doActionCallShareQQ(final BridgeAction<CallShareReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionCallShareQQ,req=" + action.req.toString());
        return false;
    }

    public boolean doActionCallShareWechat(final BridgeAction<CallShareReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionCallShareWechat,req=" + action.req.toString());
        return false;
    }

    public boolean doActionCleanFloatWindow(final BridgeAction<CleanFloatWindowReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionCleanFloatWindow,req=" + action.req.toString());
        return false;
    }

    public boolean doActionClearCloseWebviewConfirm(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionClearCloseWebviewConfirm,req=" + action.req.toString());
        return false;
    }

    public boolean doActionClearSuspensionWindow(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionClearSuspensionWindow,req=" + action.req.toString());
        return false;
    }

    public boolean doActionCloseLoading(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionCloseLoading,req=" + action.req.toString());
        return false;
    }

    public boolean doActionCloseWebview(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionCloseWebview,req=" + action.req.toString());
        return false;
    }

    public boolean doActionDisablePushMsg(final BridgeAction<DisablePushMsgReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionDisablePushMsg,req=" + action.req.toString());
        return false;
    }

    public boolean doActionForbidSlip(final BridgeAction<ForbidSlipReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionForbidSlip,req=" + action.req.toString());
        return false;
    }

    public boolean doActionGetContainerInfo(final BridgeAction<DefaultRequest, GetContainerInfoRsp> action) {
        WebLog.i(TAG, "doActionGetContainerInfo,req=" + action.req.toString());
        return false;
    }

    public boolean doActionGetWebContainShowStatus(final BridgeAction<DefaultRequest, GetWebContainShowStatusRsp> action) {
        WebLog.i(TAG, "doActionGetWebContainShowStatus,req=" + action.req.toString());
        return false;
    }

    public boolean doActionHandleScheme(final BridgeAction<HandleSchemeReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionHandleScheme,req=" + action.req.toString());
        return false;
    }

    public boolean doActionHideViewBackBtn(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionHideViewBackBtn,req=" + action.req.toString());
        return false;
    }

    public boolean doActionHippyReload(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionHippyReload,req=" + action.req.toString());
        return false;
    }

    public boolean doActionIsAppFront(final BridgeAction<DefaultRequest, IsAppFrontRsp> action) {
        WebLog.i(TAG, "doActionIsAppFront,req=" + action.req.toString());
        return false;
    }

    public boolean doActionIsWebViewFront(final BridgeAction<DefaultRequest, IsWebViewFrontRsp> action) {
        WebLog.i(TAG, "doActionIsWebViewFront,req=" + action.req.toString());
        return false;
    }

    public boolean doActionLockScreen(final BridgeAction<LockScreenReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionLockScreen,req=" + action.req.toString());
        return false;
    }

    public boolean doActionLog(final BridgeAction<LogReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionLog,req=" + action.req.toString());
        return false;
    }

    public boolean doActionPageShow(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionPageShow,req=" + action.req.toString());
        return false;
    }

    public boolean doActionPostMessageToWeb(final BridgeAction<PostMessageToWebReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionPostMessageToWeb,req=" + action.req.toString());
        return false;
    }

    /**
     * Register handlers record the event name with the proxy manager, reply at once with an empty
     * DefaultResponse, and return true to mark the action handled.
     */
    public boolean doActionRegisterWebContainHideEvent(final BridgeAction<WebContainHideEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterWebContainHideEvent,req=" + action.req.toString());
        // This literal must match the string passed to setEventUnRegister in
        // doActionUnregisterWebContainHideEvent; otherwise unregistering leaves the event
        // registered.
        action.bridgeContext.getProxyManager().setEventRegister("WebContainHideEvent");
        // The callback must come before returning true, because a handled action is expected to
        // have answered already.
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionRegisterWebContainShowEvent(final BridgeAction<WebContainShowEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterWebContainShowEvent,req=" + action.req.toString());
        // Uses the shared EVENT_NAME constant, so register and unregister stay in sync if the name
        // changes.
        action.bridgeContext.getProxyManager().setEventRegister(WebContainShowEventRspEventMsg.EVENT_NAME);
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * The event name string is case-sensitive and differs from the method name in case; keep the
     * literal exactly as "execTitleBarAction".
     */
    public boolean doActionRegisterexecTitleBarAction(final BridgeAction<ExecTitleBarActionReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterexecTitleBarAction,req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventRegister("execTitleBarAction");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionRegisteriosSlideBack(final BridgeAction<IosSlideBackReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisteriosSlideBack,req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventRegister("iosSlideBack");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * The request type is OnPageHideReq, but the event recorded is "onKegeHide"; only the name
     * string links it to its unregister counterpart.
     */
    public boolean doActionRegisteronKegeHide(final BridgeAction<OnPageHideReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisteronKegeHide,req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventRegister("onKegeHide");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * The request type is OnPageShowReq, but the event recorded is "onKegeResume".
     */
    public boolean doActionRegisteronKegeResume(final BridgeAction<OnPageShowReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisteronKegeResume,req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventRegister("onKegeResume");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionRegisterreceiveMessageToWeb(final BridgeAction<ReceiveMessageToWebReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterreceiveMessageToWeb,req=" + action.req.toString());
        action.bridgeContext.getProxyManager().setEventRegister("receiveMessageToWeb");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionSaveImage(final BridgeAction<SaveImageReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSaveImage,req=" + action.req.toString());
        return false;
    }

    public boolean doActionSetCloseReportData(final BridgeAction<CloseReportDataReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetCloseReportData,req=" + action.req.toString());
        return false;
    }

    public boolean doActionSetCloseWebviewConfirm(final BridgeAction<CloseWebviewConfirmReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetCloseWebviewConfirm,req=" + action.req.toString());
        return false;
    }

    public boolean doActionSetStatusBar(final BridgeAction<SetStatusBarReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetStatusBar,req=" + action.req.toString());
        return false;
    }

    public boolean doActionSetSuspensionWindow(final BridgeAction<SetSuspensionWindowReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetSuspensionWindow,req=" + action.req.toString());
        return false;
    }

    public boolean doActionSetTitleBar(final BridgeAction<SetTitleBarReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetTitleBar,req=" + action.req.toString());
        return false;
    }

    public boolean doActionSetWebWindow(final BridgeAction<SetWebWindowReq, SetWebWindowRsp> action) {
        WebLog.i(TAG, "doActionSetWebWindow,req=" + action.req.toString());
        return false;
    }

    public boolean doActionShareImage(final BridgeAction<ShareImageReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionShareImage,req=" + action.req.toString());
        return false;
    }

    /**
     * Only reports not handled; it does not call setEventUnRegister for any of the registered
     * event names.
     */
    public boolean doActionUnRegisterEventAll(final BridgeAction<DefaultRequest, UnRegisterEventAllRsp> action) {
        WebLog.i(TAG, "doActionUnRegisterEventAll,req=" + action.req.toString());
        return false;
    }

    /**
     * Unregister handlers take a DefaultRequest, remove the event name registered by the matching
     * register method, answer with an empty response, and return true.
     */
    public boolean doActionUnregisterWebContainHideEvent(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterWebContainHideEvent,req=" + action.req.toString());
        // The name must equal the one registered in doActionRegisterWebContainHideEvent, or the
        // registration stays in place.
        action.bridgeContext.getProxyManager().setEventUnRegister("WebContainHideEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionUnregisterWebContainShowEvent(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterWebContainShowEvent,req=" + action.req.toString());
        // Paired with doActionRegisterWebContainShowEvent through
        // WebContainShowEventRspEventMsg.EVENT_NAME.
        action.bridgeContext.getProxyManager().setEventUnRegister(WebContainShowEventRspEventMsg.EVENT_NAME);
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionUnregisterexecTitleBarAction(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterexecTitleBarAction,req=" + action.req.toString());
        // Same literal as in doActionRegisterexecTitleBarAction; the two must be changed together.
        action.bridgeContext.getProxyManager().setEventUnRegister("execTitleBarAction");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionUnregisteriosSlideBack(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisteriosSlideBack,req=" + action.req.toString());
        // Same literal as in doActionRegisteriosSlideBack; the two must be changed together.
        action.bridgeContext.getProxyManager().setEventUnRegister("iosSlideBack");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionUnregisteronKegeHide(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisteronKegeHide,req=" + action.req.toString());
        // Same literal as in doActionRegisteronKegeHide; the two must be changed together.
        action.bridgeContext.getProxyManager().setEventUnRegister("onKegeHide");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionUnregisteronKegeResume(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisteronKegeResume,req=" + action.req.toString());
        // Same literal as in doActionRegisteronKegeResume; the two must be changed together.
        action.bridgeContext.getProxyManager().setEventUnRegister("onKegeResume");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionUnregisterreceiveMessageToWeb(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterreceiveMessageToWeb,req=" + action.req.toString());
        // Same literal as in doActionRegisterreceiveMessageToWeb; the two must be changed
        // together.
        action.bridgeContext.getProxyManager().setEventUnRegister("receiveMessageToWeb");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    public boolean doActionUpgrade(final BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUpgrade,req=" + action.req.toString());
        return false;
    }

    public boolean doActionWebview(final BridgeAction<WebviewReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionWebview,req=" + action.req.toString());
        return false;
    }

    /**
     * Lifecycle callbacks are empty because this default class keeps no state of its own beyond
     * what it passes to the proxy manager.
     */
    @Override
    public void onCreate(BridgeContext bridgeContext) {
        // do nothing
    }

    @Override
    public void onResume(BridgeContext bridgeContext) {
        // do nothing
    }

    @Override
    public void onPause(BridgeContext bridgeContext) {
        // do nothing
    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {
        // do nothing
    }
}
