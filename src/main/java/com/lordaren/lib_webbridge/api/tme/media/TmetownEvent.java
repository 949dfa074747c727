package com.lordaren.lib_webbridge.api.tme.media;

/**
 * The events this page container sends to the page; TmetownEventDefault sends each one through the bridge.
 */
public interface TmetownEvent {
    /**
     * The request passed in is what the page receives.
     */
    void sendTownStateEvent(TownStateEventRspEventMsg req);
}
