/*
 * Event message named notifyAppear, carrying a Boolean status that stays null until assigned.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifyAppearRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifyAppear";

    public Boolean status;
}
