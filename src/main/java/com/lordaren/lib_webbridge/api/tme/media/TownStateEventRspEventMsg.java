/*
 * Event message named TownStateEvent, the name the default proxy registers, holding an event
 * string and untyped data.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class TownStateEventRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "TownStateEvent";

    public String event;
    public Object data;
}
