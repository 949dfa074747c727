/*
 * Event message whose EVENT_NAME constant is PKBroadcastMsgEvent, carrying a single string res
 * payload.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class PKBroadcastMsgRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "PKBroadcastMsgEvent";

    /**
     * String
     **/
    public String res;
}
