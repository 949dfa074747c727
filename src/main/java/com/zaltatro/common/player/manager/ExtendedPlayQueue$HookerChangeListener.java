/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package com.zaltatro.common.player.manager;

public interface ExtendedPlayQueue$HookerChangeListener {

}
