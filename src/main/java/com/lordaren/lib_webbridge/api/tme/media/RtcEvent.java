package com.lordaren.lib_webbridge.api.tme.media;

/**
 * The events this page container sends to the page; RtcEventDefault sends each one through the bridge.
 */
public interface RtcEvent {
    /**
     * The message passed in is what the page receives.
     */
    void sendTRTCStateEvent(TRTCStateEventRspEventMsg trtcStateEventRspEventMsg);
}
