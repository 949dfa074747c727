package com.lordaren.lib_webbridge.proxy.impl;

import android.os.Bundle;
import android.view.View;

import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.proxy.BridgeProxySendGift;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Fallback gift proxy: the BridgeContext overrides are empty, while onRegister, the no-argument
 * onDestroy and showSendGift each only log a warning.
 */
public class BridgeProxySendGiftDefault implements BridgeProxySendGift {

    private static final String TAG = "BridgeProxySendGiftDefault";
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
    public void onRegister() {
        WebLog.w(TAG, "onRegister: err");
    }

    /**
     * This overload comes from BridgeProxySendGift, not from onDestroy(BridgeContext) above, and
     * it only logs.
     */
    @Override
    public void onDestroy() {
        WebLog.w(TAG, "onDestroy: err");
    }

    /**
     * No panel is shown, and the listener never receives onSendResult.
     */
    @Override
    public void showSendGift(Bundle arguments, View view, SendGiftResultListener listener) {
        WebLog.w(TAG, "showSendGift: err");
    }
}
