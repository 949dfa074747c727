/*
 * Message sent with the container-hide event; EVENT_NAME equals
 * WebContainEventDefault.WEBCONTAIN_EVENT_7, and no fields are added.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class WebContainHideEventRspEventMsg extends BridgeBaseEventMsg {

    
    public static final String EVENT_NAME = "WebContainHideEvent";
}
