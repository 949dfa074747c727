/*
 * Fallback location handler. Its lifecycle hooks are empty, and getLocation only logs the request
 * and returns false without calling the BridgeAction callback, so it never supplies a
 * GetLocationRsp.
 */
package com.lordaren.lib_webbridge.api.tmebase.location;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 全局最后一道防线的默认实现。
 */
public class TmebaseLocationApiProxyDefault implements TmebaseLocationApiProxy  {

    private static final String TAG = "tmebaseLocationApiProxyDefault";

    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }
        @Override
        public boolean doActionTmebaseLocationApigetLocation(BridgeAction<DefaultRequest, GetLocationRsp> bridgeAction) {
            // The request is logged through toString before the false result; no location or
            // status value is produced here.
            WebLog.i(TAG, "doActionTmebaseLocationApigetLocation,req=" + bridgeAction.req.toString());
            return false;
        }


}
