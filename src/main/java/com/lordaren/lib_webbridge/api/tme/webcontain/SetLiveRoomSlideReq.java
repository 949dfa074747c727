/*
 * Request parameters carrying two strings, up and down, both null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetLiveRoomSlideReq extends BridgeBaseReq {
    
    public String up;
    public String down;
}
