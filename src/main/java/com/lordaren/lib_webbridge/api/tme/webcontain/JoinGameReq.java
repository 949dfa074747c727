/*
 * Request to join or leave a game: gameId defaults to 0L, while isJoin stays null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class JoinGameReq extends BridgeBaseReq {
    /**
* 游戏ID
*/
    public Long gameId = 0L;

    /**
* 是否加入
*/
    public Boolean isJoin;

    public JoinGameReq() {
	}

}
