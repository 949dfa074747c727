package com.lordaren.lib_webbridge.proxy.impl;

import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.proxy.BridgeProxyUgcDetail;
import com.lordaren.lib_webbridge.proxy.entity.UgcDetailInfo;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Fallback UGC detail proxy: the BridgeContext overrides are empty, and getUgcDetail logs a
 * warning and then returns a freshly built UgcDetailInfo.
 */
public class BridgeProxyUgcDetailDefault implements BridgeProxyUgcDetail {

    private static final String TAG = "BridgeProxyUgcDetailDef";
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
    public UgcDetailInfo getUgcDetail() {
        WebLog.w(TAG, "getUgcDetail: err");
        // A new non-null object on each call, so callers need no null check; its fields hold
        // whatever the UgcDetailInfo constructor leaves.
        return new UgcDetailInfo();
    }
}
