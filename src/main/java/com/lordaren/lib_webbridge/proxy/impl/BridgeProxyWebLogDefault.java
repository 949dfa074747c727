package com.lordaren.lib_webbridge.proxy.impl;

import android.content.Context;

import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.proxy.BridgeProxyWebLog;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Fallback web-log proxy: the BridgeContext overrides are empty, and uploadWebLog and
 * dismissDialog each only log a warning.
 */
public class BridgeProxyWebLogDefault implements BridgeProxyWebLog {

    private static final String TAG = "BridgeProxyWebLogDefaul";
    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }

    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    /**
     * No upload happens whether async is true or false, and the context is not read.
     */
    @Override
    public void uploadWebLog(Context context, boolean async) {
        WebLog.w(TAG, "uploadWebLog: err");
    }

    /**
     * Nothing is dismissed here; the call only logs.
     */
    @Override
    public void dismissDialog() {
        WebLog.w(TAG, "dismissDialog: err");
    }
}
