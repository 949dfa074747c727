/*
 * Adds type parameter T to IPlayerManager; QueuePlayerManager implements this interface.
 */
package com.zaltatro.common.player.manager;

public interface IQueuePlayerManager<T> extends IPlayerManager {

}
