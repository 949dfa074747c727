/*
 * Pushes orientation change messages to the page through the BridgeSendEvent given at
 * construction. The message is wrapped with code 0, serialized with the shared Gson and sent under
 * the orientation event name. If that throws, an error wrapper with the exception message and code
 * -60 is sent under the same name instead.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseScreenEventDefault implements TmebaseScreenEvent {
    private static final String TAG = "TmebaseScreenEventDefault";
    public static final String TMEBASESCREEN_EVENT_1 = "tmebaseScreenApionDeviceOrientationChange";
    private final BridgeSendEvent mBridgeSendEvent;

    public TmebaseScreenEventDefault(BridgeSendEvent bridgeSendEvent) {
        this.mBridgeSendEvent = bridgeSendEvent;
    }
    @Override
    public void sendtmebaseScreenApionDeviceOrientationChange(OnDeviceOrientationChangeRspEventMsg rspMsg) {
        // With no sender supplied, the message is dropped silently.
        if(mBridgeSendEvent!=null) {
            try{
                BridgeBaseRspWrap rsp = new BridgeBaseRspWrap<>(0L, rspMsg);
                mBridgeSendEvent.sendEvent(TMEBASESCREEN_EVENT_1, GsonUtil.getsGson().toJson(rsp));
            } catch (Exception exception) {
                WebLog.e(TAG,"sendtmebaseScreenApionDeviceOrientationChange err", exception);
                // The error wrapper carries null data, so the page sees the failure message but
                // not the original message.
                BridgeBaseRspErrWrap rsp = new BridgeBaseRspErrWrap<>(exception.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(TMEBASESCREEN_EVENT_1, GsonUtil.getsGson().toJson(rsp));
            }

        }
    }
}
