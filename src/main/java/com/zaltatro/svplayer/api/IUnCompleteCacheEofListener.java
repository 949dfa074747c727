/*
 * Single callback that IPlayerView accepts through setUnCompleteCacheEofListener, given the
 * IVideoPlayer concerned.
 */
package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.IVideoPlayer;

public interface IUnCompleteCacheEofListener {
    void onUnCompleteCacheEof(IVideoPlayer iVideoPlayer);
}
