/*
 * Mix playback state, built on MixStatePlayback, that forwards track control to CallTrackManager.
 * pause, stop, setBufferSizeInFrames and setStereoVolume act only for a track whose
 * isMainTrackPlayer is set; any other track gets an error log and, for the int-returning calls, 0.
 * play is forwarded for every track, and a crossPlayerState of 0 makes the manager ensure track
 * playback. Every overridden method first offers the call to SwordProxy when
 * SwordSwitches.switches2 is non-null and skips its own body if the proxy reports isSupported.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.state;

import com.zaltatro.common.player.kugouplayer.mixlayer.CallTrackManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 混音状态
 */
public class CrossPauseStatePlayback extends MixStatePlayback {

    /**
     * Returns the public, non-final TAG field unless the proxy supplies a string.
     */
    @Override
    public String getTAG() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 130171869210643L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return TAG;
    }

    /**
     * Running count used by logCheckCount to throttle logging.
     */
    private int logCount;
    /**
     * Instance field, unlike the static constant in MainStatePlayback, and used as the tag in
     * every log call here.
     */
    public String TAG = "CrossPauseStatePlayback";

    /**
     * Post-increment tests the old count, so messages are logged on calls 1, 11, 21 and so on, one
     * in ten.
     */
    private void logCheckCount(String message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 130184754112534L).isSupported) {
            return;
        }
        if (logCount++ % 10 == 0) {
            DebugLog.logInfoWithTag(TAG, message);
        }
    }

    @Override
    public void onPlayBackStateChange(int mainPlayerState, int crossPlayerState) {
        // The local body runs when no proxy is active or the proxy does not handle the call.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(mainPlayerState, crossPlayerState, this, 130176164177940L).isSupported) {
            // Only a cross state of 0 triggers ensureTrackPlay; other values and mainPlayerState
            // are ignored.
            if (crossPlayerState == 0) {
                CallTrackManager.getInstance().ensureTrackPlay();
            }
        }
    }

    @Override
    public void pause(MixAudioTrack track) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(track, this, 130201933982226L).isSupported) {
            // A non-main track is only logged; nothing is forwarded to the manager.
            if (!track.isMainTrackPlayer) {
                DebugLog.logErrorWithTag(TAG, " notMainTrack can not call pause() -> " + track.getTrackSongName());
            } else {
                CallTrackManager.getInstance().pause(track);
            }
        }
    }

    @Override
    public void play(MixAudioTrack track) {
        // Unlike pause and stop, play is forwarded for any track, main or not.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(track, this, 130180459145237L).isSupported) {
            CallTrackManager.getInstance().play(track);
        }
    }

    @Override
    public int setBufferSizeInFrames(MixAudioTrack track, int bufferSizeInFrames) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(track, Integer.valueOf(bufferSizeInFrames), this, 130197639014929L);
            if (proxy2Arg.isSupported) {
                return ((Integer) proxy2Arg.result).intValue();
            }
        }
        // Non-main tracks get 0 instead of the manager's return value.
        if (!track.isMainTrackPlayer) {
            DebugLog.logErrorWithTag(TAG, " notMainTrack can not call setBufferSizeInFrames -> " + track.getTrackSongName());
            return 0;
        }
        return CallTrackManager.getInstance().setBufferSizeInFrames(track, bufferSizeInFrames);
    }

    @Override
    public int setStereoVolume(MixAudioTrack track, float leftGain, float rightGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(track, Float.valueOf(leftGain), Float.valueOf(rightGain), this, 130193344047632L);
            if (proxy3Arg.isSupported) {
                return ((Integer) proxy3Arg.result).intValue();
            }
        }
        // No exception for a single-entry queue here, unlike MainStatePlayback.setStereoVolume.
        if (!track.isMainTrackPlayer) {
            DebugLog.logErrorWithTag(TAG, " notMainTrack can not call setStereoVolume -> " + track.getTrackSongName() + " leftGain:" + leftGain + " rightGain:" + rightGain);
            return 0;
        }
        return CallTrackManager.getInstance().setStereoVolume(track, leftGain, rightGain);
    }

    @Override
    public void stop(MixAudioTrack track) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(track, this, 130189049079831L).isSupported) {
            // Stop, like pause, reaches the manager only for the main track.
            if (!track.isMainTrackPlayer) {
                DebugLog.logErrorWithTag(TAG, " notMainTrack can not call stop -> " + track.getTrackSongName());
            } else {
                CallTrackManager.getInstance().stop(track);
            }
        }
    }
}
