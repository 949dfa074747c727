/*
 * Event payload named liveInteractGameWindowChange, the name the register action records; mode is
 * a Long with no default, so null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class LiveInteractGameWindowChangeRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "liveInteractGameWindowChange";
    public Long mode;
}
