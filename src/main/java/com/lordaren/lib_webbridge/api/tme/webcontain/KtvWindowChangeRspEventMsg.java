/*
 * Event payload carrying the window-size flag, with its event name kept in EVENT_NAME.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class KtvWindowChangeRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "ktvWindowChange";
    /**
     * Boxed Boolean, so the flag can be left null rather than false.
     */
    public Boolean isSmallSize;
}
