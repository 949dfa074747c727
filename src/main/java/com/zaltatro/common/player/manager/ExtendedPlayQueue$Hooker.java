/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.zaltatro.common.player.manager;

public interface ExtendedPlayQueue$Hooker {

}
