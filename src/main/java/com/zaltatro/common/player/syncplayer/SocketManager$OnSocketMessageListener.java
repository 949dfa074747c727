/*
 * Declares a public listener interface for socket messages that specifies no methods or constants.
 */
package com.zaltatro.common.player.syncplayer;

public interface SocketManager$OnSocketMessageListener {
}
