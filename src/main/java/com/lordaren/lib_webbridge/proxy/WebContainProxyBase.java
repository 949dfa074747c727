/*
 * Extends the default web-container handler with three actions and visibility tracking. onResume
 * and onPause set isViewFront, and doActionIsWebViewFront reports that value to the page.
 * doActionPostMessageToWeb rebroadcasts the request message as a receiveMessageToWeb event.
 * doActionUnRegisterEventAll clears registrations through the proxy manager and returns the list
 * that call yields. The postMessage and unRegister overrides run the inherited handler first, and
 * every override calls rspBack itself once and returns true.
 */
package com.lordaren.lib_webbridge.proxy;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.api.tme.webcontain.IsWebViewFrontRsp;
import com.lordaren.lib_webbridge.api.tme.webcontain.PostMessageToWebReq;
import com.lordaren.lib_webbridge.api.tme.webcontain.UnRegisterEventAllRsp;
import com.lordaren.lib_webbridge.api.tme.webcontain.WebContainProxyDefault;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.ArrayList;
import java.util.List;

public class WebContainProxyBase extends WebContainProxyDefault {
    private static final String TAG = "WebContainProxyBase";
    /**
     * Payload for the receiveMessageToWeb event; it is package-private, so TmeBaseMessageProxyImpl
     * in the same package can reuse it.
     */
    static class PostMessage {
        public String message;
    }

    /**
     * Starts false, so the page is told not-front until the first onResume; only onResume and
     * onPause change it.
     */
    private boolean isViewFront = false;

    @Override
    public boolean doActionIsWebViewFront(BridgeAction<DefaultRequest, IsWebViewFrontRsp> action) {
        WebLog.i(TAG, "#gamepreload doActionIsWebViewFront: isViewFront=" + isViewFront);
        IsWebViewFrontRsp rsp = new IsWebViewFrontRsp();
        rsp.isFront = isViewFront;
        action.rspBack.callback(rsp);
        return true;
    }

    @Override
    public boolean doActionPostMessageToWeb(BridgeAction<PostMessageToWebReq, DefaultResponse> action) {
        super.doActionPostMessageToWeb(action);
        PostMessage postMessage = new PostMessage();
        postMessage.message = action.req.message;
        action.bridgeContext.sendEventToOtherWebs("receiveMessageToWeb", postMessage);
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnRegisterEventAll(BridgeAction<DefaultRequest, UnRegisterEventAllRsp> action) {
        // The inherited handler runs before the registrations are cleared through the proxy
        // manager.
        super.doActionUnRegisterEventAll(action);
        List<String> list = action.bridgeContext.getProxyManager().unRegisterAll();
        UnRegisterEventAllRsp rsp = new UnRegisterEventAllRsp();
        rsp.unRegisterEvents = (ArrayList) list;
        action.rspBack.callback(rsp);
        return true;
    }

    @Override
    public void onPause(BridgeContext context) {
        // Cleared before delegating to super, so the flag is already false while the inherited
        // pause handling runs.
        this.isViewFront = false;
        WebLog.i(TAG, "onPause: ");
        super.onPause(context);
    }

    @Override
    public void onResume(BridgeContext context) {
        this.isViewFront = true;
        WebLog.i(TAG, "onResume: ");
        super.onResume(context);
    }
}
