/*
 * Sends TownStateEvent messages to the web side through the BridgeSendEvent given at construction.
 * sendTownStateEvent wraps the message in a BridgeBaseRspWrap built from 0L and the message,
 * converts it to JSON with the shared Gson instance, and sends it under TMETOWN_EVENT_1. If any of
 * that throws, it logs the error and sends a BridgeBaseRspErrWrap under the same name instead,
 * built from the exception message, -60L and a null payload.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmetownEventDefault  implements TmetownEvent {

    private static final String TAG = "TmetownEventDefault";
    public static final String TMETOWN_EVENT_1 = "TownStateEvent";
    private final BridgeSendEvent mBridgeSendEvent;

    /***************
     *  接收到App发的请求则发Event给对应的JSAPI
     */

    public TmetownEventDefault(BridgeSendEvent bridgeSendEvent) {
        this.mBridgeSendEvent = bridgeSendEvent;
    }

    @Override
    public void sendTownStateEvent(TownStateEventRspEventMsg req) {
        // A null sender turns every call into a silent no-op.
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<TownStateEventRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, req);
                mBridgeSendEvent.sendEvent(TMETOWN_EVENT_1, GsonUtil.getsGson().toJson(rspWrap));        //指明需要发送的event名
            } catch (Exception e) {
                WebLog.e(TAG, "sendTownStateEvent err", e);
                BridgeBaseRspErrWrap<TownStateEventRspEventMsg> rspWrap = new BridgeBaseRspErrWrap(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(TMETOWN_EVENT_1, GsonUtil.getsGson().toJson(rspWrap));        //指明需要发送的event名
            }
        }
    }
}
