/*
 * Event message named notifyContentOffsetY; offset starts at 0 rather than null when unset.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifyContentOffsetYRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifyContentOffsetY";
    public Long offset = 0L;
}
