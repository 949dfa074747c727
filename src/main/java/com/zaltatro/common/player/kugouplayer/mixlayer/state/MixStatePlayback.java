/*
 * Runs the mixing playback state for two MixAudioTrack roles, a main track and a secondary track,
 * which share one output through CallTrackManager. ByteBuffer writes go to the ResampleProcessor
 * singleton, and the consumer installed there, mResampledConsumer, chooses per call between mixing
 * through TrackMixController and writing straight to CallTrackManager. The isStartMix flag picks
 * that path; it is set from resampler buffer rates and MixTransitionManager, and cleared when the
 * main track completes or playback state changes. Static counters track the secondary track's
 * mixed writes so its playback head can be reported from where the mix began. Every method first
 * asks SwordProxy when SwordSwitches.switches2 is non-null, and if the proxy reports support it
 * returns the proxy's result instead of running the body.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.state;

import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zaltatro.common.player.kugouplayer.mixlayer.CallTrackManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.player.kugouplayer.mixlayer.mixer.TrackMixController;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.IResampledConsumer;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.ResampleProcessor;
import com.zaltatro.common.player.kugouplayer.mixlayer.transition.MixTransitionManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixLayerLogger;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.KGPlayerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

import mediautils.MediaUtils;

public class MixStatePlayback extends BaseStatePlayBack {
    public String TAG = "MixStatePlayback";


    /**
     * Counts secondary-track mixed writes that returned a positive size. Being static, it is
     * shared by all instances. Zero means the next secondary mixed write is the first of a mix.
     * play and the change from state 3 to 0 reset it.
     */
    static int secondaryWriteCount = 0;

    /**
     * Head position at which the first secondary mixed write starts; onPlayBackStateChange hands
     * it to CallTrackManager when state goes from 3 to 0.
     */
    static int mixHeadPositionOffset = 0;
    /**
     * Copy of mixHeadPositionOffset taken on the first secondary mixed write, and subtracted from
     * the shared head position in getPlaybackHeadPosition.
     */
    static int posWhenMix = 0;

    /**
     * Running total of what TrackMixController accepted for the secondary track in the current
     * mix. Zero keeps the secondary head position at zero.
     */
    static int mixWriteSize = 0;

    // 混音 开始了
    boolean isStartMix = false;

    /**
     * Updated only from main-track writes, so it holds the completion state seen on the most
     * recent main-track write.
     */
    boolean isMainTrackComplete = false;
    /**
     * Main-track writes made while mixing; secondary writes are refused until it exceeds two, and
     * it returns to zero whenever state becomes 0.
     */
    int maiPlayMixCount = 0;


    /**
     * Byte-array writes are not handled in this state: without a proxy result, nothing is written
     * and 0 is returned.
     */
    @Override
    public int write(MixAudioTrack mixAudioTrack, byte[] src, int offset, int size) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(mixAudioTrack, src, offset, size, this, 130446747121683L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    /**
     * Marks the resampler as preparing a mix and installs this state's consumer before each
     * hand-off, so output from the write goes to mResampledConsumer rather than to any consumer
     * installed earlier. The returned count comes from ResampleProcessor, not from the final track
     * write.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int write(final MixAudioTrack track, @NonNull ByteBuffer byteBuffer, int offsetInBytes, int size, String contentType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(track, byteBuffer, offsetInBytes, size, contentType, this, 130455337056277L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        ResampleProcessor.getInstance().setPrepareMix(true);
        ResampleProcessor.getInstance().setConsumer(mResampledConsumer);
        final int write = ResampleProcessor.getInstance().write(track, byteBuffer, offsetInBytes, size, contentType);
        if (DebugLog.isDebugEnabled() && !track.isMainTrackPlayer) {
            DebugLog.logInfo("MixState_write -> " + track.getLogTrackInfo() + " res:" + write + " total:" + mixWriteSize + " secondaryWriteCount:" + secondaryWriteCount + "\r\n resampleCacheInfo:" + ResampleProcessor.getInstance().getDebugInfo());
        }
        return write;
    }


    /**
     * Receives resampled data for either track. It decides whether mixing starts or stops, then
     * writes through the mixer or directly to CallTrackManager.
     */
    private final IResampledConsumer mResampledConsumer = new IResampledConsumer() {

        @Override
        public int write(MixAudioTrack track, ByteBuffer data, int offsetInBytes, int size, String contentType, final boolean isMixUseSrcBuffer) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy6Arg(track, data, offsetInBytes, size, contentType, isMixUseSrcBuffer, this, 130167574243346L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            // Secondary writes leave the flag as last set by the main track.
            if (track.isMainTrackPlayer) {
                isMainTrackComplete = track.isComplete();
            }
            // Once the main track has completed during a mix, mixing stops only on a call that
            // uses the source buffer and finds the main buffer rate at or below zero.
            if (isMainTrackComplete && isStartMix) {
                if (isMixUseSrcBuffer && ResampleProcessor.getInstance().fetchBufferRate(true) <= 0) {
                    long p = KGPlayerManager.getInstance().getCurrentPosition();
                    setStartMix(false, "0 p:" + MediaUtils.formatDuration(p));
                }
            } else if (!isStartMix && isMixUseSrcBuffer) {
                float mainRate = ResampleProcessor.getInstance().fetchBufferRate(true);
                float mixRate = ResampleProcessor.getInstance().fetchBufferRate(false);
                long p = KGPlayerManager.getInstance().getCurrentPosition();
                // Both buffers must hold data before a start is considered. When the transition
                // manager says the mix should start at position p, mixing starts only if the mix
                // buffer rate is above 0.9; a rate of 0.8 leaves it off.
                if (mainRate > 0 && mixRate > 0) {

                    if (MixTransitionManager.getInstance().isStartMix(p)) {
                        setStartMix((mixRate > 0.9f), "1 " + " p:" + MediaUtils.formatDuration(p));
                    } else {
                        // isStartMix is false on this branch, so this call changes nothing and
                        // only logs.
                        setStartMix(isStartMix, "2" + " p:" + MediaUtils.formatDuration(p));
                    }
                }
                if (isStartMix) {
                    MixLayerLogger.e(getTAG(), "===>>>>>>>>>>>>>>>>>>>>>>2 write_CurrentPosition MIX_State" + " = " + "p:" + MediaUtils.formatDuration(p) + " cur-> " + track.getLogTrackInfo() + " isStartMix===> " + isStartMix + "\n resampleCacheInfo:" + ResampleProcessor.getInstance().getDebugInfo());
                    // Pushes the transition config to the mixer on the call where mixing starts
                    // and on each later call that still reaches this branch while mixing.
                    TrackMixController.getInstance().updateMixTransitionConfig(MixTransitionManager.getInstance().getCurrentMixTransitionConfig());
                }
            }
            if (isStartMix) {
                long ct = SystemClock.elapsedRealtime();
                // Example: the main track's first three mixed writes raise the count to 1, 2 and
                // 3; the secondary track is refused with 0 until then and can write from the
                // fourth call onward.
                if (!track.isMainTrackPlayer && maiPlayMixCount <= 2) {
                    // 主音轨混音写入超过两次之前，副音轨不写入
                    return 0;
                }
                if (track.isMainTrackPlayer) {
                    maiPlayMixCount++;
                }

                // On the first secondary mixed write, records where that data will begin playing,
                // before the mixer consumes it.
                if (!track.isMainTrackPlayer && secondaryWriteCount == 0) {
                    mixHeadPositionOffset = calcHeadPositionOffset(track);
                    posWhenMix = mixHeadPositionOffset;
                }
                final int write = TrackMixController.getInstance().write(track, data, offsetInBytes, size, contentType);

                if (!track.isMainTrackPlayer) {
                    // The first write assigns rather than adds, so the total from a previous mix
                    // is dropped even if no reset ran.
                    if (secondaryWriteCount == 0) {
                        mixWriteSize = write;
                    } else {
                        mixWriteSize += write;
                    }

                    // Zero-size writes do not advance the counter, so the next write is still
                    // treated as the first and recomputes the head offset.
                    if (write > 0) {
                        secondaryWriteCount++;
                    }
                }
                long usedTime = SystemClock.elapsedRealtime() - ct;

                if (DebugLog.isDebugEnabled()) {
                    long sampleRate = CallTrackManager.getInstance().getSampleRate();
                    // Converts the written amount to milliseconds at the output sample rate; 4410
                    // at 44100 Hz gives 100 ms. If the mix took 20 ms, rate is 5, which is below
                    // 10, so it is logged. When usedTime is 0 the float division gives infinity,
                    // or NaN if write is also 0, and nothing is logged.
                    long writeResTime = (long) (write * 1000.0f / sampleRate);
                    float rate = writeResTime / (float) usedTime;
                    if (rate < 10 && write > 0) {
                        DebugLog.logInfoWithTag(getTAG(), "mix_write_usedTime:" + usedTime + " writeResTime:" + writeResTime + " rate:" + rate + " SecondaryWriteCount: " + secondaryWriteCount + " sampleRate:" + sampleRate + "\r\n res: " + write + " total_mixWriteSize:" + mixWriteSize + " mixAudioTrack: " + track.getTrackSongName());
                    }
                }
                return write;


            } else {
                // Without mixing, the main track always goes straight to output, while the
                // secondary track yields 0 whenever the resampler reports that the main track will
                // write.
                if (track.isMainTrackPlayer) {
                    final int write = CallTrackManager.getInstance().write(track, data, offsetInBytes, size, contentType, "mix_mainPlay");
                    return write;
                }
                boolean mainTrackWillWrite = ResampleProcessor.getInstance().mainTrackWillWrite();
                if (mainTrackWillWrite) {
                    return 0;
                }
                final int write = CallTrackManager.getInstance().write(track, data, offsetInBytes, size, contentType, "mix_standbyPlay");


                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logErrorWithTag(getTAG(), "MixStatePlayback_write-> mainTrackWillWrite:" + mainTrackWillWrite + " res:" + write + " trackBufferTime:" + CallTrackManager.getInstance().getBufferAreaTime() + " mixAudioTrack: " + track.getLogTrackInfo() + " resampleCacheInfo:" + ResampleProcessor.getInstance().getDebugInfo());
                }
                return write;
            }
        }
    };

    /**
     * Adds the buffered area size to the current shared head position. Example: head 10000 and
     * buffer area 4096 give 14096. The underrun count is only logged.
     */
    private int calcHeadPositionOffset(final MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 130438157187089L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int currPos = CallTrackManager.getInstance().getPlaybackHeadPosition();
        int underrunCount = CallTrackManager.getInstance().getUnderrunCount(mixAudioTrack);


        int bufferAreSize = CallTrackManager.getInstance().calBufferAreSize();
        int finalPos = currPos + bufferAreSize;
        MixLayerLogger.e(getTAG(), "calcHeadPositionOffset mixHeadPositionOffset finalPos:" + finalPos + " underCount:" + underrunCount + " currPos:" + currPos + " bufferAreSize:" + bufferAreSize + "\r\n targetTrackInfo:" + CallTrackManager.getInstance().targetTrackInfo + "\r\n mixAudioTrackInfo:" + mixAudioTrack.getTrackInfo() + "\r\n ->" + mixAudioTrack.getTrackSongName());
        return finalPos;
    }


    private int logCount = 0;

    private void logCheckCount(String log) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(log, this, 130451042088980L).isSupported) {
            return;
        }
        // Logs the first call and then every tenth, since logCount is post-incremented before the
        // modulo test.
        if (logCount++ % 10 == 0) {
            DebugLog.logInfoWithTag(getTAG(), log);
        }
    }

    public String getTAG() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130425272284694L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return TAG;
    }

    /**
     * The only place isStartMix is assigned; from is a caller label written to the log.
     */
    private void setStartMix(boolean isStartMix, String from) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(isStartMix, from, this, 130429567251991L).isSupported) {
            return;
        }
        this.isStartMix = isStartMix;
        DebugLog.logErrorWithTag(TAG, "setStartMix: " + isStartMix + " from:" + from);
    }

    @Override
    public void flush(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130463926990871L).isSupported) {
            return;
        }
        DebugLog.logErrorWithTag(getTAG(), "MixState flush");
    }

    @Override
    public int getPlayState(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(track, this, 130481106860563L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // A secondary track reports its own local state, and only the main track asks the shared
        // CallTrackManager.
        if (!track.isMainTrackPlayer) {
            return track.getLocalPlayState();
        }
        return CallTrackManager.getInstance().getPlayState(track);
    }

    @Override
    public int getPlaybackHeadPosition(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(track, this, 130489696795157L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (!track.isMainTrackPlayer) {
            int playbackHeadPosition = CallTrackManager.getInstance().getPlaybackHeadPosition();
            // The secondary track reports zero until some mixed data has been written, and after
            // that the shared head position minus posWhenMix, the head position at which the first
            // secondary write of this mix starts to play, clamped at zero until it does.
            int res = mixWriteSize == 0 ? 0 : Math.max(0, playbackHeadPosition - posWhenMix);
            // Converts frames to milliseconds for the log. Example: head 88200 with posWhenMix
            // 44100 gives res 44100, which is 1000 ms at 44100 Hz.
            long time = res * 1000L / CallTrackManager.getInstance().getSampleRate();

            DebugLog.logInfoWithTag(getTAG(), "getPlaybackHeadPosition mixHeadPositionOffset-> getPlaybackHeadPosition mixWriteSize: " + mixWriteSize + " posWhenMix:" + posWhenMix + " res:" + res + " cpos:" + playbackHeadPosition + " time:" + time + " -->" + " " + track.getTrackSongName());
            return res;
        }
        // The main track reads CallTrackManager's head position, which includes the offset set in
        // onPlayBackStateChange.
        return CallTrackManager.getInstance().getPlaybackHeadPositionWithOffset(track);
    }

    @Override
    public void onPick(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130459632023574L).isSupported) {
            return;
        }
        // Reinstalls this state's consumer when the state is picked, so resampled data is routed
        // here before the next write.
        ResampleProcessor.getInstance().setConsumer(mResampledConsumer);
    }

    @Override
    public void onPlayBackStateChange(final int lastPlayBackState, final int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(lastPlayBackState, state, this, 130433862219792L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix(getTAG(), "MixStatePlayback onPlayBackStateChange state: " + state + " lastPlayBackState:" + lastPlayBackState);
        // Any change into state 0 ends mixing and restarts the main-track write gate.
        if (state == 0) {
            setStartMix(false, "onPlayBackStateChange");
            maiPlayMixCount = 0;
        }
        // If no secondary data was written during the mix, the current head position becomes the
        // offset instead of a value computed on a first write. The offset is then passed on, and
        // the write counter cleared for the next mix.
        if (lastPlayBackState == 3 && state == 0) {
            if (secondaryWriteCount == 0) {
                mixHeadPositionOffset = CallTrackManager.getInstance().getPlaybackHeadPosition();
                MixLayerLogger.e(getTAG(), "混音时没有写入过standbyTrack的数据-> set mixHeadPositionOffset:" + mixHeadPositionOffset + " lastPlayBackState;" + lastPlayBackState);
            }
            CallTrackManager.getInstance().setHeadPositionOffset(mixHeadPositionOffset);
            secondaryWriteCount = 0;
            MixLayerLogger.d(getTAG(), "onPlayBackStateChange-> mixHeadPositionOffset setHeadPositionOffset : " + mixHeadPositionOffset + " lastPlayBackState:" + lastPlayBackState);
        } else if (state == 3 && lastPlayBackState != 5) {
            mixWriteSize = 0;
            posWhenMix = 0;
            TrackMixController.getInstance().resetState();
            int currPos = CallTrackManager.getInstance().getPlaybackHeadPosition();
            MixLayerLogger.d(getTAG(), "onPlayBackStateChange mixHeadPositionOffset State.STATE_CROSS-> pos  : " + currPos);
        }
    }

    @Override
    public void pause(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130485401827860L).isSupported) {
            return;
        }
        DebugLog.logErrorWithTag(getTAG(), "MixState setBufferSizeInFrames");
    }

    @Override
    public void play(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130442452154386L).isSupported) {
            return;
        }
        MixLayerLogger.e(getTAG(), "MixState play mixHeadPositionOffset SecondaryWriteCount:" + secondaryWriteCount);
        // Restarts the first-write detection, so the next secondary mixed write recomputes the
        // head offset. The track is then set to full volume on both channels.
        secondaryWriteCount = 0;
        CallTrackManager.getInstance().onMixStatePlay(track);
        CallTrackManager.getInstance().setStereoVolume(track, 1.0f, 1.0f);
        DebugLog.logErrorWithTag(getTAG(), "MixState play");
    }

    @Override
    public int setBufferSizeInFrames(MixAudioTrack track, int bufferSizeInFrames) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(track, bufferSizeInFrames, this, 130476811893266L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        DebugLog.logErrorWithTag(getTAG(), "MixState setBufferSizeInFrames");
        return 0;
    }

    @Override
    public int setStereoVolume(MixAudioTrack track, float leftGain, float rightGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(track, leftGain, rightGain, this, 130472516925969L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // 统一在 全局CallTrackManager调整音量大小
        float[] cachedVolumes = CallTrackManager.getInstance().volume;
        // Only a main-track request that raises either channel above the cached volume is
        // forwarded. Lower or equal gains, and every secondary-track request, are logged and
        // return 0 without changing volume.
        if (track.isMainTrackPlayer && (cachedVolumes[0] < leftGain || cachedVolumes[1] < rightGain)) {
            return CallTrackManager.getInstance().setStereoVolume(track, leftGain, rightGain);
        }
        DebugLog.logErrorWithTag(getTAG(), "MixState setStereoVolume leftGain:" + leftGain + " rightGain:" + rightGain);
        return 0;
    }

    @Override
    public void stop(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130468221958672L).isSupported) {
            return;
        }
        DebugLog.logErrorWithTag(getTAG(), "MixState stop");
    }


}
