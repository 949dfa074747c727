/*
 * Pushes game event messages to the page through a BridgeSendEvent supplied at construction. Each
 * send method wraps the message in a BridgeBaseRspWrap with code 0, converts it to JSON with the
 * shared Gson and sends it under that message class's event name. If this throws, the method logs
 * the error and sends a BridgeBaseRspErrWrap under the same name, with the exception message, code
 * -60 and no data. A null sender makes both methods do nothing.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

/*K歌游戏事件 默认实现*/
public class OcrMicroGameEventDefault implements OcrMicroGameEvent {

    private static final String TAG = "OcrMicroGameEventDefault";

    /**
     * May be null; each send method checks it before doing anything.
     */
    private final BridgeSendEvent mBridgeSendEvent;

    /**
     * Aliases of the message classes' EVENT_NAME constants, so the name used for sending always
     * matches the name each message declares.
     */
    public static final String OCRMICROGAME_EVENT_1 = OcrMicStateEventRspEventMsg.EVENT_NAME;
    public static final String OCRMICROGAME_EVENT_2 = OcrGetRTCTimestampEventRspEventMsg.EVENT_NAME;

    public OcrMicroGameEventDefault(BridgeSendEvent eventBridge) {
        this.mBridgeSendEvent = eventBridge;
    }

    @Override
    public void sendOcrMicStateEvent(OcrMicStateEventRspEventMsg msg) {
        if (this.mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<OcrMicStateEventRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(OCRMICROGAME_EVENT_1, GsonUtil.getsGson().toJson(rspWrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendOcrMicStateEvent err", e);
                //返回一个异常包装数据
                BridgeBaseRspErrWrap<OcrMicStateEventRspEventMsg> rspErrWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                // The error send sits outside the try, so an exception thrown here propagates to
                // the caller.
                mBridgeSendEvent.sendEvent(OCRMICROGAME_EVENT_1, GsonUtil.getsGson().toJson(rspErrWrap));
            }
        }
    }

    @Override
    public void sendocrGetRTCTimestampEvent(OcrGetRTCTimestampEventRspEventMsg msg) {
        if (this.mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<OcrGetRTCTimestampEventRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(OCRMICROGAME_EVENT_2, GsonUtil.getsGson().toJson(rspWrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendocrGetRTCTimestampEvent err", e);
                //返回一个异常包装数据
                BridgeBaseRspErrWrap<OcrGetRTCTimestampEventRspEventMsg> rspErrWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(OCRMICROGAME_EVENT_2, GsonUtil.getsGson().toJson(rspErrWrap));
            }
        }
    }


}
