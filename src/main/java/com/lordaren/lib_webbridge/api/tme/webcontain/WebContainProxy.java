/*
 * Declares the container actions, one method each, every one taking a BridgeAction whose two type
 * arguments name the request and response classes. Actions needing no input use DefaultRequest,
 * and those returning nothing beyond the base response use DefaultResponse. Event subscriptions
 * come in Register and Unregister pairs, one pair for each event name that WebContainEventDefault
 * sends, where the Register side takes that event's own request class and the Unregister side
 * takes DefaultRequest. doActionUnRegisterEventAll answers with an UnRegisterEventAllRsp.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface WebContainProxy extends BridgeProxyBase {
    
    /**
     * Takes a LogReq and answers with DefaultResponse, the request-to-response pairing that most
     * actions below follow.
     */
    boolean doActionLog(BridgeAction<LogReq, DefaultResponse> action);
    
    /**
     * Input-free query answered with GetWebContainShowStatusRsp, separate from the show and hide
     * events registered further down.
     */
    boolean doActionGetWebContainShowStatus(BridgeAction<DefaultRequest, GetWebContainShowStatusRsp> action);
    
    boolean doActionGetContainerInfo(BridgeAction<DefaultRequest, GetContainerInfoRsp> action);
    
    boolean doActionHandleScheme(BridgeAction<HandleSchemeReq, DefaultResponse> action);
    
    boolean doActionPostMessageToWeb(BridgeAction<PostMessageToWebReq, DefaultResponse> action);
    
    boolean doActionHippyReload(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionSetStatusBar(BridgeAction<SetStatusBarReq, DefaultResponse> action);
    
    boolean doActionClearCloseWebviewConfirm(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionSetCloseWebviewConfirm(BridgeAction<CloseWebviewConfirmReq, DefaultResponse> action);
    
    boolean doActionSetCloseReportData(BridgeAction<CloseReportDataReq, DefaultResponse> action);
    
    boolean doActionWebview(BridgeAction<WebviewReq, DefaultResponse> action);
    
    boolean doActionClearSuspensionWindow(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionSetSuspensionWindow(BridgeAction<SetSuspensionWindowReq, DefaultResponse> action);
    
    boolean doActionCloseWebview(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionUpgrade(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionHideViewBackBtn(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    /**
     * Two separate foreground queries follow, each with its own response class and no input.
     */
    boolean doActionIsAppFront(BridgeAction<DefaultRequest, IsAppFrontRsp> action);
    
    boolean doActionIsWebViewFront(BridgeAction<DefaultRequest, IsWebViewFrontRsp> action);
    
    boolean doActionCloseLoading(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionPageShow(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionCleanFloatWindow(BridgeAction<CleanFloatWindowReq, DefaultResponse> action);
    
    /**
     * One of the few actions with both a specific request type and a specific response type.
     */
    boolean doActionAddDesktopShortcut(BridgeAction<AddDesktopShortcutReq, AddDesktopShortcutRsp> action);
    
    /**
     * Each Register method takes the matching event's request class and pairs with the Unregister
     * method right after it.
     */
    boolean doActionRegisterexecTitleBarAction(
            BridgeAction<ExecTitleBarActionReq, DefaultResponse> action);

    
    boolean doActionUnregisterexecTitleBarAction(
            BridgeAction<DefaultRequest, DefaultResponse> action);

    
    boolean doActionRegisteriosSlideBack(
            BridgeAction<IosSlideBackReq, DefaultResponse> action);

    
    boolean doActionUnregisteriosSlideBack(
            BridgeAction<DefaultRequest, DefaultResponse> action);

    
    /**
     * Registers for the onKegeHide event with an OnPageHideReq; the event itself is pushed by
     * WebContainEventDefault.sendonKegeHide.
     */
    boolean doActionRegisteronKegeHide(
            BridgeAction<OnPageHideReq, DefaultResponse> action);

    
    boolean doActionUnregisteronKegeHide(
            BridgeAction<DefaultRequest, DefaultResponse> action);

    
    /**
     * Registers for onKegeResume with an OnPageShowReq; the matching push is
     * WebContainEventDefault.sendonKegeResume.
     */
    boolean doActionRegisteronKegeResume(
            BridgeAction<OnPageShowReq, DefaultResponse> action);

    
    boolean doActionUnregisteronKegeResume(
            BridgeAction<DefaultRequest, DefaultResponse> action);

    
    boolean doActionRegisterreceiveMessageToWeb(
            BridgeAction<ReceiveMessageToWebReq, DefaultResponse> action);

    
    boolean doActionUnregisterreceiveMessageToWeb(
            BridgeAction<DefaultRequest, DefaultResponse> action);

    
    boolean doActionRegisterWebContainShowEvent(
            BridgeAction<WebContainShowEventReq, DefaultResponse> action);

    
    boolean doActionUnregisterWebContainShowEvent(
            BridgeAction<DefaultRequest, DefaultResponse> action);

    
    /**
     * Its request class, WebContainHideEventReq, declares no fields of its own.
     */
    boolean doActionRegisterWebContainHideEvent(
            BridgeAction<WebContainHideEventReq, DefaultResponse> action);

    
    boolean doActionUnregisterWebContainHideEvent(
            BridgeAction<DefaultRequest, DefaultResponse> action);

    
    /**
     * Takes SetWebWindowReq and answers with SetWebWindowRsp, whose safeBottom and statusBarHeight
     * default to 0.
     */
    boolean doActionSetWebWindow(BridgeAction<SetWebWindowReq, SetWebWindowRsp> action);

    
    /**
     * The general share action has its own request and response pair, while the two
     * channel-specific variants below share CallShareReq and return DefaultResponse.
     */
    boolean doActionCallShare(BridgeAction<CallShareUnionReq, CallShareUnionRsp> action);

    
    boolean doActionCallShareQQ(BridgeAction<CallShareReq, DefaultResponse> action);

    
    boolean doActionCallShareWechat(BridgeAction<CallShareReq, DefaultResponse> action);

    
    /**
     * ShareImageReq carries the image as a base64 string along with a Long channel.
     */
    boolean doActionShareImage(BridgeAction<ShareImageReq, DefaultResponse> action);

    
    boolean doActionCallShareCopyLink(BridgeAction<CallShareCopyLinkReq, DefaultResponse> action);
    
    boolean doActionSetTitleBar(BridgeAction<SetTitleBarReq, DefaultResponse> action);
    
    boolean doActionForbidSlip(BridgeAction<ForbidSlipReq, DefaultResponse> action);
    
    boolean doActionSaveImage(BridgeAction<SaveImageReq, DefaultResponse> action);
    
    boolean doActionDisablePushMsg(BridgeAction<DisablePushMsgReq, DefaultResponse> action);
    
    boolean doActionLockScreen(BridgeAction<LockScreenReq, DefaultResponse> action);
    
    /**
     * Answers with UnRegisterEventAllRsp, whose string list is empty rather than null when nothing
     * is added.
     */
    boolean doActionUnRegisterEventAll(BridgeAction<DefaultRequest, UnRegisterEventAllRsp> action);
}
