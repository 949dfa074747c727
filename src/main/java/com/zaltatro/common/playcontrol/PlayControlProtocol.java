/*
 * Declares an interface with no members, so it only marks implementing types.
 */
package com.zaltatro.common.playcontrol;

public interface PlayControlProtocol {
}
