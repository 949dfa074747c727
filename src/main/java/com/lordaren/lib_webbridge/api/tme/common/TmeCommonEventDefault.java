/*
 * Wraps a pay-done message with code 0, serializes it with Gson and emits it as payDoneEvent
 * through the injected BridgeSendEvent. If this throws, the exception is logged and an error
 * wrapper built from the exception text and -60 goes out under the same event name. With a null
 * sender, calls do nothing.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class TmeCommonEventDefault implements TmeCommonEvent {
    private static final String TAG = "TmeCommonEventDefault";
    private final BridgeSendEvent mBridgeSendEvent;

    /**
     * Same string as PayDoneEventRspEventMsg.EVENT_NAME.
     */
    public static final String TMECOMMON_EVENT_1 = "payDoneEvent";

    public TmeCommonEventDefault(BridgeSendEvent bridgeSendEvent) {
        mBridgeSendEvent = bridgeSendEvent;
    }

    /** 支付结果事件 */
    @Override
    public void sendpayDoneEvent(PayDoneEventRspEventMsg rsp) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<PayDoneEventRspEventMsg> response = new BridgeBaseRspWrap<>(0L, rsp);
                mBridgeSendEvent.sendEvent(TMECOMMON_EVENT_1, GsonUtil.getsGson().toJson(response));
            } catch (Exception e) {
                WebLog.e(TAG, "sendpayDoneEvent err", e);
                // The error wrapper is given null data, so the original message is not resent.
                BridgeBaseRspErrWrap<PayDoneEventRspEventMsg> errRsp =
                        new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(TMECOMMON_EVENT_1, GsonUtil.getsGson().toJson(errRsp));
            }
        }
    }
}
