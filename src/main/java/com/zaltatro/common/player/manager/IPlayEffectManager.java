/*
 * Declares an empty interface with no methods to implement at all.
 */
package com.zaltatro.common.player.manager;

public interface IPlayEffectManager {

}
