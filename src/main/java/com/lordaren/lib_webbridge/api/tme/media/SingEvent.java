package com.lordaren.lib_webbridge.api.tme.media;

/**
 * The events this page container sends to the page; SingEventDefault sends each one through the bridge.
 */
public interface SingEvent {
    /**
     * The message passed in is what the page receives.
     */
    void sendSingStateEvent(TownSingStateChangeRspEventMsg msg);
}
