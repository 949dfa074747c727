/*
 * Base strategy for mix-layer playback states: as an IMixAudioProxy it answers session id, channel
 * count and state queries by forwarding to the CallTrackManager singleton, reports an underrun
 * count of 0, and leaves getPlaybackHeadPosition to subclasses. Each concrete method first offers
 * the call to SwordProxy when SwordSwitches.switches2 is non-null, and a result marked isSupported
 * replaces the local body. onPick, onPlayBackStateChange and release do nothing beyond that check,
 * so subclasses override them.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.state;

import com.zaltatro.common.player.kugouplayer.mixlayer.CallTrackManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.IMixAudioProxy;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 混音播放状态 策略
 */
public abstract class BaseStatePlayBack extends IMixAudioProxy {


    @Override
    public int getAudioSessionId(MixAudioTrack track) {
        // A supported proxy result is unboxed as Integer and returned; otherwise the manager's
        // value is used.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(track, this, 130210523916820L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return CallTrackManager.getInstance().getAudioSessionId(track);
    }

    @Override
    public int getChannelCount(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(track, this, 130227703786512L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return CallTrackManager.getInstance().getChannelCount(track);
    }

    /**
     * Abstract so each state chooses how the head position is read, e.g. MainStatePlayback uses
     * the offset-adjusted value for the main track only.
     */
    @Override
    public abstract int getPlaybackHeadPosition(MixAudioTrack track);

    @Override
    public int getState(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(track, this, 130214818884117L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return CallTrackManager.getInstance().getState(track);
    }

    @Override
    public int getUnderrunCount(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(track, this, 130223408818711L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // The underrun count is not queried; it is always 0 here unless the proxy answers.
        return 0;
    }

    /**
     * No local work; MainStatePlayback overrides this to install its resampler consumer.
     */
    public void onPick(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy1Arg(track, this, 130231998753809L);
        }
    }

    /**
     * No-op by default; subclasses in this package call ensureTrackPlay when crossPlayerState is
     * 0.
     */
    public void onPlayBackStateChange(int mainPlayerState, int crossPlayerState) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(mainPlayerState, crossPlayerState, this, 130206228949523L);
        }
    }

    @Override
    public void release(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy1Arg(track, this, 130219113851414L);
        }
    }
}
