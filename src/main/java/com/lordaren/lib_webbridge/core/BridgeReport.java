/*
 * Static reporting helpers: each builds a fresh string map and passes it with a fixed event name
 * to WebBridgeEnv.report. reportWebView, reportActionHandle and reportProxy also write a log line
 * first.
 */
package com.lordaren.lib_webbridge.core;

import android.text.TextUtils;

import com.lordaren.lib_webbridge.util.URLUtil;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashMap;

public class BridgeReport {
    private static final String TAG = "BridgeReport";

    public static void reportWebView(String cmd) {
        WebLog.w(TAG, "reportWebView: " + cmd);
        HashMap<String, String> map = new HashMap<>();
        map.put("IWebViewFun", cmd);
        WebBridgeEnv.report("WebBridgeIWebView", map);
    }

    public static void reportCallback(String cmd, String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("callback", cmd);
        map.put("result", result);
        WebBridgeEnv.report("WebBridgeCallback", map);
    }

    public static void reportSendEvent(String eventName, String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", eventName);
        map.put("result", result);
        WebBridgeEnv.report("WebBridgeSendEvent", map);
    }

    public static void reportActionHandle(String proxyName, String action, String report, String url) {
        WebLog.d(TAG, "reportActionHandle: action=" + proxyName + ", type=" + action + ", result=" + report);
        HashMap<String, String> map = new HashMap<>();
        // Keys do not follow the parameter names: proxyName goes under action and action under
        // type, matching the log text above.
        map.put("action", proxyName);
        map.put("type", action);
        map.put("result", report);
        // TextUtils.isEmpty is also true for null, so the url key is left out when no url is
        // given. Otherwise only the domain from URLUtil is stored.
        if (!TextUtils.isEmpty(url)) {
            map.put("url", URLUtil.getDomain(url));
        }
        WebBridgeEnv.report("WebBridgeActionHandle", map);
    }

    public static void reportProxy(String proxyName, String action) {
        WebLog.w(TAG, "reportProxy: " + proxyName);
        HashMap<String, String> map = new HashMap<>();
        map.put("proxy", proxyName);
        map.put("reason", action);
        WebBridgeEnv.report("WebBridgeProxy", map);
    }
}
