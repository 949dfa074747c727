/*
 * Event message named "liveOrderSongStatusEvent", which starts with a lowercase letter unlike the
 * other event names here. res starts at 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class LiveOrderSongStatusRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "liveOrderSongStatusEvent";
    public Long res;

    public LiveOrderSongStatusRspEventMsg(){
        this.res = 0L;
    }
}
