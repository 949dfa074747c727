/*
 * Thin EventManager subclass that only passes its BridgeSendEvent to the parent constructor.
 */
package com.lordaren.lib_webbridge.core;

import com.lordaren.lib_webbridge.api.EventManager;

public class BridgeEventManager extends EventManager {
    public BridgeEventManager(BridgeSendEvent sendEvent) {
        super(sendEvent);
    }
}
