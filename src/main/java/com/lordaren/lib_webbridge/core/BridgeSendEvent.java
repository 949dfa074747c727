/*
 * Single-method sink that delivers a named event with a string message.
 */
package com.lordaren.lib_webbridge.core;

public interface BridgeSendEvent {
    void sendEvent(String eventName, String msg);
}
