/*
 * A fallback for all four system queries that logs each request and declines it; its lifecycle
 * hooks are empty.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseSystemApiProxyDefault implements TmebaseSystemApiProxy {
    private static final String TAG = "tmebaseSystemApiProxyDefault";
    @Override
    public boolean doActionTmebaseSystemApigetDeviceInfo(BridgeAction<DefaultRequest, GetDeviceInfoRsp> action) {
        // Returning false marks the call unhandled, and the response callback is never invoked, so
        // this method sends no reply.
        WebLog.i(TAG, "doActionTmebaseSystemApigetDeviceInfo,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionTmebaseSystemApigetSystemInfo(BridgeAction<DefaultRequest, GetSystemInfoRsp> action) {
        // Behaves like the device info query: it logs and declines.
        WebLog.i(TAG, "doActionTmebaseSystemApigetSystemInfo,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionTmebaseSystemApigetSystemSetting(BridgeAction<DefaultRequest, GetSystemSettingRsp> action) {
        // Declines, like the other queries.
        WebLog.i(TAG, "doActionTmebaseSystemApigetSystemSetting,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionTmebaseSystemApigetAppBaseInfo(BridgeAction<DefaultRequest, GetAppBaseInfoRsp> action) {
        // Logs and declines, as above.
        WebLog.i(TAG, "doActionTmebaseSystemApigetAppBaseInfo,req=" + action.req.toString());
        return false;
    }

    /**
     * With no state to manage, creation, resume, pause and destroy all do nothing.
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
