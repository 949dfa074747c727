package com.lordaren.lib_webbridge.api.tme.media;

/**
 * The events this page container sends to the page; OcrMicroGameEventDefault sends each one through the bridge.
 */
public interface OcrMicroGameEvent {
    void sendOcrMicStateEvent(OcrMicStateEventRspEventMsg msg);

    /**
     * Each method takes the message that is sent to the page.
     */
    void sendocrGetRTCTimestampEvent(OcrGetRTCTimestampEventRspEventMsg msg);
}
