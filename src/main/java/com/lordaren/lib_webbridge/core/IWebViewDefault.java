/*
 * Fallback IWebView in which every method does no real work: each one logs a warning and reports
 * its own method name through BridgeReport.reportWebView, then returns false, null or a
 * placeholder. A caller can hold it in place of a real container, for instance once the view has
 * finished, so that later calls are logged and reported instead of reaching a container.
 */
package com.lordaren.lib_webbridge.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordaren.lib_webbridge.util.WebLog;

import org.json.JSONObject;

public class IWebViewDefault implements IWebView {

    private static final String TAG = "IWebViewDefault";

    @Override
    public boolean sendEvent(String event, String arg) {
        WebLog.w(TAG, "sendEvent use default,maybe webview is finished");
        BridgeReport.reportWebView("sendEvent");
        // Returns false, so a caller checking the result sees that no event was sent.
        return false;
    }

    @Override
    public void setForbidSlip(boolean forbidSlip) {
        WebLog.w(TAG, "setForbidSlip use default,maybe webview is finished");
        BridgeReport.reportWebView("setForbidSlip");
    }

    @Override
    public void startActivityForResult(Intent intent, int resultCode, Bundle options) {
        WebLog.w(TAG, "startActivityForResult use default,maybe webview is finished");
        BridgeReport.reportWebView("startActivityForResult");
    }

    @Override
    public void setWindow(String action, String key, String value) {
        WebLog.w(TAG, "setWindow use default,maybe webview is finished");
        BridgeReport.reportWebView("setWindow");
    }

    @Override
    public Context getContext() {
        WebLog.w(TAG, "getContext use default,maybe webview is finished");
        BridgeReport.reportWebView("getContext");
        // Returns null, so any caller that uses the context must check for it first.
        return null;
    }

    @Override
    public View getKeyboardView() {
        WebLog.w(TAG, "getKeyboardView use default,maybe webview is finished");
        BridgeReport.reportWebView("getKeyboardView");
        return null;
    }

    @Override
    public void callback(JSONObject msg) {
        WebLog.w(TAG, "callback use default,maybe webview is finished");
        BridgeReport.reportWebView("callback");
    }

    @Override
    public void callback(String funcName, String msg) {
        WebLog.w(TAG, "callback use default,maybe webview is finished");
        BridgeReport.reportWebView("callback");
    }

    @Override
    public void attachKeyboardFragment(Fragment fragment) {
        WebLog.w(TAG, "attachKeyboardFragment use default,maybe webview is finished");
        BridgeReport.reportWebView("attachKeyboardFragment");
    }

    @Override
    public String currentUrl() {
        WebLog.w(TAG, "currentUrl use default,maybe webview is finished");
        BridgeReport.reportWebView("currentUrl");
        // Returns null rather than an empty string, so callers comparing URLs must handle null.
        return null;
    }

    @Override
    public void onBridgeInit() {
        WebLog.w(TAG, "onBridgeInit use default,maybe webview is finished");
        BridgeReport.reportWebView("onBridgeInit");
    }

    @Override
    public Fragment getBaseFragment() {
        WebLog.w(TAG, "getBaseFragment use default,maybe webview is finished");
        BridgeReport.reportWebView("getBaseFragment");
        // Unlike the other getters, this never returns null: each call creates a new Fragment that
        // is not attached to any activity, so callers get an object but one with no host.
        return new Fragment();
    }

    @Override
    public void finish() {
        WebLog.w(TAG, "finish use default,maybe webview is finished");
        BridgeReport.reportWebView("finish");
    }

    @Override
    public boolean dealOnBackPressedReal() {
        WebLog.w(TAG, "dealOnBackPressedReal use default,maybe webview is finished");
        BridgeReport.reportWebView("dealOnBackPressedReal");
        // Returns false, so the back press is not reported as dealt with.
        return false;
    }

}
