/*
 * Request that names a game by a string id, unlike JoinGameReq's Long gameId.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class JoinInGameReq extends BridgeBaseReq {
    public String gameId;

    public JoinInGameReq() {
	}

}
