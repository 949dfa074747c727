/*
 * Access point a plugin uses to reach the web view, the bridge, the proxy manager, the hosting
 * fragment and events for other web pages.
 */
package com.lordaren.lib_webbridge.core;

import androidx.fragment.app.Fragment;

import com.lordaren.lib_webbridge.ILibWebBridge;

public interface BridgeContext {
    IWebView getIWebView();

    ILibWebBridge getLibWebBridge();

    boolean sendEventToOtherWebs(String action, Object eventData);

    IBridgeProxyManager getProxyManager();

    Fragment getWebViewFragment();
}
