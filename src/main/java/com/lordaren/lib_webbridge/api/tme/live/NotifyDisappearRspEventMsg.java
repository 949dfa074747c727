/*
 * Event message named notifyDisappear, with a Boolean status left null until assigned.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifyDisappearRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifyDisappear";
    public Boolean status;
}
