/*
 * Fallback debug proxy that does nothing on lifecycle callbacks and only logs each stdout-log
 * request.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseDebugApiProxyDefault implements TmebaseDebugApiProxy {

    private final static String TAG = "tmebaseDebugApiProxyDefault";

    /**
     * All four lifecycle hooks are empty because this proxy keeps no state to set up or release.
     */
    @Override
    public void onCreate(BridgeContext webBridgeContext) {
    }

    @Override
    public void onDestroy(BridgeContext webBridgeContext) {
    }

    @Override
    public void onPause(BridgeContext webBridgeContext) {
    }

    @Override
    public void onResume(BridgeContext webBridgeContext) {
    }

    /**
     * Logs the request through toString and returns false without calling the action's callback,
     * so no reply to the web side comes from here. TmebaseDebugPlugin passes this false back as
     * its onEvent result.
     */
    @Override
    public boolean doActionTmebaseDebugApistdoutLog(BridgeAction<StdoutLogReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionTmebaseDebugApistdoutLog,req=" + action.req.toString());
        return false;
    }

}
