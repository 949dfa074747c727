/*
 * Fallback game-tool proxy with empty lifecycle hooks. The four size and game actions only log the
 * request and return false, without replying. The register and unregister actions do more: they
 * update the event registration on the bridge context's proxy manager under the name
 * onGameToolMaxSizeChange, reply immediately with an empty response, and return true.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class KtvRoomGameToolViewProxyDefault implements KtvRoomGameToolViewProxy {
    private static final String TAG = "KtvRoomGameToolViewProxyDefault";
    /**
     * The lifecycle hooks are empty; this class keeps no state of its own.
     */
    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    /**
     * Logs the request and returns false without calling rspBack, so the page gets no reply to
     * this action. The next three methods behave the same way.
     */
    @Override
    public boolean doActionSetGameToolSize(BridgeAction<SetGameToolSizeReq, DefaultResponse> bridgeAction) {
        // Calling toString on the request means req must not be null here.
        WebLog.i(TAG, "doActionSetGameToolSize," + "req=" + bridgeAction.req.toString());

        return false;
    }
    @Override
    public boolean doActionGetGameToolMaxSize(BridgeAction<GetGameToolMaxSizeReq, GetGameToolMaxSizeRsp> bridgeAction) {
        WebLog.i(TAG, "doActionGetGameToolMaxSize," + "req=" + bridgeAction.req.toString());

        return false;
    }
    @Override
    public boolean doActionOpenGame(BridgeAction<OpenGameReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionOpenGame," + "req=" + bridgeAction.req.toString());

        return false;
    }
    @Override
    public boolean doActionJoinInGame(BridgeAction<JoinInGameReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionJoinInGame," + "req=" + bridgeAction.req.toString());

        return false;
    }
    @Override
    public boolean doActionRegisteronGameToolMaxSizeChange(BridgeAction<OnGameToolMaxSizeReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionRegisteronGameToolMaxSizeChange," + "req=" + bridgeAction.req.toString());

        // The proxy manager is reached through the BridgeContext carried in the action, not
        // through a field of this class.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("onGameToolMaxSizeChange");
        // 返回空数据
        bridgeAction.rspBack.callback(new DefaultResponse());
        // Returning true reports the action as handled, and the reply has already been sent by
        // this point.
        return true;
    }
    @Override
    public boolean doActionUnregisteronGameToolMaxSizeChange(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUnregisteronGameToolMaxSizeChange," + "req=" + bridgeAction.req.toString());

        // Uses the same event name as registration, so a later unregister undoes an earlier
        // register.
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("onGameToolMaxSizeChange");

        // 返回空数据
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }
}
