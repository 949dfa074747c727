/*
 * Extends IPlayerManager without adding any members of its own at all.
 */
package com.zaltatro.common.player.manager;

public interface IVideoPlayerManager extends IPlayerManager {

}
