/*
 * No-op implementation of the battery proxy. Its action method logs the request and returns false,
 * which under the proxy contract means the callback was not handled. Its lifecycle hooks do
 * nothing, so it holds no state between calls.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 默认代理类，处理接口无实现逻辑情况
 */
public class TmebaseBatteryApiProxyDefault implements TmebaseBatteryApiProxy {
    private static final String TAG = "tmebaseBatteryApiProxyDefault";

    @Override
    public boolean doActionTmebaseBatteryApigetBatteryInfo(BridgeAction<DefaultRequest, GetBatteryInfoRsp> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseBatteryApigetBatteryInfo,req=" + bridgeAction.req.toString());
        // The plugin returns this false from onEvent, so no reply has been sent for the request.
        return false;
    }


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
