/*
 * Exit request carrying an error code, 0 by default, and a reason text.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 使退出游戏房间为错误态
public class ExitGameRoomReq extends BridgeBaseReq {

    public Long errCode = 0L;
    public String reason;
}
