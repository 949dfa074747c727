/*
 * Pushes native-side events to the web page through a BridgeSendEvent, one method per event in
 * WebContainEvent. Every method follows the same path: wrap the message in a success envelope with
 * code 0, turn the envelope into JSON with the shared Gson instance, and send it under that
 * event's name constant. If building or sending throws, the exception is logged and a second
 * envelope carrying the exception message, code -60 and no payload is sent under the same name.
 * With a null BridgeSendEvent every method returns at once and sends nothing.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class WebContainEventDefault implements WebContainEvent {
    /**
     * Log tag used by every error path below.
     */
    private static final String TAG = "WebContainEventDefault";
    /**
     * Set once in the constructor and read by every send method; when null, all sends are skipped.
     */
    private final BridgeSendEvent mBridgeSendEvent;

    /**
     * These strings are the names passed to sendEvent, so changing one changes what the receiving
     * side sees; EVENT_7 equals WebContainHideEventRspEventMsg.EVENT_NAME.
     */
    public static final String WEBCONTAIN_EVENT_1 = "receiveMessageToWeb";
    
    /**
     * Sent by sendonKegeResume, whose message type is OnPageShowRspEventMsg.
     */
    public static final String WEBCONTAIN_EVENT_2 = "onKegeResume";
    
    public static final String WEBCONTAIN_EVENT_3 = "onKegeHide";
    
    public static final String WEBCONTAIN_EVENT_4 = "execTitleBarAction";
    
    public static final String WEBCONTAIN_EVENT_5 = "iosSlideBack";
    
    public static final String WEBCONTAIN_EVENT_6 = "WebContainShowEvent";
    
    public static final String WEBCONTAIN_EVENT_7 = "WebContainHideEvent";

    /**
     * A null bridgeSendEvent is accepted; it turns every send method into a no-op instead of
     * failing.
     */
    public WebContainEventDefault(BridgeSendEvent bridgeSendEvent) {
        mBridgeSendEvent = bridgeSendEvent;
    }

    /**
     * Sends WebContainHideEvent; the six methods below repeat these exact steps with their own
     * message type and constant.
     */
    @Override
    public void sendWebContainHideEvent(WebContainHideEventRspEventMsg rspMsg) {
        // The guard comes before the try, so a missing sender neither logs nor sends a fallback.
        if (mBridgeSendEvent == null) {
            return;
        }
        // Any exception from wrapping, serializing or sendEvent lands in the catch below.
        try {
            // Code 0 marks success; rspMsg is wrapped as given, with no null check.
            BridgeBaseRspWrap<WebContainHideEventRspEventMsg> wrap =
                    new BridgeBaseRspWrap<>(0L, rspMsg);
            // The whole envelope is serialized, not the bare message, then sent under EVENT_7.
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_7, GsonUtil.getsGson().toJson(wrap));
        } catch (Exception e) {
            // The failure is logged together with the exception before the fallback is built.
            WebLog.e(TAG, "sendWebContainHideEvent err", e);
            // Fallback envelope: the exception message, code -60 and a null payload;
            // e.getMessage() may itself be null.
            BridgeBaseRspErrWrap<WebContainHideEventRspEventMsg> wrap =
                    new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            // This second sendEvent sits outside any try, so an exception thrown here propagates
            // to the caller.
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_7, GsonUtil.getsGson().toJson(wrap));
        }
    }

    /**
     * Same steps as above for WebContainShowEvent, using EVENT_6.
     */
    @Override
    public void sendWebContainShowEvent(WebContainShowEventRspEventMsg rspMsg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<WebContainShowEventRspEventMsg> wrap =
                    new BridgeBaseRspWrap<>(0L, rspMsg);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_6, GsonUtil.getsGson().toJson(wrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendWebContainShowEvent err", e);
            BridgeBaseRspErrWrap<WebContainShowEventRspEventMsg> wrap =
                    new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_6, GsonUtil.getsGson().toJson(wrap));
        }
    }

    /**
     * Same steps for iosSlideBack, using EVENT_5.
     */
    @Override
    public void sendiosSlideBack(IosSlideBackRspEventMsg rspMsg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<IosSlideBackRspEventMsg> wrap =
                    new BridgeBaseRspWrap<>(0L, rspMsg);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_5, GsonUtil.getsGson().toJson(wrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendiosSlideBack err", e);
            BridgeBaseRspErrWrap<IosSlideBackRspEventMsg> wrap =
                    new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_5, GsonUtil.getsGson().toJson(wrap));
        }
    }

    /**
     * Same steps for execTitleBarAction, using EVENT_4.
     */
    @Override
    public void sendexecTitleBarAction(ExecTitleBarActionRspEventMsg rspMsg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<ExecTitleBarActionRspEventMsg> wrap =
                    new BridgeBaseRspWrap<>(0L, rspMsg);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_4, GsonUtil.getsGson().toJson(wrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendexecTitleBarAction err", e);
            BridgeBaseRspErrWrap<ExecTitleBarActionRspEventMsg> wrap =
                    new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_4, GsonUtil.getsGson().toJson(wrap));
        }
    }

    /**
     * Same steps for onKegeHide, using EVENT_3 and carrying an OnPageHideRspEventMsg.
     */
    @Override
    public void sendonKegeHide(OnPageHideRspEventMsg rspMsg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<OnPageHideRspEventMsg> wrap =
                    new BridgeBaseRspWrap<>(0L, rspMsg);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_3, GsonUtil.getsGson().toJson(wrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendonKegeHide err", e);
            BridgeBaseRspErrWrap<OnPageHideRspEventMsg> wrap =
                    new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_3, GsonUtil.getsGson().toJson(wrap));
        }
    }

    /**
     * Same steps for onKegeResume, using EVENT_2 and carrying an OnPageShowRspEventMsg.
     */
    @Override
    public void sendonKegeResume(OnPageShowRspEventMsg rspMsg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<OnPageShowRspEventMsg> wrap =
                    new BridgeBaseRspWrap<>(0L, rspMsg);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_2, GsonUtil.getsGson().toJson(wrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendonKegeResume err", e);
            BridgeBaseRspErrWrap<OnPageShowRspEventMsg> wrap =
                    new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_2, GsonUtil.getsGson().toJson(wrap));
        }
    }

    /**
     * Same steps for receiveMessageToWeb, using EVENT_1.
     */
    @Override
    public void sendreceiveMessageToWeb(ReceiveMessageToWebRspEventMsg rspMsg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
            BridgeBaseRspWrap<ReceiveMessageToWebRspEventMsg> wrap =
                    new BridgeBaseRspWrap<>(0L, rspMsg);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_1, GsonUtil.getsGson().toJson(wrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendreceiveMessageToWeb err", e);
            BridgeBaseRspErrWrap<ReceiveMessageToWebRspEventMsg> wrap =
                    new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(WEBCONTAIN_EVENT_1, GsonUtil.getsGson().toJson(wrap));
        }
    }
}
