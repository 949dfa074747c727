/*
 * Fallback info proxy in which only the event register and unregister actions do any work. They
 * record or clear the event name with the context's proxy manager, answer at once with an empty
 * DefaultResponse, and return true. The other four actions log the request and return false
 * without replying. The lifecycle hooks are empty.
 */
package com.lordaren.lib_webbridge.api.tme.info;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class InfoApiProxyDefault implements InfoApiProxy {
    private static final String TAG = "InfoApiProxyDefault";

    public boolean doActionGetCurrentEnvInfo(BridgeAction<DefaultRequest, EnvInfoRsp> action) {
        WebLog.i(TAG, "doActionGetCurrentEnvInfo,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionRegistercurrentEnvInfoChangeEvent(BridgeAction<CurrentEnvInfoChangeEventReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegistercurrentEnvInfoChangeEvent,req=" + action.req.toString());
        // Registration goes through the proxy manager held by the bridge context, keyed by
        // EVENT_NAME. That string equals InfoEventDefault.INFO_EVENT_1, the name the event is
        // later sent under.
        action.bridgeContext.getProxyManager().setEventRegister(CurrentEnvInfoChangeEventRspEventMsg.EVENT_NAME);
        // The reply is sent before returning true, inside this call, so the page's callback fires
        // with an empty response.
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregistercurrentEnvInfoChangeEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregistercurrentEnvInfoChangeEvent,req=" + action.req.toString());
        // Unregistering uses the same EVENT_NAME key, and this method replies with success whether
        // or not a register came first.
        action.bridgeContext.getProxyManager().setEventUnRegister(CurrentEnvInfoChangeEventRspEventMsg.EVENT_NAME);
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * Returns false with no reply, as the logout and custom dialog actions below do.
     */
    @Override
    public boolean doActionGetUserInfo(BridgeAction<DefaultRequest, GetUserInfoRsp> action) {
        WebLog.i(TAG, "doActionGetUserInfo,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionWebLogout(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionWebLogout,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionShowCustomDialog(BridgeAction<ShowCustomDialogReq, ShowCustomDialogRsp> action) {
        WebLog.i(TAG, "doActionShowCustomDialog,req=" + action.req.toString());
        return false;
    }

    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }
}
