/*
 * Callback interface that tells the caller when the player and its GL resources have been
 * released.
 */
package com.zaltatro.svplayer;

/**
 * 播放器释放结果回调接口
 */
public interface OnReleaseListener {

    void playerReleased();

    void glReleased();
}
