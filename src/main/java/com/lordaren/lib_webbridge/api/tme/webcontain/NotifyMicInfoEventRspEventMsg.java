/*
 * Event payload named notifyMicInfoEvent holding a list of MikeOrderItem entries, which starts as
 * an empty list rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

import java.util.ArrayList;

public class NotifyMicInfoEventRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifyMicInfoEvent";
    public ArrayList<MikeOrderItem> mikeOrderInfo = new ArrayList<>();
}
