package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class WebContainShowEventRspEventMsg extends BridgeBaseEventMsg {
    /**
     * Single source of the show event name, used by both register and unregister.
     */
    public final static String EVENT_NAME = "WebContainShowEvent";

}
