/*
 * Request for doActionRoomMsgSetLiveShowInteractGame; uGameId and uAnchorId default to 0, while
 * uGameStatus, strUrl and strShowId stay null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class RoomMsgSetLiveShowInteractGameReq extends BridgeBaseReq {

    public Long uGameId = 0L;
    public Long uAnchorId = 0L;
    public String strUrl;
    public String strShowId;
    public Long uGameStatus;

}
