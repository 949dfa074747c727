/*
 * Create-game reply with a numeric subcode that is 0 unless set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

// 创建游戏
public class CreateGameRes extends BridgeBaseRsp {

    public Long subcode = 0L;
}
