/*
 * Response holding the room's list of MikeOrderItem entries.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

public class GetRoomMicInfoRsp extends BridgeBaseRsp {
    public ArrayList<MikeOrderItem> mikeOrderInfo;

    /**
     * The list is non-null right after construction, so callers can append to it directly.
     */
    public GetRoomMicInfoRsp() {
		mikeOrderInfo = new ArrayList<>();}

}
