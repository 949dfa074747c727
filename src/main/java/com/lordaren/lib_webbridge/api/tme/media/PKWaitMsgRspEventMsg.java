/*
 * Event message whose EVENT_NAME constant is PKWaitMsgEvent, carrying one string res payload.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class PKWaitMsgRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "PKWaitMsgEvent";

    /**
     * String
     **/
    public String res;
}
