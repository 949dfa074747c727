/*
 * Sends the game tool max size change event through the BridgeSendEvent given to the constructor.
 * The message is wrapped with code 0, turned into JSON with the shared Gson instance, and sent
 * under onGameToolMaxSizeChange. If that step throws, an error wrapper holding the exception
 * message and code -60 is sent under the same name instead.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class KtvRoomGameToolViewEventDefault implements KtvRoomGameToolViewEvent {
    private static final String TAG = "KtvRoomGameToolViewEventDefault";

    private final BridgeSendEvent mBridgeSendEvent;
    public final static String KTVROOMGAMETOOLVIEW_EVENT_1 = "onGameToolMaxSizeChange";

    public KtvRoomGameToolViewEventDefault(BridgeSendEvent bridgeSendEvent) {
        this.mBridgeSendEvent = bridgeSendEvent;
    }

    @Override
    public void sendonGameToolMaxSizeChange(OnGameToolMaxSizeRspEventMsg onGameToolMaxSizeRspEventMsg) {
        // A null sender turns the call into a silent no-op, with nothing logged.
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<OnGameToolMaxSizeRspEventMsg> rspBridgeBaseRspWrap = new BridgeBaseRspWrap<>(0L, onGameToolMaxSizeRspEventMsg);
                mBridgeSendEvent.sendEvent(KTVROOMGAMETOOLVIEW_EVENT_1, GsonUtil.getsGson().toJson(rspBridgeBaseRspWrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendonGameToolMaxSizeChange err", e);
                // The payload is null here. If this second send also throws, the exception is not
                // caught and leaves the method.
                BridgeBaseRspErrWrap<OnGameToolMaxSizeRspEventMsg> errWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(KTVROOMGAMETOOLVIEW_EVENT_1, GsonUtil.getsGson().toJson(errWrap));
            }
        }
    }

}
