/*
 * Event message for liveGameSwitchListener, adding only the EVENT_NAME under which
 * LiveEventDefault sends it.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class LiveGameSwitchListenerRspEventMsg extends BridgeBaseEventMsg {
    
    public final static String EVENT_NAME = "liveGameSwitchListener";
}
