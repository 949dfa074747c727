/*
 * Close-event payload carrying one text message, named by EVENT_NAME.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class LiveCloseRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "liveClose";
    public String msg;
}
