/*
 * Pushes the environment change event to the page through a BridgeSendEvent. The message is
 * wrapped with code 0; if building, serializing or sending that fails, an error wrap with code -60
 * is sent instead.
 */
package com.lordaren.lib_webbridge.api.tme.info;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class InfoEventDefault implements InfoEvent {
    private static final String TAG = "InfoEventDefault";
    public static final String INFO_EVENT_1 = "currentEnvInfoChangeEvent";
    private final BridgeSendEvent mBridgeSendEvent;

    public InfoEventDefault(BridgeSendEvent bridgeSendEvent) {
        mBridgeSendEvent = bridgeSendEvent;
    }

    @Override
    public void sendcurrentEnvInfoChangeEvent(CurrentEnvInfoChangeEventRspEventMsg currentEnvInfoChangeEventMsg) {
        // A null sender turns every send into a silent no-op.
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<CurrentEnvInfoChangeEventRspEventMsg> wrap = new BridgeBaseRspWrap<>(0L, currentEnvInfoChangeEventMsg);
                // This event name must match CurrentEnvInfoChangeEventRspEventMsg.EVENT_NAME, the
                // key used for registration; both hold currentEnvInfoChangeEvent.
                mBridgeSendEvent.sendEvent(INFO_EVENT_1, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendcurrentEnvInfoChangeEvent err", e);
                // The error wrap is built from the exception message, -60 and null in place of the
                // payload. This matches the -60 that GameRecordPlugin uses for transform errors.
                BridgeBaseRspErrWrap<CurrentEnvInfoChangeEventRspEventMsg> errWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(INFO_EVENT_1, GsonUtil.getsGson().toJson(errWrap));
            }
        }
    }
}
