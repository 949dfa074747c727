package com.lordaren.lib_webbridge.proxy;

import android.os.Bundle;

import com.lordaren.lib_webbridge.core.BridgeProxyBase;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.proxy.entity.UserInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User-related proxy; the user info returned may be null, as the default implementation shows.
 */
public interface BridgeProxyUser extends BridgeProxyBase {

    UserInfo getUserInfo();

    /**
     * 展示跨区弹窗
     * @param arguments
     * @param msgKey
     * @param roomId
     * @param isVideoWorld
     * @param enterLinkMicType
     * @param text
     * @param webViewCallback
     */
    void showCrossUserDialog(@NotNull Bundle arguments, long msgKey, long roomId, long isVideoWorld, long enterLinkMicType, @Nullable String text, ProxyCallback<String> webViewCallback);

}
