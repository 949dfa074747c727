/*
 * Default vibration handler that does not vibrate. Both actions log the request and return false
 * without invoking the reply callback, so TmebaseVibratePlugin.onEvent returns false and the page
 * gets no reply. The lifecycle hooks from BridgeProxyBase are empty.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseVibrateApiProxyDefault implements TmebaseVibrateApiProxy {
    private static final String TAG = "tmebaseVibrateApiProxyDefault";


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
    public boolean doActionTmebaseVibrateApivibrateLong(BridgeAction<VibrateLongReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseVibrateApivibrateLong,req=" + bridgeAction.req.toString());
        return false;
    }

    @Override
    public boolean doActionTmebaseVibrateApivibrateShort(BridgeAction<VibrateShortReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseVibrateApivibrateShort,req=" + bridgeAction.req.toString());
        // A handler replies to the page by calling bridgeAction.rspBack.callback or callbackErr,
        // as the screen proxy's register action does.
        return false;
    }



}
