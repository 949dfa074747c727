/*
 * A fallback report proxy that logs each request and declines it.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseReportApiProxyDefault implements TmebaseReportApiProxy {
    private static final String TAG = "tmebaseReportApiProxyDefault";
    @Override
    public boolean doActionTmebaseReportApidevReport(BridgeAction<DevReportReq, DefaultResponse> action) {
        // The request is only logged through its toString. Returning false marks the call
        // unhandled, and the reply callback is never invoked.
        WebLog.i(TAG, "doActionTmebaseReportApidevReport,req=" + action.req.toString());
        return false;
    }

    /**
     * No state is kept, so all the lifecycle hooks are empty.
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
