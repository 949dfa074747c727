/*
 * Serves the gift-bag bridge actions with defaults. Three register/unregister pairs add or remove
 * an event name in the bridge context's proxy manager, reply through rspBack with a new
 * DefaultResponse and return true. The four other actions only log the request and return false
 * without calling rspBack, so no reply leaves this class for them. The lifecycle hooks do nothing,
 * so the class keeps no state of its own and any registration lives in the proxy manager.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 礼包
 */
public class LiveGiftBagProxyDefault implements LiveGiftBagProxy {
    private static final String TAG = "LiveGiftBagProxyDefault";

    /**
     * 礼包 通知更新礼包列表
     * 默认实现
     */
    @Override
    public boolean doActionRegisterUpdatePackageLisEvent(BridgeAction<UpdatePackageLisEventReq, DefaultResponse> action) {
        // action.req must be non-null: toString is called on it before the event is registered or
        // any reply is sent.
        WebLog.i(TAG, "doActionRegisterUpdatePackageLisEvent,req="+action.req.toString());
        //注册事件
        action.bridgeContext.getProxyManager().setEventRegister(UpdatePackageLisEventRspEventMsg.EVENT_NAME);
        // The reply goes out only after the name is registered. The unregister method must pass
        // the same EVENT_NAME constant so it removes what this one added.
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
    @Override
    public boolean doActionUnregisterUpdatePackageLisEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterUpdatePackageLisEvent,req="+action.req.toString());
        //反注册事件
        action.bridgeContext.getProxyManager().setEventUnRegister(UpdatePackageLisEventRspEventMsg.EVENT_NAME);
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
    @Override
    public boolean doActionSendPackageList(BridgeAction<SendPackageListReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSendPackageList,req="+action.req.toString());
        // Logs the request and returns false; rspBack is never called, so the web side gets no
        // reply from this default.
        return false;
    }

    /**
     * 礼包-新用户
     * 默认实现
     */
    @Override
    public boolean doActionRegisterCurNewUserHasGetGiftBagEvent(BridgeAction<CurNewUserHasGetGiftBagEventReq, DefaultResponse> action) {
        // Unlike the package-list pair, this pair names its event with a string literal, so the
        // register and unregister literals must stay identical.
        WebLog.i(TAG, "doActionRegisterCurNewUserHasGetGiftBagEvent,req="+action.req.toString());
        //注册事件
        action.bridgeContext.getProxyManager().setEventRegister("CurNewUserHasGetGiftBagEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
    @Override
    public boolean doActionUnregisterCurNewUserHasGetGiftBagEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterCurNewUserHasGetGiftBagEvent,req="+action.req.toString());
        //反注册事件
        action.bridgeContext.getProxyManager().setEventUnRegister("CurNewUserHasGetGiftBagEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
    @Override
    public boolean doActionOpenGiftBag(BridgeAction<OpenGiftBagRep, OpenGiftBagRsp> action) {
        WebLog.i(TAG, "doActionOpenGiftBag,req="+action.req.toString());
        // Like the other log-only actions, this returns false, and no OpenGiftBagRsp is built or
        // sent.
        return false;
    }

    /**
     * 礼包
     * 默认实现
     */
    @Override
    public boolean doActionRegisterCurUserHasGetGiftBagEvent(BridgeAction<CurUserHasGetGiftBagEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterCurUserHasGetGiftBagEvent,req="+action.req.toString());
        //注册事件
        action.bridgeContext.getProxyManager().setEventRegister("CurUserHasGetGiftBagEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
    @Override
    public boolean doActionUnregisterCurUserHasGetGiftBagEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterCurUserHasGetGiftBagEvent,req="+action.req.toString());
        //反注册事件
        action.bridgeContext.getProxyManager().setEventUnRegister("CurUserHasGetGiftBagEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionChangeWidgetWebviewSize(BridgeAction<ChangeWidgetWebviewSizeReq, ChangeWidgetWebviewSizeRsp> action) {
        WebLog.i(TAG, "doActionChangeWidgetWebviewSize,req="+action.req.toString());
        // Returns false without replying; the requested size is only written to the log.
        return false;
    }

    /**
     * 礼包-新用户，回调配置
     */
    @Override
    public boolean doActionSetWidgetWebviewDisplay(BridgeAction<SetWidgetWebviewDisplayReq, SetWidgetWebviewDisplayRsp> action) {
        WebLog.i(TAG, "doActionSetWidgetWebviewDisplay,req="+action.req.toString());
        // Returns false without replying; the right, bottom, width and height in the request are
        // only logged.
        return false;
    }

    /**
     * All four lifecycle hooks are empty, so nothing in this class undoes the event registrations
     * made above when the context is paused or destroyed.
     */
    @Override
    public void onCreate(BridgeContext context) {

    }

    @Override
    public void onResume(BridgeContext context) {

    }

    @Override
    public void onPause(BridgeContext context) {

    }

    @Override
    public void onDestroy(BridgeContext context) {

    }
}
