/*
 * Declares the handlers for live actions. Each takes a BridgeAction that pairs the parsed request
 * type with the response type its callback expects, and each returns a boolean. Most
 * register/unregister pairs mirror the notifications in LiveEvent: registering takes a typed
 * request and unregistering takes a DefaultRequest. In InfoPlugin, the analogous proxy call's
 * boolean is returned directly from onEvent.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface LiveProxy extends BridgeProxyBase {
    /**
     * The only method whose callback yields a specific result type, SendToGetiThemeIdRsp; every
     * other method here answers with DefaultResponse.
     */
    boolean doActionSendToGetiThemeId(BridgeAction<DefaultRequest, SendToGetiThemeIdRsp> action);
    
    boolean doActionSendRegisterFinish(BridgeAction<SendRegisterFinish, DefaultResponse> action);
    
    boolean doActionSendGetDataFinish(BridgeAction<SendGetDataFinish, DefaultResponse> action);
    
    boolean doActionSendCurrentPositionInfo(BridgeAction<SendCurrentPositionInfo, DefaultResponse> action);
    
    boolean doActionSendSpeakerConf(BridgeAction<SpeakerConfReq, DefaultResponse> action);
    
    /**
     * Differs from doActionRegisterCommentKeywordListener only by the case of one letter, and
     * takes CommentKeywordReq rather than RegisterCommentKeywordsReq; the two are separate methods
     * that implementations must each provide.
     */
    boolean doActionRegistercommentKeywordListener(BridgeAction<CommentKeywordReq, DefaultResponse> action);
    
    boolean doActionUnregistercommentKeywordListener(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionRegisternotifyiThemeId(BridgeAction<NotifyiThemeIdReq, DefaultResponse> action);
    
    boolean doActionUnregisternotifyiThemeId(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionRegisternotifyScrollEnabled(BridgeAction<NotifyScrollEnabledReq, DefaultResponse> action);
    
    boolean doActionUnregisternotifyScrollEnabled(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionRegisternotifyContentOffsetY(BridgeAction<NotifyContentOffsetYReq, DefaultResponse> action);
    
    boolean doActionUnregisternotifyContentOffsetY(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionRegisterliveGameSwitchListener(BridgeAction<LiveGameSwitchListenerReq, DefaultResponse> action);
    
    boolean doActionUnregisterliveGameSwitchListener(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionRegisternotifyAppear(BridgeAction<NotifyAppearReq, DefaultResponse> action);
    
    boolean doActionUnregisternotifyAppear(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionRegisternotifyDisappear(BridgeAction<NotifyDisappearReq, DefaultResponse> action);
    
    boolean doActionUnregisternotifyDisappear(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    /**
     * Capital-C variant taking RegisterCommentKeywordsReq; its unregister partner below is
     * likewise distinct from doActionUnregistercommentKeywordListener.
     */
    boolean doActionRegisterCommentKeywordListener(BridgeAction<RegisterCommentKeywordsReq, DefaultResponse> action);
    
    boolean doActionUnregisterCommentKeywordListener(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    /**
     * Resume and pause of the render stream share RenderVideoStreamReq, while the capture pair
     * below takes only a DefaultRequest.
     */
    boolean doActionResumeRenderVideoStream(BridgeAction<RenderVideoStreamReq, DefaultResponse> action);
    
    boolean doActionPauseRenderVideoStream(BridgeAction<RenderVideoStreamReq, DefaultResponse> action);
    
    boolean doActionResumeCaptureVideo(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionPauseCaptureVideo(BridgeAction<DefaultRequest, DefaultResponse> action);
    
    boolean doActionQuicklyComment(BridgeAction<QuicklyCommentReq, DefaultResponse> action);
    
}
