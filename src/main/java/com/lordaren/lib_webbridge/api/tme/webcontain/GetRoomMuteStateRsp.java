/*
 * Response reporting whether the room is muted; isMute stays null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetRoomMuteStateRsp extends BridgeBaseRsp {
    public Boolean isMute;

    public GetRoomMuteStateRsp() {
	}

}
