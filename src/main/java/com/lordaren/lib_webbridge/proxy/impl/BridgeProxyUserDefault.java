package com.lordaren.lib_webbridge.proxy.impl;

import android.os.Bundle;

import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.proxy.BridgeProxyUser;
import com.lordaren.lib_webbridge.proxy.entity.UserInfo;
import com.lordaren.lib_webbridge.util.WebLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fallback user proxy: the BridgeContext overrides are empty, getUserInfo logs a warning and
 * returns null, and showCrossUserDialog only logs a warning.
 */
public class BridgeProxyUserDefault implements BridgeProxyUser {

    private static final String TAG = "BridgeProxyUserDefault";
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
    public UserInfo getUserInfo() {
        WebLog.w(TAG, "getUserInfo: err");
        // Null, unlike the getUgcDetail default, so any caller of getUserInfo must check for null
        // before reading user fields.
        return null;
    }

    /**
     * No dialog appears and webViewCallback is never called; arguments is marked non-null and text
     * nullable, but neither is read.
     */
    @Override
    public void showCrossUserDialog(@NotNull Bundle arguments, long msgKey, long roomId, long isVideoWorld, long enterLinkMicType, @Nullable String text, ProxyCallback<String> webViewCallback) {
        WebLog.w(TAG, "showCrossUserDialog: err");
    }
}
