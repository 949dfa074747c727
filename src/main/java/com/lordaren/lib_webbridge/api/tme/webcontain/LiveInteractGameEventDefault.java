/*
 * Pushes four game events from the host to the page through a BridgeSendEvent given at
 * construction. Each send method wraps its payload with code 0 in BridgeBaseRspWrap, serializes it
 * with the shared Gson from GsonUtil, and sends it under that event's name constant. If
 * serializing or sending throws, the method logs the error and sends an error wrapper with the
 * exception message and code -60 under the same name. The four methods differ only in payload type
 * and event name.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class LiveInteractGameEventDefault implements LiveInteractGameEvent {
    private static final String TAG = "LiveInteractGameEventDefault";

    /**
     * May be null; each send method then returns without sending anything.
     */
    private final BridgeSendEvent mBridgeSendEvent;

    /**
     * The sender is stored as given, without checking it here.
     */
    public LiveInteractGameEventDefault(BridgeSendEvent bridgeSendEvent) {
        this.mBridgeSendEvent = bridgeSendEvent;
    }
   // 【liveClose】游戏关闭
    public static final String LIVEINTERACTGAME_EVENT_2 = "liveClose";
    /**
     * For example, a message "bye" is sent as the JSON of a wrapper holding code 0 and the
     * payload, under the event name liveClose.
     */
    @Override
    public void sendliveClose(LiveCloseRspEventMsg data) {
        if (mBridgeSendEvent == null) {
            return;
        }

        try {
            BridgeBaseRspWrap<LiveCloseRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, data);
            mBridgeSendEvent.sendEvent(LIVEINTERACTGAME_EVENT_2, GsonUtil.getsGson().toJson(rspWrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendliveClose err", e);
            // The error wrapper carries null in place of the payload, so the page receives only
            // the message and the code.
            BridgeBaseRspErrWrap rspWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);//-60 表示json转换错误
            mBridgeSendEvent.sendEvent(LIVEINTERACTGAME_EVENT_2, GsonUtil.getsGson().toJson(rspWrap));
        }
    }
   // 【liveInteractGameWindowChange】tool窗口大小变化
    public static final String LIVEINTERACTGAME_EVENT_1 = "liveInteractGameWindowChange";
    /**
     * Sends the tool-window size change under the name liveInteractGameWindowChange.
     */
    @Override
    public void sendliveInteractGameWindowChange(LiveInteractGameWindowChangeRspEventMsg data) {
        if (mBridgeSendEvent == null) {
            return;
        }

        try {
            BridgeBaseRspWrap<LiveInteractGameWindowChangeRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, data);
            mBridgeSendEvent.sendEvent(LIVEINTERACTGAME_EVENT_1, GsonUtil.getsGson().toJson(rspWrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendliveInteractGameWindowChange err", e);
            BridgeBaseRspErrWrap rspWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);//-60 表示json转换错误
            mBridgeSendEvent.sendEvent(LIVEINTERACTGAME_EVENT_1, GsonUtil.getsGson().toJson(rspWrap));
        }
    }
   // 【notifyGameCommentMsgEvent】收到评论信息回调
    public static final String LIVEINTERACTGAME_EVENT_3 = "notifyGameCommentMsgEvent";
    /**
     * Sends comment data under notifyGameCommentMsgEvent, using the same wrapping and error path
     * as above.
     */
    @Override
    public void sendnotifyGameCommentMsgEvent(NotifyCommentMsgEventRspEventMsg data) {
        if (mBridgeSendEvent == null) {
            return;
        }

        try {
            BridgeBaseRspWrap<NotifyCommentMsgEventRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, data);
            mBridgeSendEvent.sendEvent(LIVEINTERACTGAME_EVENT_3, GsonUtil.getsGson().toJson(rspWrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendnotifyGameCommentMsgEvent err", e);
            BridgeBaseRspErrWrap rspWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);//-60 表示json转换错误
            mBridgeSendEvent.sendEvent(LIVEINTERACTGAME_EVENT_3, GsonUtil.getsGson().toJson(rspWrap));
        }
    }
   // 【notifyVoiceRecognizeEvent】语音识别文字回调
    public static final String LIVEINTERACTGAME_EVENT_4 = "notifyVoiceRecognizeEvent";
    /**
     * Sends recognized speech text under notifyVoiceRecognizeEvent, using the same wrapping and
     * error path as above.
     */
    @Override
    public void sendnotifyVoiceRecognizeEvent(NotifyVoiceRecognizeEventRspEventMsg data) {
        if (mBridgeSendEvent == null) {
            return;
        }

        try {
            BridgeBaseRspWrap<NotifyVoiceRecognizeEventRspEventMsg> rspWrap = new BridgeBaseRspWrap<>(0L, data);
            mBridgeSendEvent.sendEvent(LIVEINTERACTGAME_EVENT_4, GsonUtil.getsGson().toJson(rspWrap));
        } catch (Exception e) {
            WebLog.e(TAG, "sendnotifyVoiceRecognizeEvent err", e);
            BridgeBaseRspErrWrap rspWrap = new BridgeBaseRspErrWrap<>(e.getMessage(), -60L, null);//-60 表示json转换错误
            mBridgeSendEvent.sendEvent(LIVEINTERACTGAME_EVENT_4, GsonUtil.getsGson().toJson(rspWrap));
        }
    }
}
