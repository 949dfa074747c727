/*
 * Pushes the ChangeWidgetWebviewDisplay event to the web side. The message is wrapped with code 0,
 * serialized with the shared Gson and sent through the BridgeSendEvent given at construction.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class LiveWidgetEventDefault implements LiveWidgetEvent {
    private static final String TAG = "LiveWidgetEventDefault";
    public static final String LIVEWIDGET_EVENT_1 = "ChangeWidgetWebviewDisplay";

    private final BridgeSendEvent mBridgeSendEvent;

    public LiveWidgetEventDefault(BridgeSendEvent mBridgeSendEvent) {
        this.mBridgeSendEvent = mBridgeSendEvent;
    }

    @Override
    public void sendChangeWidgetWebviewDisplay(ChangeWidgetWebviewDisplayRspEventMsg msg) {
        // With a null sender the event is dropped silently.
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap bridgeBaseRspWrap = new BridgeBaseRspWrap<ChangeWidgetWebviewDisplayRspEventMsg>(0L,msg);
                mBridgeSendEvent.sendEvent(LIVEWIDGET_EVENT_1, GsonUtil.getsGson().toJson(bridgeBaseRspWrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendChangeWidgetWebviewDisplay err", e);
                // On any failure, including one thrown by the first send, an error wrapper with
                // the exception message and code -60 is sent under the same event name. An
                // exception from this second send is not caught.
                BridgeBaseRspErrWrap bridgeBaseRspErrWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(LIVEWIDGET_EVENT_1, GsonUtil.getsGson().toJson(bridgeBaseRspErrWrap));
            }
        }
    }
}
