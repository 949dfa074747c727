/*
 * Plain holder pairing an event name with its BridgeBaseEventMsg payload.
 */
package com.lordaren.lib_webbridge.core;

class PostEventMsg {
    public String eventName;
    public BridgeBaseEventMsg data;
}
