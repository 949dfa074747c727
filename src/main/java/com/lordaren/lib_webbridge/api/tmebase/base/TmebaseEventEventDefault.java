/*
 * Pushes native-side lifecycle and theme events to the web page as JSON through a BridgeSendEvent
 * supplied at construction. Each send method wraps its message in BridgeBaseRspWrap with code 0L,
 * serializes it with the shared Gson instance, and sends it under its event-name constant. If
 * building or sending throws, the method logs the error and sends a BridgeBaseRspErrWrap under the
 * same name instead, carrying the exception message and code -60L. With a null sender every method
 * returns without doing anything.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseEventEventDefault implements TmebaseEventEvent {

    private static final String TAG = "TmebaseEventEventDefault";
    /**
     * These strings are both the names the page subscribes to through
     * TmebaseEventApiProxyDefault's register handlers and the names events are sent under here, so
     * changing one changes both sides.
     */
    public static final String TMEBASEEVENT_EVENT_1 = "tmebaseEventApionAppShow";
    public static final String TMEBASEEVENT_EVENT_2 = "tmebaseEventApionAppHide";
    public static final String TMEBASEEVENT_EVENT_3 = "tmebaseEventApionPageShow";
    public static final String TMEBASEEVENT_EVENT_4 = "tmebaseEventApionPageHide";
    public static final String TMEBASEEVENT_EVENT_5 = "tmebaseEventApionThemeChange";

    /**
     * May be null; the constructor accepts it as given, and each send method checks it first.
     */
    private final BridgeSendEvent mBridgeSendEvent;

    public TmebaseEventEventDefault(BridgeSendEvent sendEvent) {
        this.mBridgeSendEvent = sendEvent;
    }

    @Override
    public void sendtmebaseEventApionAppShow(OnAppShowRspEventMsg msg) {
        // Without a sender there is nowhere to deliver the event, so it is dropped silently
        // instead of throwing.
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            // Code 0L marks the success shape, which the page can tell apart from the error shape
            // sent by the catch block with -60L and null data.
            BridgeBaseRspWrap<OnAppShowRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_1, GsonUtil.getsGson().toJson(rspWrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendtmebaseEventApionAppShow err", e);
            // The failure is still reported under the same event name, so a page listening for
            // AppShow learns that the send failed. Because e.getMessage() can be null, the wrapper
            // may carry a null message.
            BridgeBaseRspErrWrap<String> rspWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_1, GsonUtil.getsGson().toJson(rspWrap));
        }
    }

    @Override
    public void sendtmebaseEventApionAppHide(OnAppHideRspEventMsg msg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<OnAppHideRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_2, GsonUtil.getsGson().toJson(rspWrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendtmebaseEventApionAppHide err", e);
            BridgeBaseRspErrWrap<String> rspWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_2, GsonUtil.getsGson().toJson(rspWrap));
        }
    }

    @Override
    public void sendtmebaseEventApionPageShow(OnPageShowRspEventMsg msg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<OnPageShowRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_3, GsonUtil.getsGson().toJson(rspWrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendtmebaseEventApionPageShow err", e);
            BridgeBaseRspErrWrap<String> rspWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_3, GsonUtil.getsGson().toJson(rspWrap));
        }
    }

    @Override
    public void sendtmebaseEventApionPageHide(OnPageHideRspEventMsg msg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<OnPageHideRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_4, GsonUtil.getsGson().toJson(rspWrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendtmebaseEventApionPageHide err", e);
            BridgeBaseRspErrWrap<String> rspWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_4, GsonUtil.getsGson().toJson(rspWrap));
        }
    }

    /**
     * This uses the same wrap, send and fallback steps as AppShow, with TMEBASEEVENT_EVENT_5 for
     * both the success send and the error send.
     */
    @Override
    public void sendtmebaseEventApionThemeChange(OnThemeChangeRspEventMsg msg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<OnThemeChangeRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_5, GsonUtil.getsGson().toJson(rspWrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendtmebaseEventApionThemeChange err", e);
            BridgeBaseRspErrWrap<String> rspWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(TMEBASEEVENT_EVENT_5, GsonUtil.getsGson().toJson(rspWrap));
        }
    }

}
