/*
 * Argument-less callback interface with one method, named for first-render notification.
 */
package com.zaltatro.svplayer.media.player.listener;

public interface OnFirstRenderListenr {
    void callback();
}
