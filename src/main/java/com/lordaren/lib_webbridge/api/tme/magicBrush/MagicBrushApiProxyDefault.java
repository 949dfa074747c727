/*
 * A do-nothing implementation of the bridge contract: each action is only logged with its request
 * and answered with false, and the lifecycle hooks are empty.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * None of these methods calls the action's callback, so a page using this proxy gets no reply for
 * any of the five actions.
 */
public class MagicBrushApiProxyDefault implements MagicBrushApiProxy {

    private static final String TAG = "MagicBrushApiProxyDefault";

    @Override
    public boolean doActionInitMagicBrush(BridgeAction<DefaultRequest, GetMagicBrushInitRsp> act) {
        // The log line relies on the request's toString; the request is the object the plugin
        // parsed from the page data.
        WebLog.i(TAG, "doActionInitMagicBrush,req=" + act.req.toString());
        // This false travels back unchanged through the plugin's onEvent.
        return false;
    }

    @Override
    public boolean doActionMultiRequest(BridgeAction<MagicBrushMultiReq, MagicBrushMultiRsp> act) {
        WebLog.i(TAG, "doActionMultiRequest,req=" + act.req.toString());
        return false;
    }

    @Override
    public boolean doActionOnMagicBrushInitStatus(BridgeAction<DefaultRequest, OnMagicBrushInitStatusRsp> act) {
        WebLog.i(TAG, "doActionOnMagicBrushInitStatus,req=" + act.req.toString());
        return false;
    }

    @Override
    public boolean doActionRegisterNotifyMagicBrushInit(BridgeAction<DefaultRequest, GetMagicBrushInitRsp> act) {
        WebLog.i(TAG, "doActionRegisterNotifyMagicBrushInit,req=" + act.req.toString());
        return false;
    }

    @Override
    public boolean doActionRequest(BridgeAction<MagicBrushReq, MagicBrushRsp> act) {
        WebLog.i(TAG, "doActionRequest,req=" + act.req.toString());
        return false;
    }

    /**
     * The lifecycle hooks keep no state here, so there is nothing to set up or release.
     */
    @Override
    public void onCreate(BridgeContext ctx) {

    }

    @Override
    public void onResume(BridgeContext ctx) {

    }

    @Override
    public void onPause(BridgeContext ctx) {

    }

    @Override
    public void onDestroy(BridgeContext ctx) {

    }
}
