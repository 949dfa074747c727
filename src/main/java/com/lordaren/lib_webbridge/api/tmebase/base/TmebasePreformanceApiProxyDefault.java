/*
 * A no-op fallback for the performance proxy that logs each request and declines it.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebasePreformanceApiProxyDefault implements TmebasePreformanceApiProxy {
    private static final String TAG = "tmebasePreformanceApiProxyDefault";
    @Override
    public boolean doActionTmebasePreformanceApigetPerformance(BridgeAction<DefaultRequest, GetPerformanceRsp> action) {
        // The request is only logged through its toString. Returning false makes the plugin's
        // onEvent report the call as unhandled, and this method never invokes the reply callback.
        WebLog.i(TAG, "doActionTmebasePreformanceApigetPerformance,req=" + action.req.toString());
        return false;
    }

    /**
     * The class keeps no state, so the lifecycle hooks have nothing to set up or release.
     */
    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }
}
