/*
 * Declares gift-panel hooks: onRegister and onDestroy bracket resource listening, and showSendGift
 * opens the panel and reports outcomes through SendGiftResultListener.
 */
package com.lordaren.lib_webbridge.proxy;

import android.os.Bundle;
import android.view.View;

import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface BridgeProxySendGift extends BridgeProxyBase {

    /**
     * 下载资源监听
     */
    void onRegister();

    /**
     * 反注册资源监听
     */
    void onDestroy();

    /**
     * 展示送礼面板
     *
     * @param arguments
     * @param view
     * @param listener
     */
    void showSendGift(Bundle arguments, View view, SendGiftResultListener listener);

    public interface SendGiftResultListener {

        /**
         * Receives the transaction id and an extension string for a sent gift.
         */
        void onSendResult(String transaction_id, String ext);
    }
}
