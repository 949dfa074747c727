/*
 * Argument-less one-method callback, named for surface update notifications.
 */
package com.zaltatro.svplayer.media.player.listener;

public interface OnUpdateSurfaceListener {
    void onUpdateSurface();
}
