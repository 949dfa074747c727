/*
 * Sink for game room events: each method takes one event message type, and the implementer decides
 * how each is delivered.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

// 发送游戏房间事件
public interface GameCenterEvent {
    /**
     * Carries KTV window change events.
     */
    void sendktvWindowChange(KtvWindowChangeRspEventMsg event);

    // 发送加入RTC状态
    void sendnotifyLinkStateEvent(NotifyLinkStateEventRspEventMsg event);

    // 是否在说话
    void sendnotifySpeakingStateEvent(NotifySpeakingStateEventRspEventMsg event);

    // 麦位变化
    void sendnotifyMicInfoEvent(NotifyMicInfoEventRspEventMsg event);

    // 语音识别
    void sendnotifyVoiceRecognizeEventInKtv(NotifyVoiceRecognizeEventInKtvRspEventMsg event);
}
