/*
 * Event payload named notifyLinkStateEvent, with an euin string and a linkResult Long that
 * defaults to 0.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifyLinkStateEventRspEventMsg extends BridgeBaseEventMsg{
    public static final String EVENT_NAME = "notifyLinkStateEvent";
    public String euin;
    public Long linkResult = 0L;

}
