/*
 * Pushes TRTC state messages to the web side through the BridgeSendEvent given at construction. A
 * message is wrapped with code 0, turned into JSON by the shared Gson instance, and sent as
 * TRTCStateEvent. If that throws, the error is logged and the same event is sent again with code
 * -60 and the exception message.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class RtcEventDefault implements RtcEvent {
    private static final String TAG = "RtcEventDefault";
    /**
     * Holds the same name that the send method writes as a literal; keep the two equal.
     */
    public static final String RTC_EVENT_1 = "TRTCStateEvent";

    private final BridgeSendEvent mBridgeSendEvent;

    public RtcEventDefault(BridgeSendEvent bridgeSendEvent) {
        mBridgeSendEvent = bridgeSendEvent;
    }

    @Override
    public void sendTRTCStateEvent(TRTCStateEventRspEventMsg trtcStateEventRspEventMsg){
        // With a null sender, the message is dropped without logging.
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<TRTCStateEventRspEventMsg> rspWrap =
                        new BridgeBaseRspWrap<>(0L, trtcStateEventRspEventMsg);

                mBridgeSendEvent.sendEvent("TRTCStateEvent",
                        GsonUtil.getsGson().toJson(rspWrap));
            } catch (Exception exception) {
                WebLog.e(TAG, "sendTRTCStateEvent err", exception);
                // -60: failed to build the event data
                BridgeBaseRspErrWrap rspErrWrap = new BridgeBaseRspErrWrap<>(
                        exception.getMessage(),
                        -60L,
                        null);

                mBridgeSendEvent.sendEvent("TRTCStateEvent",
                        GsonUtil.getsGson().toJson(rspErrWrap));
            }
        }
    }
}
