/*
 * Host-side contract the plugin calls, with one method per game-tool action. Each method receives
 * the parsed request and the reply callback inside a BridgeAction, and its boolean is returned
 * from the plugin's onEvent. Lifecycle hooks come from BridgeProxyBase.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface KtvRoomGameToolViewProxy extends BridgeProxyBase {
    /**
     * Implementations reply through bridgeAction.rspBack, either with callback or callbackErr,
     * which the plugin turns into code 0 or code -1.
     */
    boolean doActionSetGameToolSize(BridgeAction<SetGameToolSizeReq, DefaultResponse> bridgeAction);
    boolean doActionGetGameToolMaxSize(BridgeAction<GetGameToolMaxSizeReq, GetGameToolMaxSizeRsp> bridgeAction);
    boolean doActionOpenGame(BridgeAction<OpenGameReq, DefaultResponse> bridgeAction);
    boolean doActionJoinInGame(BridgeAction<JoinInGameReq, DefaultResponse> bridgeAction);
    boolean doActionRegisteronGameToolMaxSizeChange(BridgeAction<OnGameToolMaxSizeReq, DefaultResponse> bridgeAction);
    boolean doActionUnregisteronGameToolMaxSizeChange(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
}
