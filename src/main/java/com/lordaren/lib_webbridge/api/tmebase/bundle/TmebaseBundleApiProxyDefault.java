/*
 * Fallback implementation of the bundle proxy: each action method logs its request and returns
 * false without calling back, so no reply reaches the page through this class, and the four
 * lifecycle hooks do nothing.
 */
package com.lordaren.lib_webbridge.api.tmebase.bundle;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseBundleApiProxyDefault implements TmebaseBundleApiProxy {

    private static final String TAG = "tmebaseBundleApiProxyDefault";

    @Override
    public boolean doActionTmebaseBundleApisetPackageUrls(BridgeAction<SetPackageUrlsReq, DefaultResponse> action) {
        // Uses the request's toString for the log; the same holds in the three methods below.
        WebLog.i(TAG, "doActionTmebaseBundleApisetPackageUrls,req=" + action.req.toString());
        // Returns false without invoking any callback; the other three action methods behave the
        // same way.
        return false;
    }

    @Override
    public boolean doActionTmebaseBundleApidownloadBundle(BridgeAction<DownloadBundleReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionTmebaseBundleApidownloadBundle,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionTmebaseBundleApideleteBundle(BridgeAction<DeleteBundleReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionTmebaseBundleApideleteBundle,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionTmebaseBundleApigetAllBundle(BridgeAction<DefaultRequest, GetAllBundleRsp> action) {
        WebLog.i(TAG, "doActionTmebaseBundleApigetAllBundle,req=" + action.req.toString());
        return false;
    }

    /**
     * Empty lifecycle hooks, required by BridgeProxyBase.
     */
    @Override
    public void onCreate(BridgeContext context) {
    }

    @Override
    public void onResume(BridgeContext context) {
    }

    @Override
    public void onPause(BridgeContext context) {
    }

    @Override
    public void onDestroy(BridgeContext context) {
    }
}
