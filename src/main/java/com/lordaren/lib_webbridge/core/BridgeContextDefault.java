/*
 * No-op BridgeContext: most methods log under the _Err tag, do nothing, and return false, null or
 * a fresh empty object. Each getter builds a new anonymous instance on every call, so no state
 * carries over between calls. Chaining through getLibWebBridge().getBridgeContext() yields another
 * BridgeContextDefault, so code following that path stays inside these stubs.
 */
package com.lordaren.lib_webbridge.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordaren.lib_webbridge.ILibWebBridge;
import com.lordaren.lib_webbridge.LibWebBridge;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.List;

import org.json.JSONObject;

public class BridgeContextDefault implements BridgeContext {

    private static final String TAG = "BridgeContextDefault_Err";

    /**
     * Each method of the returned IWebView logs; none of them acts on a page.
     */
    @Override
    public IWebView getIWebView() {
        WebLog.e(TAG, "getIWebView: ");
        return new IWebView() {
            @Override
            public void callback(JSONObject jsonObject) {
                WebLog.e(TAG, "callback: ");
            }

            @Override
            public void callback(String callbackId, String message) {
                WebLog.e(TAG, "callback: ");
            }

            @Override
            public String currentUrl() {
                WebLog.e(TAG, "currentUrl: " );
                return null;
            }

            // Returning false means that BridgeSendEventImpl reports an event as failed when it
            // reaches this view with the event registered.
            @Override
            public boolean sendEvent(String eventName, String msg) {
                WebLog.e(TAG, "sendEvent: ");
                return false;
            }

            @Override
            public boolean dealOnBackPressedReal() {
                WebLog.e(TAG, "dealOnBackPressedReal: " );
                return false;
            }

            @Override
            public void onBridgeInit() {
                WebLog.e(TAG, "onBridgeInit: " );
            }

            @Override
            public void setForbidSlip(boolean forbidSlip) {
                WebLog.e(TAG, "setForbidSlip: " );
            }

            @Override
            public View getKeyboardView() {
                WebLog.e(TAG, "getKeyboardView: " );
                return null;
            }

            @Override
            public void attachKeyboardFragment(Fragment fragment) {
                WebLog.e(TAG, "attachKeyboardFragment: ");
            }

            @Override
            public void finish() {
                WebLog.e(TAG, ": finish");
            }

            @Override
            public void setWindow(String path, String data, String method) {
                WebLog.e(TAG, "setWindow: ");
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
                WebLog.e(TAG, "startActivityForResult: ");
            }

            // The Fragment is created here and never attached, so getContext() on it returns null.
            @Override
            public Context getContext() {
                WebLog.e(TAG, "getContext: " );
                return new Fragment().getContext();
            }

            // A new, unattached Fragment on each call, so callers get no host activity from it.
            @Override
            public Fragment getBaseFragment() {
                WebLog.e(TAG, "getBaseFragment: " );
                return new Fragment();
            }
        };
    }

    /**
     * The handleX and sendEvent overloads all return false, and the add and reset methods return
     * null; getEvent and getBridgeContext return fresh no-op objects.
     */
    @Override
    public ILibWebBridge getLibWebBridge() {
        return new ILibWebBridge() {
            @Override
            public boolean handleHippyRequest(String proxyName, String req, BridgeCallback bridgeCallback) {
                WebLog.e(TAG, "handleHippyRequest: ");
                return false;
            }

            @Override
            public boolean handleHippyRequest(String proxyName, String action, String req, BridgeCallback bridgeCallback) {
                WebLog.e(TAG, "handleHippyRequest: ");
                return false;
            }

            @Override
            public boolean handleWebViewRequest(String proxyName, String req) {
                WebLog.e(TAG, "handleWebViewRequest: ");
                return false;
            }

            @Override
            public boolean handleWebViewRequest(String proxyName, String action, String requestJson) {
                WebLog.e(TAG, "handleWebViewRequest: ");
                return false;
            }

            @Override
            public boolean handleHippyRequest(String proxyName, Bundle req, BridgeCallback bridgeCallback) {
                WebLog.e(TAG, "handleHippyRequest: " );
                return false;
            }

            @Override
            public boolean handleHippyRequest(Bundle req, BridgeCallback bridgeCallback) {
                WebLog.e(TAG, "handleHippyRequest: ");
                return false;
            }

            @Override
            public boolean handleWebViewRequest(String proxyName, Bundle req) {
                WebLog.e(TAG, "handleWebViewRequest: " );
                return false;
            }

            @Override
            public boolean handleWebViewRequest(Bundle req) {
                WebLog.e(TAG, "handleWebViewRequest: " );
                return false;
            }

            // Returns false without logging, unlike the other handlers here.
            @Override
            public boolean handleInnerRequest(String proxyName, String action, BridgeCallback bridgeCallback) {
                return false;
            }

            @Override
            public boolean sendEvent(String controllerId, String eventName, String eventData) {
                WebLog.e(TAG, "sendEvent: " );
                return false;
            }

            @Override
            public boolean sendEvent(String controllerId, String eventName, Object eventData) {
                WebLog.e(TAG, "sendEvent: " );
                return false;
            }

            @Override
            public LibWebBridge addBridgeProxy(BridgeProxyBase bridgeProxy) {
                WebLog.e(TAG, "addBridgeProxy: " );
                return null;
            }

            // Returns null without logging, unlike addBridgeProxy and resetBridgeProxy.
            @Override
            public LibWebBridge addExtendProxyModel(String proxyName, ExtendProxyModel extendProxyModel) {
                return null;
            }

            @Override
            public LibWebBridge resetBridgeProxy(BridgeProxyBase bridgeProxy) {
                // Unlike the other stubs, this log line includes the argument, through its
                // toString.
                WebLog.e(TAG, "resetBridgeProxy: " + bridgeProxy);
                return null;
            }

            // A fresh BridgeEventManager whose sender only logs, so any event sent through it is
            // dropped.
            @Override
            public BridgeEventManager getEvent() {
                WebLog.e(TAG, "getEvent: " );
                return new BridgeEventManager(new BridgeSendEvent() {
                    @Override
                    public void sendEvent(String eventName, String msg) {
                        WebLog.e(TAG, "sendEvent: " );
                    }
                });
            }

            // Returns a new BridgeContextDefault. A BridgeSendEventImpl built on this bridge
            // therefore asks getEventState below, gets false, and reports every event as
            // unregister.
            @Override
            public BridgeContext getBridgeContext() {
                WebLog.e(TAG, "getBridgeContext: " );
                return new BridgeContextDefault();
            }
        };
    }

    /**
     * Under this manager every event counts as unregistered: getEventState returns false, and the
     * register and unregister calls also return false.
     */
    @Override
    public IBridgeProxyManager getProxyManager() {
        return new IBridgeProxyManager() {
            @Override
            public boolean getEventState(String eventName) {
                WebLog.e(TAG, ":getEventState ");
                return false;
            }

            @Override
            public boolean setEventRegister(String eventName) {
                WebLog.e(TAG, ": setEventRegister");
                return false;
            }

            @Override
            public boolean setEventUnRegister(String eventName) {
                WebLog.e(TAG, ": setEventUnRegister");
                return false;
            }

            // Returns null rather than an empty list and, unlike its siblings, logs nothing.
            @Override
            public List<String> unRegisterAll() {
                return null;
            }
        };
    }

    /**
     * Each call creates a different new Fragment, so two calls never return the same object.
     */
    @Override
    public Fragment getWebViewFragment() {
        WebLog.e(TAG, "getWebViewFragment: " );
        return new Fragment();
    }

    /**
     * Nothing reaches other web views; the call only logs and returns false.
     */
    @Override
    public boolean sendEventToOtherWebs(String event, Object eventData) {
        WebLog.e(TAG, "sendEventToOtherWebs: " );
        return false;
    }
}
