/*
 * Event message sent for app hide. EVENT_NAME identifies it, and it carries nothing beyond the
 * base message.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class OnAppHideRspEventMsg extends BridgeBaseEventMsg {
    public final static String EVENT_NAME = "tmebaseEventApionAppHide";
}
