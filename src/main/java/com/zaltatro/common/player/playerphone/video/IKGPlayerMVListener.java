/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package com.zaltatro.common.player.playerphone.video;

public interface IKGPlayerMVListener {
}
