/*
 * Event message published under EVENT_NAME. Its res is a String, unlike the Long res of the other
 * event messages here.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class CheckMikeRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "CheckMikeRspEvent";
    public String res;
}
