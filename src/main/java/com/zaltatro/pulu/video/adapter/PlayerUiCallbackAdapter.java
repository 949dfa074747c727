/*
 * Carries the player UI's button, seek, volume and state callbacks to one video view holder. Each
 * one reaches the holder itself, its UI action handler, its action handler or the page's
 * OnVideoActionListener. Most user-facing actions call restartAutoHide before their work, so the
 * restart happens even when the action is then refused; the state setters use resetHideTimer
 * instead, and only for a true argument. Methods down to setPlayingState can be answered by a
 * SwordProxy result when SwordSwitches.switches1 is non-null, while the feed-button methods after
 * it have no such check. The class holds no state beyond the holder.
 */
package com.zaltatro.pulu.video.adapter;

import app.share3.ShareChannel;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.zaltatro.pulu.video.fullscreen.ui.VideoPlayerUiActionCallbacks;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * [VideoViewHolder] 播放器 UI 回调代理适配器。
 *
 * <p>将 [VideoPlayerUiActionCallbacks] 的所有方法委托给 VideoViewHolder 处理。
 * 每个方法先经过 SwordProxy 热修复检查，被代理时直接返回代理结果。
 */
final class PlayerUiCallbackAdapter implements com.zaltatro.pulu.video.fullscreen.ui.VideoPlayerUiActionCallbacks {

    /**
     * Holder behind every call, fixed at construction.
     */
    private final VideoAdapter.VideoViewHolder adapter;

    PlayerUiCallbackAdapter(VideoAdapter.VideoViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFullscreenToggle() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30485678321161L).isSupported) {
            return;
        }
        // Fullscreen switching lives in the UI action handler; onExitPip routes to this same call.
        adapter.getUiActionHandler().onFullscreenToggle();
    }

    @Override
    public void onBackClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30528627994635L).isSupported) {
            return;
        }
        adapter.handleBack();
    }

    @Override
    public void setMuted(boolean muted) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(muted, this, 30601642439692L).isSupported) {
            return;
        }
        adapter.setMuted(muted);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(speed, this, 30562987733515L).isSupported) {
            return;
        }
        // restartAutoHide runs first, then the new speed is set, and only then
        // handlePlaybackSpeedChanged, so the change handler runs after the speed is applied.
        adapter.restartAutoHide();
        adapter.setPlaybackSpeed(speed);
        adapter.handlePlaybackSpeedChanged();
    }

    @Override
    public void seekToPosition(int seconds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(seconds, this, 30593052505098L).isSupported) {
            return;
        }
        // Seconds go to the holder unchanged; no range check is made here.
        adapter.seekToPosition(seconds);
    }

    @Override
    public void setVolumeLevel(int level) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(level, this, 30588757537801L).isSupported) {
            return;
        }
        adapter.setVolumeLevel(level);
    }

    @Override
    public void onReplayClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30489973288458L).isSupported) {
            return;
        }
        adapter.getUiActionHandler().onReplayClick();
    }

    @Override
    public void onRetry() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30597347472395L).isSupported) {
            return;
        }
        adapter.handleUserTouch();
    }

    @Override
    public void onPlayClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30507153157646L).isSupported) {
            return;
        }
        // The timer restart comes before the play request is handed to the action handler.
        adapter.restartAutoHide();
        adapter.getActionHandler().onPlayClicked();
    }

    @Override
    public void onPauseClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30580167602703L).isSupported) {
            return;
        }
        // Unlike play, pause makes no restartAutoHide call here; any timer handling is left to
        // handlePauseClick.
        adapter.handlePauseClick();
    }

    @Override
    public void onNextClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30550102831624L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        adapter.switchToNextSpeed();
    }

    @Override
    public void onLockToggle() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30532922961932L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        adapter.togglePlayPause();
    }

    @Override
    public void onExitPip() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30524333027338L).isSupported) {
            return;
        }
        adapter.getUiActionHandler().onFullscreenToggle();
    }

    @Override
    public void onOrientationChange() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30481383353864L).isSupported) {
            return;
        }
        adapter.getUiActionHandler().onOrientationChange();
    }

    @Override
    public void onShareClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30575872635406L).isSupported) {
            return;
        }
        adapter.handleShareClick();
    }

    @Override
    public void onEnterPip() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30558692766218L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        adapter.toggleSpeedSelector();
    }

    @Override
    public void onVideoInfoChanged(ShareChannel channel) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(channel, this, 30567282700812L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        // prepareShare always runs before shareTo, for every channel value, and the channel is
        // passed on as given.
        adapter.prepareShare();
        adapter.shareTo(channel);
    }

    @Override
    public void onLikeClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30498563223052L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        adapter.handleLikeClick();
    }

    @Override
    public void onMoreClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30520038060041L).isSupported) {
            return;
        }
        // The timer restarts first; the listener gets the more-menu request only when both it and
        // the bound video are non-null, and otherwise nothing more happens.
        adapter.restartAutoHide();
        IVideo video = adapter.getVideo();
        VideoAdapter.OnVideoActionListener listener = adapter.getActionListener();
        if (listener != null && video != null) {
            listener.onMoreClick(video, adapter);
        }
    }

    @Override
    public void onCollectClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30502858190349L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        adapter.handleCollectClick();
    }

    @Override
    public void onCommentClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30494268255755L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        IVideo video = adapter.getVideo();
        // A comment needs a bound video with a nonzero author id: a video whose getAuthorId is 0L
        // returns here after only the timer restart, and the listener is never asked.
        if (video == null || video.getAuthorId() == 0L) {
            return;
        }
        VideoAdapter.OnVideoActionListener listener = adapter.getActionListener();
        if (listener != null) {
            listener.onComment(video, adapter);
        }
    }

    /**
     * The retry goes through only when a listener exists, a video is bound and the holder accepts
     * the video's related selnozo.
     */
    @Override
    public void onErrorRetry() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30515743092744L).isSupported) {
            return;
        }
        // The timer restart comes before the checks, so it happens even when the retry is refused.
        adapter.restartAutoHide();
        IVideo video = adapter.getVideo();
        if (adapter.getActionListener() != null && video != null && adapter.hasSelnozo(video.getRelatedSelnozo())) {
            // The retry itself is started by the UI action handler, not by the listener checked
            // above.
            adapter.getUiActionHandler().onErrorRetry();
        }
    }

    @Override
    public void onBufferStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30554397798921L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        adapter.handleBufferStart();
    }

    @Override
    public void onVideoComplete() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30511448124943L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        // Completion is reported to the action handler after the timer restart.
        adapter.getActionHandler().onCompleted();
    }

    @Override
    public void onSwitchDefinition() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30537217929229L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
        adapter.toggleMenu();
    }

    @Override
    public void onDoubleTap() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30571577668109L).isSupported) {
            return;
        }
        adapter.handleDoubleTap();
    }

    @Override
    public void setLoading(boolean loading) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loading, this, 30614527341583L).isSupported) {
            return;
        }
        // The loading flag never reaches updateLoadingState; it only decides whether
        // resetHideTimer runs first, so true gives reset then update and false gives the update
        // alone.
        if (loading) {
            adapter.resetHideTimer();
        }
        adapter.updateLoadingState();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 30610232374286L).isSupported) {
            return;
        }
        // This follows the same shape as setLoading: true resets the hide timer before
        // updateControlsVisibility, and false only updates.
        if (visible) {
            adapter.resetHideTimer();
        }
        adapter.updateControlsVisibility();
    }

    @Override
    public boolean isLocked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 30618822309384L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True exactly when the holder is in LANDSCAPE_FULLSCREEN; every other mode gives false.
        return adapter.getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN;
    }

    @Override
    public void setPlayingState(boolean isPlaying) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isPlaying, this, 30605937406989L).isSupported) {
            return;
        }
        // preparePlayStateChange runs only when isPlaying is true and always before
        // updatePlayingState, which runs in both cases.
        if (isPlaying) {
            adapter.preparePlayStateChange();
        }
        adapter.updatePlayingState();
    }

    // The feed controls' buttons, on the page's listener and the holder's action handler.

    @Override
    public void onCreateVideoClick() {
        // These feed methods call the holder directly with no SwordProxy check, so no proxy result
        // can replace them.
        adapter.getActionHandler().notifyDismiss();
    }

    @Override
    public void onAuthorClick() {
        // Unlike onCommentClick, no author-id check is made here; only the listener and the video
        // must be non-null.
        adapter.restartAutoHide();
        IVideo video = adapter.getVideo();
        VideoAdapter.OnVideoActionListener listener = adapter.getActionListener();
        if (listener != null && video != null) {
            listener.onComment(video, adapter);
        }
    }

    @Override
    public void onMerchantContactClick() {
        // No restartAutoHide call is made here; the listener gets the video only when both the
        // listener and the video are non-null.
        IVideo video = adapter.getVideo();
        VideoAdapter.OnVideoActionListener listener = adapter.getActionListener();
        if (listener != null && video != null) {
            listener.onFollowClick(video);
        }
    }

    @Override
    public void onFollowClick() {
        adapter.restartAutoHide();
        // Following goes through the action handler after the timer restart.
        adapter.getActionHandler().followAuthor();
    }

    @Override
    public void onGotoSelnozoClick() {
        adapter.getActionHandler().onReportClicked();
    }
}
