/*
 * Loading states: idle, preparing, ready to play, or unable to play.
 */
package com.zaltatro.shortvideo.media.avcomposition;

public enum AVLoadingState {

    LoadingStateIDLE,

    LoadingStatePREPARING,

    LoadingStateReadyToPlay,

    LoadingStateUnableToPlay
}
