package com.lordaren.lib_webbridge.api.tme.webcontain;

/**
 * The events this page container sends to the page; LiveInteractGameEventDefault sends each one through the bridge.
 */
public interface LiveInteractGameEvent {
    /**
     * One method per event; each takes that event's message as the page receives it.
     */
    void sendliveClose(LiveCloseRspEventMsg data);

    void sendliveInteractGameWindowChange(LiveInteractGameWindowChangeRspEventMsg data);

    void sendnotifyGameCommentMsgEvent(NotifyCommentMsgEventRspEventMsg data);

    void sendnotifyVoiceRecognizeEvent(NotifyVoiceRecognizeEventRspEventMsg data);
}
