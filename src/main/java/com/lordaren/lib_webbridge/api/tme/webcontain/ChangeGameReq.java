/*
 * Game change request with type and subtype, both 0 by default, and a nullable isExitRoom.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ChangeGameReq extends BridgeBaseReq {

    public Long gameType = 0L;
    public Long subGameType = 0L;
    public Boolean isExitRoom;
}
