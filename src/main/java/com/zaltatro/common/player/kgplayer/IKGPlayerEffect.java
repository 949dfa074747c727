/*
 * Declares an interface with no members, so it only marks implementing types.
 */
package com.zaltatro.common.player.kgplayer;

public interface IKGPlayerEffect {
}
