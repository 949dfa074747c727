/*
 * Event message, named by EVENT_NAME, whose res field starts at 0 instead of null.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class ChangeWidgetWebviewDisplayRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "ChangeWidgetWebviewDisplay";
    public Long res = 0L;
}
