package com.zaltatro.shortvideo.media.avcomposition;

/**
 * the playback state.
 */
public enum AVPlaybackState {

    AVPlaybackStateStopped, /**< player in stopped state */

    AVPlaybackStatePausing, /**< player in pausing state */

    AVPlaybackStatePlaying, /**< player in playing state */

}
