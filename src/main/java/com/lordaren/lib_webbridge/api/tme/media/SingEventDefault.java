/*
 * Forwards sing-state changes to the bridge as JSON events named SingStateEvent. Each message is
 * wrapped with code 0L and serialized by the shared Gson. If that or the send throws, an error
 * wrapper holding the exception message and code -60L goes out under the same name. A null sender
 * turns every call into a no-op.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class SingEventDefault implements SingEvent {

    public static final String SING_EVENT_1 = "SingStateEvent";
    private static final String TAG = "SingEventDefault";
    private final BridgeSendEvent mBridgeSendEvent;

    public SingEventDefault(BridgeSendEvent bridgeSendEvent) {
        mBridgeSendEvent = bridgeSendEvent;
    }

    @Override
    public void sendSingStateEvent(TownSingStateChangeRspEventMsg msg) {
        try {
            if (mBridgeSendEvent != null) {
                BridgeBaseRspWrap baseRspWrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(SING_EVENT_1, GsonUtil.getsGson().toJson(baseRspWrap));
            }
        } catch (Exception e) {
            WebLog.e(TAG, "sendSingStateEvent err", e);
            // This is reached only with a non-null sender, because the try body is skipped when
            // the sender is null.
            BridgeBaseRspErrWrap baseRspErrWrap = new BridgeBaseRspErrWrap(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(SING_EVENT_1, GsonUtil.getsGson().toJson(baseRspErrWrap));
        }
    }
}
