/*
 * Pushes window-resize events to the page through a BridgeSendEvent, under the event name held in
 * TMEBASEWINDOW_EVENT_1. The payload is wrapped with code 0 and serialized with Gson. If building
 * or sending it throws, an error wrapper is sent under the same name instead, carrying the
 * exception message, code -60 and no payload.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseWindowEventDefault implements TmebaseWindowEvent {
    private final BridgeSendEvent mBridgeSendEvent;
    private static final String TAG = "TmebaseWindowEventDefault";

    public TmebaseWindowEventDefault(BridgeSendEvent bridgeSendEvent) {
        mBridgeSendEvent = bridgeSendEvent;
    }

    public static final String TMEBASEWINDOW_EVENT_1 = "tmebaseWindowApionWindowResize";

    @Override
    public void sendtmebaseWindowApionWindowResize(OnWindowResizeRspEventMsg rsp) {
        // With no sender the event is dropped silently, without any log line.
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<OnWindowResizeRspEventMsg> bridgeBaseRspWrap = new BridgeBaseRspWrap<>(0L, rsp);
                mBridgeSendEvent.sendEvent(TMEBASEWINDOW_EVENT_1, GsonUtil.getsGson().toJson(bridgeBaseRspWrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendtmebaseWindowApionWindowResize err", e);
                // Passing null as the payload keeps this fallback from serializing rsp a second
                // time.
                BridgeBaseRspErrWrap<OnWindowResizeRspEventMsg> bridgeBaseRspErrWrap = new BridgeBaseRspErrWrap<>(e.getMessage(),
                        -60L, null);
                mBridgeSendEvent.sendEvent(TMEBASEWINDOW_EVENT_1, GsonUtil.getsGson().toJson(bridgeBaseRspErrWrap));
            }
        }
    }
}
