/*
 * Pushes game-center notifications out through a BridgeSendEvent as JSON strings under fixed event
 * names. Each of the five send methods wraps its typed message in BridgeBaseRspWrap with code 0,
 * serializes it with the shared Gson instance and sends it under that method's event name. If
 * building or sending that payload throws, the method logs the exception and sends an error
 * wrapper with code -60 and the exception message under the same event name. A listener on that
 * name therefore receives either the payload or the error.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class GameCenterEventDefault  implements GameCenterEvent {

    private static final String TAG = "GameCenterEventDefault";
    /**
     * May be null. Each send method checks it first and returns without logging, so a null sender
     * silently drops every notification.
     */
    private final BridgeSendEvent mBridgeSendEvent;
    /**
     * The numeric suffixes do not follow method order: GAMECENTER_EVENT_2 is the speaking-state
     * event and GAMECENTER_EVENT_5 the window-change event.
     */
    public static final String GAMECENTER_EVENT_1 = "notifyLinkStateEvent";
    public static final String GAMECENTER_EVENT_2 = "notifySpeakingStateEvent";
    public static final String GAMECENTER_EVENT_3 = "notifyMicInfoEvent";
    public static final String GAMECENTER_EVENT_4 = "notifyVoiceRecognizeEventInKtv";
    public static final String GAMECENTER_EVENT_5 = "ktvWindowChange";



    public GameCenterEventDefault(BridgeSendEvent mBridgeSendEvent) {
        this.mBridgeSendEvent = mBridgeSendEvent;
    }


    @Override
    public void sendktvWindowChange(KtvWindowChangeRspEventMsg msg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
              // Code 0 marks success. The catch block uses -60 instead, so a receiver can tell the
              // two cases apart by that code.
              BridgeBaseRspWrap<KtvWindowChangeRspEventMsg> eventData = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_5, GsonUtil.getsGson().toJson(eventData));
        } catch (Exception e) {
            WebLog.e(TAG, "sendktvWindowChange err", e);
            // Carries the exception message, which can be null for some exceptions, and code -60
            // with no payload. DefaultResponse only fixes the generic type, since the data is
            // null.
            BridgeBaseRspErrWrap<DefaultResponse> errRsp = new BridgeBaseRspErrWrap<DefaultResponse>(e.getMessage(), -60L, null);
            // Sent on the same event name as the success case. This call is outside the try, so an
            // exception thrown here propagates to the caller.
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_5, GsonUtil.getsGson().toJson(errRsp));
        }
    }


    @Override
    public void sendnotifyLinkStateEvent(NotifyLinkStateEventRspEventMsg msg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
              // Same sequence as sendktvWindowChange, but on notifyLinkStateEvent.
              BridgeBaseRspWrap<NotifyLinkStateEventRspEventMsg> eventData = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_1, GsonUtil.getsGson().toJson(eventData));
        } catch (Exception e) {
            WebLog.e(TAG, "sendnotifyLinkStateEvent err", e);
            BridgeBaseRspErrWrap<DefaultResponse> errRsp = new BridgeBaseRspErrWrap<DefaultResponse>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_1, GsonUtil.getsGson().toJson(errRsp));
        }
    }


    @Override
    public void sendnotifyMicInfoEvent(NotifyMicInfoEventRspEventMsg msg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
              // Mic-info payload goes out on notifyMicInfoEvent (GAMECENTER_EVENT_3).
              BridgeBaseRspWrap<NotifyMicInfoEventRspEventMsg> eventData = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_3, GsonUtil.getsGson().toJson(eventData));
        } catch (Exception e) {
            WebLog.e(TAG, "sendnotifyMicInfoEvent err", e);
            BridgeBaseRspErrWrap<DefaultResponse> errRsp = new BridgeBaseRspErrWrap<DefaultResponse>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_3, GsonUtil.getsGson().toJson(errRsp));
        }
    }


    @Override
    public void sendnotifySpeakingStateEvent(NotifySpeakingStateEventRspEventMsg msg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
              // Speaking-state payload goes out on notifySpeakingStateEvent (GAMECENTER_EVENT_2).
              BridgeBaseRspWrap<NotifySpeakingStateEventRspEventMsg> eventData = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_2, GsonUtil.getsGson().toJson(eventData));
        } catch (Exception e) {
            WebLog.e(TAG, "sendnotifySpeakingStateEvent err", e);
            BridgeBaseRspErrWrap<DefaultResponse> errRsp = new BridgeBaseRspErrWrap<DefaultResponse>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_2, GsonUtil.getsGson().toJson(errRsp));
        }
    }


    @Override
    public void sendnotifyVoiceRecognizeEventInKtv(NotifyVoiceRecognizeEventInKtvRspEventMsg msg) {
        if (mBridgeSendEvent == null) {
            return;
        }
        try {
              // Voice-recognize payload goes out on notifyVoiceRecognizeEventInKtv
              // (GAMECENTER_EVENT_4).
              BridgeBaseRspWrap<NotifyVoiceRecognizeEventInKtvRspEventMsg> eventData = new BridgeBaseRspWrap<>(0L, msg);
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_4, GsonUtil.getsGson().toJson(eventData));
        } catch (Exception e) {
            WebLog.e(TAG, "sendnotifyVoiceRecognizeEventInKtv err", e);
            BridgeBaseRspErrWrap<DefaultResponse> errRsp = new BridgeBaseRspErrWrap<DefaultResponse>(e.getMessage(), -60L, null);
            mBridgeSendEvent.sendEvent(GAMECENTER_EVENT_4, GsonUtil.getsGson().toJson(errRsp));
        }
    }


}
