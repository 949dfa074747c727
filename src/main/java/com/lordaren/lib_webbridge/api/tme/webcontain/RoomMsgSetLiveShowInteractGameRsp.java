/*
 * Response for that action: iCode defaults to 0 and strMsg stays null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class RoomMsgSetLiveShowInteractGameRsp extends BridgeBaseRsp {

    public Long iCode = 0L;
    public String strMsg;

}
