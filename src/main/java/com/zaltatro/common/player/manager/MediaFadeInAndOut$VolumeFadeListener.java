/*
 * Empty interface; QueuePlayerManager keeps an anonymous no-op instance as fadeListener.
 */
package com.zaltatro.common.player.manager;

public interface MediaFadeInAndOut$VolumeFadeListener {

}
