/*
 * Event message named UpdateOrderListEvent whose only payload is a res number, 0 by default.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class UpdateOrderListEventRspEventMsg extends BridgeBaseEventMsg{
    public static final String EVENT_NAME = "UpdateOrderListEvent";
    public Long res = 0l;

}
