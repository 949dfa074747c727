package com.lordaren.lib_webbridge.proxy.impl;

import android.os.Bundle;

import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.proxy.BridgeProxyWebOldBridgeDispatcher;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Fallback legacy-bridge dispatcher: the BridgeContext overrides are empty, and dispatcher logs at
 * info level and reports false for every call.
 */
public class BridgeProxyWebOldBridgeDispatcherDefault implements BridgeProxyWebOldBridgeDispatcher {
    private static final String TAG = "BridgeProxyWebOldBridgeDefault";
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
     * Returns false without touching arguments or callback, so the BridgeCallback is never
     * answered here; the return value is the only sign that nothing was dispatched.
     */
    @Override
    public boolean dispatcher(Bundle arguments, BridgeCallback callback) {
        WebLog.i(TAG, "dispatcher: do nothing");

        return false;
    }
}
