/*
 * Adapts a video view holder to the player action handler's ActionHost interface, so the handler
 * can pause, refresh, reset and query the current item through one object. Every method first
 * consults SwordProxy with a fixed id when SwordSwitches.switches1 is non-null. If the proxy marks
 * its result supported, that result is returned, or the void method exits, and the holder is never
 * touched. Otherwise the holder supplies the behaviour. The holder call, not the interface method
 * name, decides the effect: saveVideo binds the like state, onPlayStart binds the collect state,
 * and isDownloaded answers from the collected state.
 */
package com.zaltatro.pulu.video.adapter;

import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.controller.VideoPlayerActionHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Keeps no state of its own besides the final holder, so each instance stays bound to one holder
 * for its whole life.
 */
final class ActionHostAdapter implements VideoPlayerActionHandler.ActionHost {
    private final VideoAdapter.VideoViewHolder adapter;

    ActionHostAdapter(VideoAdapter.VideoViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void pausePlayback() {
        // Short-circuit evaluation means the proxy is asked only when the switch object exists,
        // and a supported result suppresses the pause entirely.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30979599567372L).isSupported) {
            return;
        }
        adapter.pausePlayback();
    }

    @Override
    public Integer getFollowState(long userId) {
        if (SwordSwitches.switches1 != null) {
            // The proxied result is cast to Integer, so it must be an Integer or null; a null
            // passes through to the caller as a missing follow state.
            SwordProxyResult gate = SwordProxy.proxy1Arg(userId, this, 30988189501966L);
            if (gate.isSupported) {
                return (Integer) gate.result;
            }
        }
        return adapter.getFollowStatus(userId);
    }

    @Override
    public IVideo getCurrentVideo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy0Arg(this, 30962419698184L);
            if (gate.isSupported) {
                return (IVideo) gate.result;
            }
        }
        return adapter.getVideo();
    }

    @Override
    public void refreshVideo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30975304600075L).isSupported) {
            return;
        }
        adapter.refreshVideo();
    }

    @Override
    public void addToHistory(IVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 31005369371658L).isSupported) {
            return;
        }
        adapter.refreshFollowInfo(video);
    }

    @Override
    public void saveVideo(IVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 30992484469263L).isSupported) {
            return;
        }
        adapter.bindLike(video);
    }

    @Override
    public void onLikeSaved(IVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 31001074404361L).isSupported) {
            return;
        }
        adapter.refreshAuthorInfo(video);
    }

    @Override
    public void hideControls() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30983894534669L).isSupported) {
            return;
        }
        adapter.hideControlsNow();
    }

    @Override
    public boolean isFullScreen() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy0Arg(this, 30966714665481L);
            if (gate.isSupported) {
                return ((Boolean) gate.result).booleanValue();
            }
        }
        return adapter.isFullScreen();
    }

    @Override
    public void onPlayStart(IVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 30996779437064L).isSupported) {
            return;
        }
        adapter.bindCollect(video);
    }

    @Override
    public void resetVideo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30971009632778L).isSupported) {
            return;
        }
        adapter.resetVideo();
    }

    @Override
    public boolean isDownloaded(IVideo video) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(video, this, 31009664338955L);
            if (gate.isSupported) {
                return ((Boolean) gate.result).booleanValue();
            }
        }
        return adapter.isCollected(video);
    }

    @Override
    public VideoAdapter.VideoViewHolder getPlayInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy0Arg(this, 30958124730383L);
            if (gate.isSupported) {
                return (VideoAdapter.VideoViewHolder) gate.result;
            }
        }
        // Returns the wrapped holder itself, so callers get the same instance this adapter was
        // constructed with.
        return adapter;
    }

    @Override
    public VideoAdapter.OnVideoActionListener getListener() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy0Arg(this, 30953829763086L);
            if (gate.isSupported) {
                return (VideoAdapter.OnVideoActionListener) gate.result;
            }
        }
        return adapter.getActionListener();
    }
}
