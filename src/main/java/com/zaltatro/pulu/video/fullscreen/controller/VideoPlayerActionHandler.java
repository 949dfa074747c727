/*
 * Forwards taps and playback events from the fullscreen player to the OnVideoActionListener that
 * the ActionHost supplies. The video comes from VideoDisplayPolicy first and from the host second,
 * and both video and listener are resolved again on every call. Most actions do nothing when the
 * listener or video is missing, but some host side effects, such as hiding controls or pausing,
 * run before that check. Likes go through an asynchronous login request and update the video in
 * its callback. Each method first runs the SwordProxy check and returns early, or returns the
 * proxy result, when it reports isSupported.
 */
package com.zaltatro.pulu.video.fullscreen.controller;

import com.zaltatro.pulu.video.adapter.VideoAdapter;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.state.VideoDisplayPolicy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.share3.ShareChannel;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 视频播放器操作处理器：将播放器上的用户操作转发给视频动作监听器
 */
public final class VideoPlayerActionHandler {

    /**
     * Gives the handler its listener, the current video and view holder, and the callbacks for
     * history, saving, playback and control visibility.
     */
    public interface ActionHost {
        VideoAdapter.OnVideoActionListener getListener();
        IVideo getCurrentVideo();
        VideoAdapter.VideoViewHolder getPlayInfo();
        boolean isFullScreen();
        boolean isDownloaded(IVideo video);
        Integer getFollowState(long userId);
        void onLikeSaved(IVideo video);
        void saveVideo(IVideo video);
        void addToHistory(IVideo video);
        void refreshVideo();
        void onPlayStart(IVideo video);
        void pausePlayback();
        void hideControls();
        void resetVideo();
    }

    private final ActionHost actionHost;
    private final VideoDisplayPolicy videoHolder;

    public VideoPlayerActionHandler(VideoDisplayPolicy holder, ActionHost host) {
        this.videoHolder = holder;
        this.actionHost = host;
    }

    private VideoAdapter.OnVideoActionListener resolveListener() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 29102698830863L);
            if (proxy.isSupported) {
                return (VideoAdapter.OnVideoActionListener) proxy.result;
            }
        }
        // A missing host yields a null listener, which turns most public actions into no-ops.
        return (actionHost == null) ? null : actionHost.getListener();
    }

    private IVideo resolveVideo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 29106993798664L);
            if (proxy.isSupported) {
                return (IVideo) proxy.result;
            }
        }
        // The policy's video wins; for example, if the policy returns null, the host's current
        // video is used, and with neither available the result is null.
        IVideo val = (videoHolder == null) ? null : videoHolder.getVideo();
        return val != null ? val : (actionHost == null) ? null : actionHost.getCurrentVideo();
    }

    public void followAuthor() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29094108896269L).isSupported) {
            return;
        }
        IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        // Author ids of zero or below are skipped, so videos without a real author never reach the
        // follow-state lookup.
        if (listener == null || target == null || target.getAuthorId() <= 0L) {
            return;
        }
        Integer state = actionHost.getFollowState(target.getAuthorId());
        // A null state, -1 or 2 sends nothing; 1 reports true, and any other value, such as 0,
        // reports false.
        if (state != null && state != -1 && state != 2) {
            listener.onCollectChanged(target, state == 1);
        }
    }

    public void notifyFinish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29038274320904L).isSupported) {
            return;
        }
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener != null) {
            listener.onPageExit();
        }
    }

    public void play() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29085518961675L).isSupported) {
            return;
        }
        // Passing false means the listener receives a null callback, so onPlayStart on the host is
        // not triggered from here.
        playVideo(false);
    }

    private void playVideo(boolean autoPlay) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(autoPlay, this, 29089813928972L).isSupported) {
            return;
        }
        final IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener == null || target == null) {
            return;
        }
        // Only videos that are not downloaded are added to history before the request is sent.
        if (!actionHost.isDownloaded(target)) {
            actionHost.addToHistory(target);
        }
        // With autoPlay true, the listener gets a callback that calls the host's onPlayStart for
        // the same video once the request is handled; otherwise it gets null.
        final Action0 onResult = autoPlay ? new Action0() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29467771056652L).isSupported) {
                    return;
                }
                actionHost.onPlayStart(target);
            }
        } : null;
        listener.onRequestAction(target, onResult);
    }

    public void notifyDismiss() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29033979353103L).isSupported) {
            return;
        }
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener != null) {
            listener.onPlayerTap();
        }
    }

    public void onCommentClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29051159222795L).isSupported) {
            return;
        }
        // Controls are hidden before the lookups, so they hide even when no listener or video is
        // available.
        actionHost.hideControls();
        IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener != null && target != null) {
            listener.onDownload(target, actionHost.getPlayInfo());
        }
    }

    public void onShareClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29046864255498L).isSupported) {
            return;
        }
        // As in onCommentClicked, controls are hidden whether or not anything is forwarded.
        actionHost.hideControls();
        IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener != null && target != null) {
            listener.onMoreClick(target, actionHost.getPlayInfo());
        }
    }

    public void onFavoriteClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29042569288201L).isSupported) {
            return;
        }
        IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener != null && target != null) {
            listener.onAuthorClick(target, actionHost.getPlayInfo());
        }
    }

    public void onDownloadClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29068339091983L).isSupported) {
            return;
        }
        IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener != null && target != null) {
            // Pausing and hiding happen only when both listener and video exist, and both finish
            // before the listener is called.
            actionHost.pausePlayback();
            actionHost.hideControls();
            listener.onPlayStart(target, actionHost.getPlayInfo());
        }
    }

    public void onLikeIfNotLiked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29076929027081L).isSupported) {
            return;
        }
        IVideo target = resolveVideo();
        // Toggling only from the not-liked state means repeated calls can add a like but never
        // remove one; a null video does nothing.
        if (target != null && !target.isLike()) {
            toggleLike();
        }
    }

    public void toggleLike() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29072634059784L).isSupported) {
            return;
        }
        final IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener == null || target == null) {
            return;
        }
        // The like state is captured before the login request, so the callback compares against
        // the state at the time of the tap, even if the video changes meanwhile.
        final boolean wasLiked = target.isLike();
        listener.onRequestLogin(target, new Action1<Boolean>() {
            @Override
            public void call(Boolean loggedIn) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loggedIn, this, 29416231448584L).isSupported) {
                    return;
                }
                // onLikeSaved fires only on a successful login for a video that was not liked; for
                // example, if wasLiked is false and loggedIn is true, onLikeSaved is called, then
                // updateLike(true) and save; if loggedIn is false, the video is set to not liked
                // and still saved.
                if (Boolean.TRUE.equals(loggedIn) && !wasLiked) {
                    actionHost.onLikeSaved(target);
                }
                target.updateLike(loggedIn.booleanValue());
                actionHost.saveVideo(target);
            }
        });
    }

    public void onMoreClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29029684385806L).isSupported) {
            return;
        }
        IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener != null) {
            listener.onShare(target, actionHost.getPlayInfo());
        }
    }

    public void onCompleted() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29055454190092L).isSupported) {
            return;
        }
        IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        // The listener receives the current fullscreen flag; reset and refresh run afterwards even
        // when nothing was forwarded, with reset always before refresh.
        if (listener != null && target != null) {
            listener.onLikeChanged(target, actionHost.isFullScreen());
        }
        actionHost.resetVideo();
        actionHost.refreshVideo();
    }

    public void onReportClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29098403863566L).isSupported) {
            return;
        }
        IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener != null && target != null) {
            listener.onVideoRemoved(target);
        }
    }

    public void onPlayClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29059749157389L).isSupported) {
            return;
        }
        onPlayWithExtra(null);
    }

    public void onPlayWithExtra(ShareChannel extra) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extra, this, 29064044124686L).isSupported) {
            return;
        }
        // Playback is paused first, whether or not a listener and video are found.
        actionHost.pausePlayback();
        IVideo target = resolveVideo();
        VideoAdapter.OnVideoActionListener listener = resolveListener();
        if (listener != null && target != null) {
            // A null extra picks onVideoExpose, which is how onPlayClicked reaches it; a non-null
            // extra is passed on through onShareChannelClick.
            if (extra == null) {
                listener.onVideoExpose(target);
            } else {
                listener.onShareChannelClick(target, extra);
            }
        }
    }
}
