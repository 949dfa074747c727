/*
 * Declares the native side that TmetownPlugin calls: one boolean method per action, each typed by
 * the request class parsed from the page and the response class its ProxyCallback expects.
 * Implementations answer through the action's callback.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmetownProxy extends BridgeProxyBase {

    /**
     * The boolean is passed straight back as the result of TmetownPlugin.onEvent.
     */
    boolean doActionLyricShow(BridgeAction<LyricShowReq, DefaultResponse> action);

    boolean doActionLyricHide(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionScreenShow(BridgeAction<ScreenShowReq, DefaultResponse> action);

    boolean doActionScreenHide(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionTunePanelShow(BridgeAction<TunePanelShowReq, DefaultResponse> action);

    /**
     * The only method whose response type is SetOriginalStateRsp; the rest use DefaultResponse,
     * and four take plain DefaultRequest.
     */
    boolean doActionSetOriginalState(BridgeAction<SetOriginalStateReq, SetOriginalStateRsp> action);

    boolean doActionTunePanelHide(BridgeAction<DefaultRequest, DefaultResponse> action);

    boolean doActionSetTone(BridgeAction<SetToneReq, DefaultResponse> action);

    boolean doActionToast(BridgeAction<ToastReq, DefaultResponse> action);

    boolean doActionTownSendGift(BridgeAction<TownSendGiftReq, DefaultResponse> action);

    boolean doActionSwitchGameType(BridgeAction<SwitchGameTypeReq, DefaultResponse> action);

    boolean doActionRegisterTownStateEvent(BridgeAction<TownStateEventReq, DefaultResponse> action);

    boolean doActionUnregisterTownStateEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

}
