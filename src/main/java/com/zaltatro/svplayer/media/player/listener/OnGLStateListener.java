/*
 * One-method callback carrying a single int state value, named for GL state changes.
 */
package com.zaltatro.svplayer.media.player.listener;

public interface OnGLStateListener {
    void callback(int state);
}
