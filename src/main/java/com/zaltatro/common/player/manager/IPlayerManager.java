/*
 * Adds nothing to PlayControlProtocol; IQueuePlayerManager and IVideoPlayerManager extend it.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.playcontrol.PlayControlProtocol;

public interface IPlayerManager extends PlayControlProtocol {

}
