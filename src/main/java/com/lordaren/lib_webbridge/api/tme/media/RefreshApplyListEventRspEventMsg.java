/*
 * Event message named refreshApplyListEvent, with a lowercase first letter, carrying one numeric
 * res that starts at 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class RefreshApplyListEventRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "refreshApplyListEvent";

    public Long res = 0L;
}
