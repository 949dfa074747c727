/*
 * Request that names the room whose mic information is wanted, by a string id.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class GetRoomMicInfoReq extends BridgeBaseReq {
    public String roomId;

    public GetRoomMicInfoReq() {
	}

}
