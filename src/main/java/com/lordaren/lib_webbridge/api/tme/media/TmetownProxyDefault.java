/*
 * Default town media proxy whose lifecycle hooks are all empty and whose every action logs its
 * request. Most actions return false without touching the callback, marking them as not
 * implemented here. The two TownStateEvent actions differ: they register or unregister that event
 * name with the bridge context's proxy manager, acknowledge with an empty DefaultResponse through
 * rspBack, and return true. Subclasses can override single actions and keep this behaviour for the
 * rest.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmetownProxyDefault implements TmetownProxy {

    private static final String TAG = "tmetownProxyDefault";

    @Override
    public void onCreate(BridgeContext context) {

    }

    @Override
    public void onPause(BridgeContext context) {

    }

    @Override
    public void onResume(BridgeContext context) {

    }

    @Override
    public void onDestroy(BridgeContext context) {

    }

    //说明：
    //对外接口返回值固定为bool，业务端需要根据返回值来判断对应接口是否已经实现
    //接口具体返回值，通过callback参数的形式传递

    /**
     * showToast
     */
    @Override
    public boolean doActionToast(BridgeAction<ToastReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionToast,req=" + action.req.toString());
        // Returning false without calling action.rspBack means nothing is replied on this path; an
        // override that handles the toast is expected to reply through rspBack and return true, as
        // doActionRegisterTownStateEvent does.
        return false;
    }

    @Override
    public boolean doActionScreenShow(BridgeAction<ScreenShowReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionScreenShow,req=" + action.req.toString());
        return false;
    }
    @Override
    public boolean doActionScreenHide(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionScreenHide,req=" + action.req.toString());
        return false;
    }
    @Override
    public boolean doActionLyricHide(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionLyricHide,req=" + action.req.toString());
        return false;
    }
    @Override
    public boolean doActionLyricShow(BridgeAction<LyricShowReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionLyricShow,req=" + action.req.toString());
        return false;
    }
    @Override
    public boolean doActionSetTone(BridgeAction<SetToneReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetTone,req=" + action.req.toString());
        return false;
    }
    @Override
    public boolean doActionSetOriginalState(BridgeAction<SetOriginalStateReq, SetOriginalStateRsp> action) {
        WebLog.i(TAG, "doActionSetOriginalState,req=" + action.req.toString());
        return false;
    }
    @Override
    public boolean doActionRegisterTownStateEvent(BridgeAction<TownStateEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterTownStateEvent,req=" + action.req.toString());
        // The literal "TownStateEvent" equals TownStateEventRspEventMsg.EVENT_NAME, which ties
        // this registration to that event message type.
        action.bridgeContext.getProxyManager().setEventRegister("TownStateEvent");
        // Replies before returning true; the empty DefaultResponse serves only as an
        // acknowledgement that registration happened.
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
    @Override
    public boolean doActionUnregisterTownStateEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterTownStateEvent,req=" + action.req.toString());
        // Unregisters the same name registered above; both strings must stay identical for the
        // pair to cancel each other.
        action.bridgeContext.getProxyManager().setEventUnRegister("TownStateEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
    @Override
    public boolean doActionTunePanelHide(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionTunePanelHide,req=" + action.req.toString());
        return false;
    }
    @Override
    public boolean doActionTunePanelShow(BridgeAction<TunePanelShowReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionTunePanelShow,req=" + action.req.toString());
        return false;
    }
    @Override
    public boolean doActionTownSendGift(BridgeAction<TownSendGiftReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionTownSendGift,req=" + action.req.toString());
        return false;
    }
    @Override
    public boolean doActionSwitchGameType(BridgeAction<SwitchGameTypeReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSwitchGameType,req=" + action.req.toString());
        return false;
    }

}
