/*
 * Sends the receive-message event through a BridgeSendEvent given at construction. The payload is
 * wrapped with code 0, serialised with the shared Gson and sent under TMEBASEMESSAGE_EVENT_1. If
 * that fails, an error wrapper carrying the exception message and code -60 goes out under the same
 * name.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmebaseMessageEventDefault implements TmebaseMessageEvent {

    private static final String TAG = "TmebaseMessageEventDefault";


    public static final String TMEBASEMESSAGE_EVENT_1 = "tmebaseMessageApionReceiveMessageToWeb";


    private final BridgeSendEvent mBridgeSendEvent;

    public TmebaseMessageEventDefault(BridgeSendEvent bridgeSendEvent) {
        mBridgeSendEvent = bridgeSendEvent;
    }

    @Override
    public void sendtmebaseMessageApionReceiveMessageToWeb(OnReceiveMessageToWebRspEventMsg eventMsg) {

        // A null BridgeSendEvent makes the method do nothing, with no log.
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<OnReceiveMessageToWebRspEventMsg> eventWrap =
                        new BridgeBaseRspWrap<>(0L, eventMsg);
                mBridgeSendEvent.sendEvent(TMEBASEMESSAGE_EVENT_1,
                        GsonUtil.getsGson().toJson(eventWrap));
            } catch (Exception e) {
                WebLog.e(TAG,"sendtmebaseMessageApionReceiveMessageToWeb err",e);
                // The error wrapper carries e.getMessage(), which may be null. If sendEvent itself
                // threw, this second send can throw too and leave the method.
                BridgeBaseRspErrWrap<?> eventErrWrap =
                        new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(TMEBASEMESSAGE_EVENT_1, GsonUtil.getsGson().toJson(eventErrWrap));

            }
        }
    }
}
