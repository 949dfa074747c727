/*
 * Mic block request naming one target user by string id.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ForcBlockUserMicReq extends BridgeBaseReq {

    public String targetId;
}
