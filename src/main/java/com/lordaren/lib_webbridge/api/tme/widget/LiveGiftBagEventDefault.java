/*
 * Forwards three kinds of event messages to the bridge sender as JSON, each under its own event
 * name. Each send method wraps the message with code 0 and serializes it with the shared Gson
 * instance. If that throws, the method logs the error and sends an error wrapper with code -60,
 * the exception text and no data under the same name. A null sender makes every method do nothing.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class LiveGiftBagEventDefault implements LiveGiftBagEvent{

    private static final String TAG = "LiveGiftBagEventDefault";
    /**
     * Injected sender that may be null; each method checks it before doing any work.
     */
    private final BridgeSendEvent mBridgeSendEvent;

    public LiveGiftBagEventDefault(BridgeSendEvent bridgeSendEvent){
        this.mBridgeSendEvent = bridgeSendEvent;
    }
    public static final String LIVEGIFTBAG_EVENT_1 = CurUserHasGetGiftBagEventRspEventMsg.EVENT_NAME;
    /**
     * Unlike the other two names, this one is a literal rather than a message class constant.
     */
    public static final String LIVEGIFTBAG_EVENT_2 = "UpdatePackageLisEvent";
    public static final String LIVEGIFTBAG_EVENT_3 = CurNewUserHasGetGiftBagEventRspEventMsg.EVENT_NAME;
    @Override
    public void sendCurNewUserHasGetGiftBagEvent(CurNewUserHasGetGiftBagEventRspEventMsg msg) {
        if (mBridgeSendEvent != null){
            try {
                // Code 0 goes with a successful payload; a toJson failure or a throwing sender
                // falls into the catch.
                BridgeBaseRspWrap wrap = new BridgeBaseRspWrap<>(0L,msg);
                mBridgeSendEvent.sendEvent(LIVEGIFTBAG_EVENT_3, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e){
                WebLog.e(TAG,"sendCurNewUserHasGetGiftBagEvent err",e);
                // The exception message, which may be null, goes out with code -60 and null data.
                BridgeBaseRspErrWrap wrap = new BridgeBaseRspErrWrap<>(e.getMessage(),-60L,null);
                // This second send sits outside the try, so an exception here reaches the caller.
                mBridgeSendEvent.sendEvent(LIVEGIFTBAG_EVENT_3, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

    @Override
    public void sendCurUserHasGetGiftBagEvent(CurUserHasGetGiftBagEventRspEventMsg msg) {
        if (mBridgeSendEvent != null){
            try {
                BridgeBaseRspWrap wrap = new BridgeBaseRspWrap<>(0L,msg);
                mBridgeSendEvent.sendEvent(LIVEGIFTBAG_EVENT_1, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e){
                WebLog.e(TAG,"sendCurUserHasGetGiftBagEvent err",e);
                BridgeBaseRspErrWrap wrap = new BridgeBaseRspErrWrap<>(e.getMessage(),-60L,null);
                mBridgeSendEvent.sendEvent(LIVEGIFTBAG_EVENT_1, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }

    @Override
    public void sendUpdatePackageLisEvent(UpdatePackageLisEventRspEventMsg msg) {
        if (mBridgeSendEvent != null){
            try {
                BridgeBaseRspWrap wrap = new BridgeBaseRspWrap<>(0L,msg);
                mBridgeSendEvent.sendEvent(LIVEGIFTBAG_EVENT_2, GsonUtil.getsGson().toJson(wrap));
            } catch (Exception e){
                WebLog.e(TAG,"sendUpdatePackageLisEvent err",e);
                BridgeBaseRspErrWrap wrap = new BridgeBaseRspErrWrap<>(e.getMessage(),-60L,null);
                mBridgeSendEvent.sendEvent(LIVEGIFTBAG_EVENT_2, GsonUtil.getsGson().toJson(wrap));
            }
        }
    }
}
