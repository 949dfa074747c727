package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.IVideoPlayer;

/**
 * The playback events a view's user may follow; each one is optional and does nothing unless
 * overridden.
 */
public interface IMediaPlayerListener {
    /**
     * Every method has an empty default, so an implementation overrides only the events it
     * follows.
     */
    default void onPrepared(IVideoPlayer player) {
    }

    default void onFirstFrameDemux(IVideoPlayer player) {
    }

    default void onFirstFrameRender(IVideoPlayer player) {
    }

    default void onStopped(IVideoPlayer player) {
    }

    default void onBufferingStart(IVideoPlayer player, int what, int extra) {
    }

    default void onBufferingEnd(IVideoPlayer player, int duration) {
    }

    default void onBufferingUpdate(IVideoPlayer player, int percent) {
    }

    default void onCompletion(IVideoPlayer player) {
    }

    /** Whether the error was handled; the player's own handling does not depend on it. */
    default boolean onError(IVideoPlayer player, int what, int extra) {
        // By default every error reads as not handled.
        return false;
    }

    default void onInfo(IVideoPlayer player, int what, int extra) {
    }

    default void onSeekComplete(IVideoPlayer player) {
    }
}
