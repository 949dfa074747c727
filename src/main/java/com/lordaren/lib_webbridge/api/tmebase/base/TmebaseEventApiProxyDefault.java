/*
 * Handles the page's register and unregister bridge calls for five lifecycle and theme events by
 * recording the event name with the context's proxy manager. Each handler logs the request and
 * passes the matching name constant from TmebaseEventEventDefault to setEventRegister or
 * setEventUnRegister. It then answers the page with an empty DefaultResponse through rspBack and
 * returns true. A register call and its unregister counterpart use the same constant, so the name
 * cleared is the name that was set. These names are the same strings TmebaseEventEventDefault
 * sends events under, which ties a page's subscription to the events it later receives.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 事件api默认实现类
 */
public class TmebaseEventApiProxyDefault implements TmebaseEventApiProxy {

    /**
     * Log tag shared by every handler; the class holds no other state.
     */
    private static final String TAG = "tmebaseEventApiProxyDefault";
    @Override
    public boolean doActionRegistertmebaseEventApionAppHide(BridgeAction<OnAppHideReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionRegistertmebaseEventApionAppHide,req=" + bridgeAction.req.toString());
        // AppHide maps to TMEBASEEVENT_EVENT_2, whose value is "tmebaseEventApionAppHide". The
        // constants are numbered in show/hide order, not in the order these methods appear, so
        // check each pairing against the constant's value when editing.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_2);
        // The response carries no data and only acknowledges that the registration was recorded;
        // returning true tells the bridge the action was handled.
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegistertmebaseEventApionAppShow(BridgeAction<OnAppShowReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionRegistertmebaseEventApionAppShow,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager().setEventRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_1);
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegistertmebaseEventApionPageHide(BridgeAction<OnPageHideReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionRegistertmebaseEventApionPageHide,req=" + bridgeAction.req.toString());
        // PageHide is EVENT_4 and PageShow below is EVENT_3; swapping them would register the page
        // for the opposite event.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_4);
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegistertmebaseEventApionPageShow(BridgeAction<OnPageShowReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionRegistertmebaseEventApionPageShow,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager().setEventRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_3);
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionRegistertmebaseEventApionThemeChange(BridgeAction<OnThemeChangeReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionRegistertmebaseEventApionThemeChange,req=" + bridgeAction.req.toString());
        // ThemeChange is the only event without a show/hide pair, and it uses
        // TMEBASEEVENT_EVENT_5.
        bridgeAction.bridgeContext.getProxyManager().setEventRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_5);
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * Unregister handlers take a plain DefaultRequest because the only thing they need is the
     * event name, and the method already fixes it.
     */
    @Override
    public boolean doActionUnregistertmebaseEventApionAppHide(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUnregistertmebaseEventApionAppHide,req=" + bridgeAction.req.toString());
        // This must name the same constant as the matching register handler (EVENT_2 here),
        // otherwise a different name is cleared than the one registered.
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_2);
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregistertmebaseEventApionAppShow(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUnregistertmebaseEventApionAppShow,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_1);
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregistertmebaseEventApionPageHide(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUnregistertmebaseEventApionPageHide,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_4);
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregistertmebaseEventApionPageShow(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUnregistertmebaseEventApionPageShow,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_3);
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionUnregistertmebaseEventApionThemeChange(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUnregistertmebaseEventApionThemeChange,req=" + bridgeAction.req.toString());
        bridgeAction.bridgeContext.getProxyManager().setEventUnRegister(TmebaseEventEventDefault.TMEBASEEVENT_EVENT_5);
        bridgeAction.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * The lifecycle hooks are empty because registration state lives in the proxy manager, not in
     * this object.
     */
    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }

    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }
}
