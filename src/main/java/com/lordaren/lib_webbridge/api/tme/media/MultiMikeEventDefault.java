/*
 * Pushes multi-mike event messages from native code over the web bridge. Each method wraps its
 * message in a BridgeBaseRspWrap with code 0, serializes it with the shared Gson instance, and
 * passes the JSON to BridgeSendEvent under one MULTIMIKE_EVENT name. If that throws, the method
 * logs and sends an error wrapper under the same name instead. Nothing is sent when no
 * BridgeSendEvent was supplied.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class MultiMikeEventDefault implements MultiMikeEvent {

    private static final String TAG = "MultiMikeEventDefault";

    // action
    public static final String MULTIMIKE_EVENT_1 = "CheckMikeRspEvent";
    /**
     * These values are the names passed to sendEvent. The suffixes do not follow the interface
     * order: 6 is refreshApplyListEvent and 7 is UpdateOrderListEvent, so pair methods with
     * constants by value.
     */
    public static final String MULTIMIKE_EVENT_2 = "CloseMultiMikeWebview";
    public static final String MULTIMIKE_EVENT_3 = "PKWaitMsgEvent";
    public static final String MULTIMIKE_EVENT_4 = "PKBroadcastMsgEvent";
    public static final String MULTIMIKE_EVENT_5 = "liveOrderSongStatusEvent";
    public static final String MULTIMIKE_EVENT_6 = "refreshApplyListEvent";
    public static final String MULTIMIKE_EVENT_7 = "UpdateOrderListEvent";
    public static final String MULTIMIKE_EVENT_8 = "updatePendingMikeEvent";

    /**
     * Set once in the constructor and may be null. Every send method checks it first and drops the
     * event when it is null, so nothing is logged or thrown in that case.
     */
    private final BridgeSendEvent mBridgeSendEvent;

    public MultiMikeEventDefault(BridgeSendEvent bridgeSendEvent) {
        this.mBridgeSendEvent = bridgeSendEvent;
    }

    /**
     * The other seven methods repeat these exact steps with their own message type, event constant
     * and log text. A change to the wrapping, code or error handling here must be copied to all of
     * them.
     */
    @Override
    public void sendCheckMikeRspEvent(CheckMikeRspEventMsg msg) {
        if (mBridgeSendEvent != null) {
            try {
                // Code 0L marks the normal path, and Gson serializes the whole wrapper, not just
                // msg, into the event JSON.
                BridgeBaseRspWrap<CheckMikeRspEventMsg> wrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_1, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendCheckMikeRspEvent err", e);
                // The fallback carries the exception text and code -60L with no data, typed Void
                // since there is no payload. This second sendEvent sits outside any try, so an
                // exception from it propagates to the caller.
                BridgeBaseRspErrWrap<Void> wrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_1, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

    /**
     * Same steps as sendCheckMikeRspEvent, reporting success or the -60L error under the
     * CloseMultiMikeWebview name.
     */
    @Override
    public void sendCloseMultiMikeWebview(CloseMultiMikeWebviewRspEventMsg msg) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<CloseMultiMikeWebviewRspEventMsg> wrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_2, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendCloseMultiMikeWebview err", e);
                BridgeBaseRspErrWrap<Void> wrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_2, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

    /**
     * Sends under PKWaitMsgEvent; the fallback error reply uses that same name.
     */
    @Override
    public void sendPKWaitMsgEvent(PKWaitMsgRspEventMsg msg) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<PKWaitMsgRspEventMsg> wrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_3, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendPKWaitMsgEvent err", e);
                BridgeBaseRspErrWrap<Void> wrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_3, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

    /**
     * Sends under PKBroadcastMsgEvent with the same code 0 wrap and -60L fallback.
     */
    @Override
    public void sendPKBroadcastMsgEvent(PKBroadcastMsgRspEventMsg msg) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<PKBroadcastMsgRspEventMsg> wrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_4, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendPKBroadcastMsgEvent err", e);
                BridgeBaseRspErrWrap<Void> wrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_4, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

    /**
     * The event name is liveOrderSongStatusEvent, lower-camel case exactly as the constant defines
     * it.
     */
    @Override
    public void sendliveOrderSongStatusEvent(LiveOrderSongStatusRspEventMsg msg) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<LiveOrderSongStatusRspEventMsg> wrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_5, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendliveOrderSongStatusEvent err", e);
                BridgeBaseRspErrWrap<Void> wrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_5, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

    /**
     * Uses MULTIMIKE_EVENT_6, whose value is refreshApplyListEvent, not the seventh constant.
     */
    @Override
    public void sendrefreshApplyListEvent(RefreshApplyListEventRspEventMsg msg) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<RefreshApplyListEventRspEventMsg> wrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_6, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendrefreshApplyListEvent err", e);
                BridgeBaseRspErrWrap<Void> wrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_6, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

    /**
     * Uses MULTIMIKE_EVENT_7, whose value is UpdateOrderListEvent.
     */
    @Override
    public void sendUpdateOrderListEvent(UpdateOrderListEventRspEventMsg msg) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<UpdateOrderListEventRspEventMsg> wrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_7, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendUpdateOrderListEvent err", e);
                BridgeBaseRspErrWrap<Void> wrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_7, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

    /**
     * Last of the eight; sends under updatePendingMikeEvent and falls back to the -60L error
     * wrapper on failure.
     */
    @Override
    public void sendupdatePendingMikeEvent(UpdatePendingMikeEventRspEventMsg msg) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<UpdatePendingMikeEventRspEventMsg> wrap = new BridgeBaseRspWrap<>(0L, msg);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_8, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e) {
                WebLog.e(TAG, "sendupdatePendingMikeEvent err", e);
                BridgeBaseRspErrWrap<Void> wrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(MULTIMIKE_EVENT_8, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

}
