/*
 * Event message named notifyiThemeId; iThemeId defaults to 0, while notifyType stays null until
 * set.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifyiThemeIdRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifyiThemeId";
    public Long iThemeId = 0L;
    public Long notifyType;
}
