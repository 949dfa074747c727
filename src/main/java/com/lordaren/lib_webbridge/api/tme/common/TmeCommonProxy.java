/*
 * Declares the host-side handlers the TmeCommon plugin dispatches to, one per bridge action. Each
 * takes a BridgeAction typed by that action's request and response classes and returns a boolean,
 * which the plugin passes back as its onEvent result.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

//
//  TmeCommon Proxy
//

public interface TmeCommonProxy extends BridgeProxyBase {

    /**
     * Each request/response pair here must equal the generics the plugin builds for the same
     * action, since the plugin passes its BridgeAction straight in.
     */
    boolean doActionSendGift(BridgeAction<SendGiftReq,SendGiftRsp> bridgeAction);


    boolean doActionGetDevicePerformanceInfo(BridgeAction<DefaultRequest,GetDevicePerformanceInfoRsp> bridgeAction);


    boolean doActionShowPayPopup(BridgeAction<DefaultRequest,ShowPayPopupRsp> bridgeAction);


    boolean doActionSetHippyViewData(BridgeAction<SetHippyViewReq,DefaultResponse> bridgeAction);


    boolean doActionSelectAcceptGiftUser(BridgeAction<SelectAcceptGiftUserReq,SelectAcceptGiftUserRsp> bridgeAction);


    boolean doActionCallDialog(BridgeAction<CallDialogReq,CallDialogRsp> bridgeAction);


    boolean doActionCommonQuickLike(BridgeAction<CommonQuickLikeReq,CommonQuickLikeRsp> bridgeAction);


    boolean doActionCommonQuickComment(BridgeAction<QuickCommentReq,DefaultResponse> bridgeAction);


    boolean doActionOpenWXMiniProgram(BridgeAction<OpenWXMiniProgramReq,OpenWXMiniProgramRsp> bridgeAction);


    boolean doActionRegisterpayDoneEvent(BridgeAction<PayDoneEventReq,DefaultResponse> bridgeAction);


    boolean doActionUnregisterpayDoneEvent(BridgeAction<DefaultRequest,DefaultResponse> bridgeAction);



}
