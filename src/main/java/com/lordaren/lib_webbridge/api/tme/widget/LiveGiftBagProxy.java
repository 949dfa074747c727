/*
 * Declares the native operations LiveGiftBagPlugin calls, one per bridge action. Each takes a
 * BridgeAction that pairs a typed request with the typed response its ProxyCallback expects. The
 * plugin returns each method's boolean straight from onEvent. A reply reaches the page only when
 * the action's callback is invoked.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface LiveGiftBagProxy extends BridgeProxyBase {

    boolean doActionOpenGiftBag(BridgeAction<OpenGiftBagRep, OpenGiftBagRsp> bridgeAction);
    boolean doActionSendPackageList(BridgeAction<SendPackageListReq, DefaultResponse> bridgeAction);
    boolean doActionChangeWidgetWebviewSize(BridgeAction<ChangeWidgetWebviewSizeReq, ChangeWidgetWebviewSizeRsp> bridgeAction);
    boolean doActionSetWidgetWebviewDisplay(BridgeAction<SetWidgetWebviewDisplayReq, SetWidgetWebviewDisplayRsp> bridgeAction);
    boolean doActionRegisterCurUserHasGetGiftBagEvent(BridgeAction<CurUserHasGetGiftBagEventReq, DefaultResponse> bridgeAction);
    /**
     * Unregister methods take a DefaultRequest; the plugin parses their bodies only into that
     * common type.
     */
    boolean doActionUnregisterCurUserHasGetGiftBagEvent(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
    boolean doActionRegisterUpdatePackageLisEvent(BridgeAction<UpdatePackageLisEventReq, DefaultResponse> bridgeAction);
    boolean doActionUnregisterUpdatePackageLisEvent(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
    boolean doActionRegisterCurNewUserHasGetGiftBagEvent(BridgeAction<CurNewUserHasGetGiftBagEventReq, DefaultResponse> bridgeAction);
    boolean doActionUnregisterCurNewUserHasGetGiftBagEvent(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
}
