/*
 * Event payload named notifySpeakingStateEvent; voice is typed Object, so any value shape can be
 * carried in it.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifySpeakingStateEventRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifySpeakingStateEvent";
    public Object voice;

}
