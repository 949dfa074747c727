package com.lordaren.lib_webbridge.proxy.impl;

import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.proxy.BridgeProxyLiveNormal;

/**
 * Fallback live-room proxy: the BridgeContext overrides are empty and isRecordLive answers false
 * without logging.
 */
public class BridgeProxyLiveNormalDefault implements BridgeProxyLiveNormal {

    private static final String TAG = "BridgeProxyLiveNormalDefault";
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
     * Constant false whatever the state, since nothing here tracks whether a live room is open.
     */
    @Override
    public boolean isRecordLive() {
        return false;
    }
}
