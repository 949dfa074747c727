/*
 * Default handler for screen bridge actions. Only the register and unregister actions for the
 * orientation-change event do any work: each changes the event's registration in the proxy
 * manager, answers at once with an empty DefaultResponse and returns true. The brightness,
 * keep-screen-on and orientation-setting actions only log the request and return false without
 * calling the response callback, so the plugin's onEvent returns false for them. The four
 * lifecycle hooks do nothing.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseScreenApiProxyDefault implements TmebaseScreenApiProxy {
    private static final String TAG = "tmebaseScreenApiProxyDefault";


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

    @Override
    public boolean doActionRegistertmebaseScreenApionDeviceOrientationChange(BridgeAction<OnDeviceOrientationChangeReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionRegistertmebaseScreenApionDeviceOrientationChange,req=" + bridgeAction.req.toString());
        // The name registered here has no register prefix. It equals
        // TmebaseScreenEventDefault.TMEBASESCREEN_EVENT_1, the name under which orientation events
        // are later sent.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister("tmebaseScreenApionDeviceOrientationChange");
        DefaultResponse rsp = new DefaultResponse();
        // The reply is sent before returning true, so the page gets its success reply
        // synchronously. The plugin's ProxyCallback builds that reply as code 0 with the
        // serialized response under data.
        bridgeAction.rspBack.callback(rsp);
        return true;
    }

    @Override
    public boolean doActionTmebaseScreenApigetScreenBrightness(BridgeAction<DefaultRequest, GetScreenBrightnessRsp> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseScreenApigetScreenBrightness,req=" + bridgeAction.req.toString());
        // No callback is invoked on this path, so no reply reaches the page for this request.
        return false;
    }

    @Override
    public boolean doActionTmebaseScreenApisetDeviceOrientation(BridgeAction<SetDeviceOrientationReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseScreenApisetDeviceOrientation,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionTmebaseScreenApisetKeepScreenOn(BridgeAction<SetKeepScreenOnReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseScreenApisetKeepScreenOn,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionTmebaseScreenApisetScreenBrightness(BridgeAction<SetScreenBrightnessReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseScreenApisetScreenBrightness,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionUnregistertmebaseScreenApionDeviceOrientationChange(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUnregistertmebaseScreenApionDeviceOrientationChange,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister("tmebaseScreenApionDeviceOrientationChange");
        DefaultResponse rsp = new DefaultResponse();
        bridgeAction.rspBack.callback(rsp);
        return true;
    }



}
