/*
 * Empty interface that Media implements and QueuePlayerManager uses to bound T.
 */
package com.zaltatro.common.player.manager;

public interface IMedia {

}
