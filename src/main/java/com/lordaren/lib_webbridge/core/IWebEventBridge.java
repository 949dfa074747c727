/*
 * Package-private contract for an object that exposes its IWebView.
 */
package com.lordaren.lib_webbridge.core;

interface IWebEventBridge {

    IWebView getIWebView();
}
