/*
 * Event message named updatePendingMikeEvent, starting lower-case; name matching is exact, with a
 * res number defaulting to 0.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class UpdatePendingMikeEventRspEventMsg extends BridgeBaseEventMsg{
    public static final String EVENT_NAME = "updatePendingMikeEvent";
    public Long res = 0l;

}
