package com.lordaren.lib_webbridge.proxy.impl;

import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.proxy.BridgeProxyCommon;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Fallback BridgeProxyCommon whose onCreate, onResume, onPause and both onDestroy overrides are
 * empty. isArm32 logs a warning and answers false, and getBenchMarkScores returns a zero-length
 * array, never null.
 */
public class BridgeProxyCommonDefault implements BridgeProxyCommon {

    private static final String TAG = "BridgeProxyCommonDefaul";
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

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isArm32() {
        WebLog.w(TAG, "isArm32,default false");
        return false;
    }

    @Override
    public float[] getBenchMarkScores() {
        // Callers get length 0 rather than null, so a loop over the scores runs zero times.
        return new float[0];
    }
}
