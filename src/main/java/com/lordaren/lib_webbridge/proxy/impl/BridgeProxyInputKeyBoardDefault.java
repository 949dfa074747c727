package com.lordaren.lib_webbridge.proxy.impl;

import android.os.Bundle;

import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.proxy.BridgeProxyInputKeyBoard;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Fallback keyboard proxy: the four BridgeContext overrides are empty, and initKeyboard,
 * showKeyboard and hideKeyboard each only log a warning, so no keyboard appears.
 */
public class BridgeProxyInputKeyBoardDefault implements BridgeProxyInputKeyBoard {

    private static final String TAG = "BridgeProxyInputKeyBoar";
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
     * The listener is stored nowhere and never called, so show, hide and onResult never fire.
     */
    @Override
    public void initKeyboard(Bundle arguments, KeyBoardViewListener listener) {
        WebLog.w(TAG, "initKeyboard: err");
    }

    /**
     * Every argument, including maxCount and extData, is ignored.
     */
    @Override
    public void showKeyboard(Bundle arguments, String text, String inputType, String inputCode, String span, String placeholderType, String placeholerText, int maxCount, int spanType, String extName, int extData) {
        WebLog.w(TAG, "showKeyboard: err");
    }

    @Override
    public void hideKeyboard() {
        WebLog.w(TAG, "hideKeyboard: err");
    }
}
