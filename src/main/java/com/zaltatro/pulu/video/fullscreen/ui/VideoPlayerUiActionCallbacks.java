/*
 * Declares the callbacks that a fullscreen video player UI calls on its host. They cover button
 * and gesture actions (play, pause, next, replay, lock, share, like, comment, follow and others)
 * and setters and notifications for mute, volume, seek position, speed, loading, buffering,
 * picture-in-picture and completion. Each implementation decides what every call does.
 */
package com.zaltatro.pulu.video.fullscreen.ui;

import app.share3.ShareChannel;

public interface VideoPlayerUiActionCallbacks {
    void onBackClick();

    void onPlayClick();

    void onPauseClick();

    void onNextClick();

    void onRetry();

    void setMuted(boolean muted);

    void seekToPosition(int position);

    void onReplayClick();

    void setVolumeLevel(int level);

    void onFullscreenToggle();

    /**
     * This is the only query in the contract; every other member returns nothing and only reports
     * an action or a state to the host.
     */
    boolean isLocked();

    void onLockToggle();

    void setControlsVisible(boolean visible);

    void onShareClick();

    void setPlaybackSpeed(float speed);

    void onDoubleTap();

    void onCollectClick();

    void onCommentClick();

    void setLoading(boolean loading);

    void onErrorRetry();

    void onVideoInfoChanged(ShareChannel shareChannel);

    void onEnterPip();

    void onExitPip();

    void onOrientationChange();

    void onBufferStart();

    void setPlayingState(boolean playing);

    void onVideoComplete();

    void onSwitchDefinition();

    void onLikeClick();

    void onMoreClick();

    // The feed controls' own buttons (FeedControls.bindClickListeners).
    void onCreateVideoClick();

    void onAuthorClick();

    void onMerchantContactClick();

    void onFollowClick();

    void onGotoSelnozoClick();
}
