/*
 * Wraps an optional outside IMediaPlayerListener and adds looping. Every player callback is passed
 * through unchanged to that listener when one is set, and onCompletion then seeks the player back
 * to 0. Each method first offers the call to SwordProxy when SwordSwitches.switches3 is non-null,
 * and returns early, or returns the proxy's value, if it reports isSupported. setOutSideListener
 * may be called at any time; until then, every callback other than onCompletion does nothing, and
 * onError returns false.
 */
package com.zaltatro.svplayer.listener;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 循环播放监听器
 */
public class SimpleLoopPlayerListener implements IMediaPlayerListener {

    /**
     * Null until setOutSideListener is called; it may be set back to null to stop forwarding.
     */
    private IMediaPlayerListener outSideListener;


    @Override
    public void onBufferingEnd(IVideoPlayer player, int type) {
        // The proxy is given player and type together with this listener and an id; when it
        // reports isSupported, the outside listener is not called.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(player, type, this, 230669808931354L).isSupported) {
            return;
        }
        // Copied to a local so the null check and the call use the same reference, even if
        // setOutSideListener replaces the field in between.
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onBufferingEnd(player, type);
        }
    }


    @Override
    public void onBufferingStart(IVideoPlayer player, int type, int percent) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(player, type, percent, this, 230665513964057L).isSupported) {
            return;
        }
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onBufferingStart(player, type, percent);
        }
    }


    @Override
    public void onBufferingUpdate(IVideoPlayer player, int precent) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(player, precent, this, 230674103898651L).isSupported) {
            return;
        }
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onBufferingUpdate(player, precent);
        }
    }


    @Override
    public void onCompletion(IVideoPlayer player) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(player, this, 230678398865948L).isSupported) {
            return;
        }
        // The outside listener is told of completion first. The seek to 0 that follows runs
        // whether or not a listener is set, so looping does not depend on one.
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onCompletion(player);
        }
        //循环播放
        player.seekTo(0);
    }


    @Override
    public boolean onError(IVideoPlayer player, int arg1, int arg2) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(player, arg1, arg2, this, 230682693833245L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The return value comes from the outside listener; with none set, false is returned, so
        // onError(p, 1, 2) with no listener yields false.
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            return outSideListener.onError(player, arg1, arg2);
        }
        return false;
    }


    @Override
    public void onFirstFrameDemux(IVideoPlayer player) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(player, this, 230704168670234L).isSupported) {
            return;
        }
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onFirstFrameDemux(player);
        }
    }


    @Override
    public void onFirstFrameRender(IVideoPlayer player) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(player, this, 230691283767839L).isSupported) {
            return;
        }
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onFirstFrameRender(player);
        }
    }


    @Override
    public void onInfo(IVideoPlayer player, int infoType, int extra) {
        // infoType and extra are forwarded unchanged; this class does not inspect them.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(player, infoType, extra, this, 230661218996760L).isSupported) {
            return;
        }
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onInfo(player, infoType, extra);
        }
    }


    @Override
    public void onPrepared(IVideoPlayer player) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(player, this, 230686988800542L).isSupported) {
            return;
        }
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onPrepared(player);
        }
    }


    @Override
    public void onSeekComplete(IVideoPlayer player) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(player, this, 230695578735640L).isSupported) {
            return;
        }
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onSeekComplete(player);
        }
    }


    @Override
    public void onStopped(IVideoPlayer player) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(player, this, 230699873702937L).isSupported) {
            return;
        }
        IMediaPlayerListener outSideListener = this.outSideListener;
        if (outSideListener != null) {
            outSideListener.onStopped(player);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding but keeps the seek back to 0 on
     * completion.
     */
    public void setOutSideListener(IMediaPlayerListener outSideListener) {
        // If the proxy handles the call, the field is left unchanged and the earlier listener
        // stays in place.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(outSideListener, this, 230708463637531L).isSupported) {
            return;
        }
        this.outSideListener = outSideListener;
    }
}
