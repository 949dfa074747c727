package com.lordaren.lib_webbridge.proxy.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.proxy.BridgeProxyMedia;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Fallback media proxy: the BridgeContext overrides are empty, and imageUrl2Bitmap and pausePlayer
 * only log a warning tagged with TAG.
 */
public class BridgeProxyMediaDefault implements BridgeProxyMedia {

    private static final String TAG = "BridgeProxyMediaDefault";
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
     * The callback is never invoked, with a Bitmap or otherwise, so anything waiting on it gets no
     * result.
     */
    @Override
    public void imageUrl2Bitmap(Context activity, String originalCoverUrl, ProxyCallback<Bitmap> callback) {
        WebLog.w(TAG, "imageUrl2Bitmap: err");
    }

    /**
     * The player id is ignored, and no audio is paused.
     */
    @Override
    public void pausePlayer(int playerId) {
        WebLog.w(TAG, "pausePlayer: err");
    }
}
