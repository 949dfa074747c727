/*
 * Reply channel that hands both callback forms straight to the IWebView given at construction. It
 * logs each id-based reply with its id and result at info level before passing it on.
 */
package com.lordaren.lib_webbridge.core;

import com.lordaren.lib_webbridge.util.WebLog;

import org.json.JSONObject;

public class BridgeCallbackImpl implements BridgeCallback {
    private static final String TAG = "BridgeCallbackImpl";

    private final IWebView mIWebView;

    @Override
    public void callback(JSONObject jsonObject) {
        mIWebView.callback(jsonObject);
    }

    @Override
    public void callback(String callbackId, String result) {
        WebLog.i(TAG, "callback: cmd=" + callbackId + ", msg=" + result);
        mIWebView.callback(callbackId, result);
    }

    public BridgeCallbackImpl(IWebView IWebView) {
        mIWebView = IWebView;
    }
}
