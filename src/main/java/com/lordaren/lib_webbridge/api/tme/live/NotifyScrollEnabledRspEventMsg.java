/*
 * Event message named notifyScrollEnabled; its Boolean status is null until assigned, not false.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifyScrollEnabledRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifyScrollEnabled";
    public Boolean status;
}
