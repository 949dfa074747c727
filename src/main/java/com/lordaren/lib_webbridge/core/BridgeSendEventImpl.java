/*
 * Sends an event to the page only when the proxy manager reports it registered. Every outcome is
 * reported through BridgeReport: success or failed from IWebView.sendEvent, unregister, or error
 * when no IWebView was given.
 */
package com.lordaren.lib_webbridge.core;

import com.lordaren.lib_webbridge.ILibWebBridge;
import com.lordaren.lib_webbridge.util.WebLog;

public class BridgeSendEventImpl implements BridgeSendEvent {

    private final ILibWebBridge mILibWebBridge;
    private final IWebView mIWebView;

    public BridgeSendEventImpl(ILibWebBridge libWebBridg, IWebView IWebView) {
        mILibWebBridge = libWebBridg;
        mIWebView = IWebView;
    }

    @Override
    public void sendEvent(String eventName, String msg) {
        if (mIWebView != null) {
            // Registration is looked up through the bridge's context on each send, so changes to
            // the event state apply from the next send.
            if (mILibWebBridge.getBridgeContext().getProxyManager().getEventState(eventName)) {
                BridgeReport.reportSendEvent(eventName, mIWebView.sendEvent(eventName, msg) ? "success" : "failed");
            } else {
                // the page has not registered this event
                BridgeReport.reportSendEvent(eventName, "unregister");
            }
        } else {
            WebLog.i("BridgeSendEventImpl", "sendEvent:err, mIWebView is null, eventName=" + eventName);
            BridgeReport.reportSendEvent(eventName, "error");
        }
    }
}
