/*
 * Main-path playback state: audio written for the main track goes to the ResampleProcessor
 * singleton, which is given this class's resampledConsumer, and that consumer writes to
 * CallTrackManager tagged "mainState". Control calls such as pause, stop, flush, buffer size,
 * volume and head position reach CallTrackManager only for the main track; other tracks are
 * logged, ignored, or get 0 or their local play state. onPick installs the consumer, and write
 * installs it again and clears the prepare-mix flag on each call. writeCount sums write results
 * until a main-track flush resets it. Each method first offers the call to SwordProxy when
 * SwordSwitches.switches2 is non-null.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.state;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zaltatro.common.player.kugouplayer.mixlayer.CallTrackManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.IResampledConsumer;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.ResampleProcessor;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

/**
 * 主路播放状态
 */
public class MainStatePlayback extends BaseStatePlayBack {

    /**
     * Static tag shared by all instances for the log calls below.
     */
    public static final String TAG ="MainStatePlayback";
    private int logCount;

    /**
     * Logs one message in ten: counts 0, 10, 20 pass the modulo test, i.e. calls 1, 11, 21.
     */
    private void logCheckCount(String message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 130506876664849L).isSupported) {
            return;
        }
        if (logCount++ % 10 == 0) {
            DebugLog.logInfoWithTag(TAG, message);
        }
    }

    /**
     * Final consumer handed to ResampleProcessor; it returns 0 for non-main tracks and otherwise
     * forwards the buffer to CallTrackManager.write with the source tag "mainState".
     */
    private final IResampledConsumer resampledConsumer = new IResampledConsumer() {
        @Override
        public int write(MixAudioTrack track, ByteBuffer buffer, int sizeInBytes, int writeBlocking, String from, boolean mix) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy6Arg = SwordProxy.proxy6Arg(track, buffer, Integer.valueOf(sizeInBytes), Integer.valueOf(writeBlocking), from, Boolean.valueOf(mix), this, 130236293721106L);
                if (proxy6Arg.isSupported) {
                    return ((Integer) proxy6Arg.result).intValue();
                }
            }
            if (!track.isMainTrackPlayer) {
                return 0;
            }
            return CallTrackManager.getInstance().write(track, buffer, sizeInBytes, writeBlocking, from, "mainState");
        }
    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int write(MixAudioTrack track, @NonNull ByteBuffer audioData, int sizeInBytes, int writeBlocking,
                     String from) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy5Arg = SwordProxy.proxy5Arg(track, audioData, Integer.valueOf(sizeInBytes), Integer.valueOf(writeBlocking), from, this, 130511171632146L);
            if (proxy5Arg.isSupported) {
                return ((Integer) proxy5Arg.result).intValue();
            }
        }
        // The prepare-mix flag is cleared before the main-track check, so it is reset even when a
        // non-main write is rejected.
        ResampleProcessor.getInstance().setPrepareMix(false);
        // Non-main tracks write nothing and report 0.
        if (!track.isMainTrackPlayer) {
            DebugLog.logError("===>Main playback write not main track -> " + track.getTrackSongName());
            return 0;
        }
        // Set on every write so the shared ResampleProcessor delivers to this state's consumer
        // even if its consumer was replaced after onPick.
        ResampleProcessor.getInstance().setConsumer(resampledConsumer);
        int write = ResampleProcessor.getInstance().write(track, audioData, sizeInBytes, writeBlocking, from);
        // Accumulates each returned value, e.g. writes returning 4096 then 2048 leave writeCount
        // at 6144 until flush.
        writeCount += write;
        return write;
    }

    /**
     * Package-private running total of write results, reset only by a main-track flush.
     */
    int writeCount = 0;

    /**
     * The byte-array overload writes nothing and returns 0 unless the proxy handles it.
     */
    @Override
    public int write(MixAudioTrack track, byte[] byteBuffer, int offset, int len) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy4Arg = SwordProxy.proxy4Arg(track, byteBuffer, Integer.valueOf(offset), Integer.valueOf(len), this, 130502581697552L);
            if (proxy4Arg.isSupported) {
                return ((Integer) proxy4Arg.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public void flush(MixAudioTrack track) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(track, this, 130519761566740L).isSupported) {
            // A non-main flush is logged and returns before writeCount is touched.
            if (!track.isMainTrackPlayer) {
                DebugLog.logErrorWithTag(TAG, " notMainTrack can not call flush -> " + track.getLogTrackInfo());
                return;
            }
            // The counter is reset together with the manager flush, so it counts only writes since
            // the last flush.
            writeCount = 0;
            CallTrackManager.getInstance().flush(track);
        }
    }

    @Override
    public int getPlayState(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(track, this, 130536941436432L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // Non-main tracks report their own local play state rather than the manager's.
        if (!track.isMainTrackPlayer) {
            return track.getLocalPlayState();
        }
        return CallTrackManager.getInstance().getPlayState(track);
    }

    @Override
    public int getPlaybackHeadPosition(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(track, this, 130545531371026L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // Non-main tracks get position 0 with an error log.
        if (!track.isMainTrackPlayer) {
            DebugLog.logErrorWithTag(TAG, "MainStatePlayback getPlaybackHeadPosition not main track -> " + track.getLogTrackInfo());
            return 0;
        }
        // Uses the manager's offset-adjusted position, not a plain head position.
        return CallTrackManager.getInstance().getPlaybackHeadPositionWithOffset(track);
    }

    @Override
    public void onPick(MixAudioTrack track) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(track, this, 130515466599443L).isSupported) {
            // Installs the consumer when this state is picked, before any write arrives.
            ResampleProcessor.getInstance().setConsumer(resampledConsumer);
        }
    }

    @Override
    public void onPlayBackStateChange(int mainPlayerState, int crossPlayerState) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(mainPlayerState, crossPlayerState, this, 130493991762454L).isSupported) {
            // Only a cross state of 0 triggers ensureTrackPlay; mainPlayerState is ignored.
            if (crossPlayerState == 0) {
                CallTrackManager.getInstance().ensureTrackPlay();
            }
        }
    }

    @Override
    public void pause(MixAudioTrack track) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(track, this, 130541236403729L).isSupported) {
            // Only the main track may pause; others are just logged.
            if (!track.isMainTrackPlayer) {
                DebugLog.logErrorWithTag(TAG, " notMainTrack can not call pause() -> " + track.getLogTrackInfo());
            } else {
                CallTrackManager.getInstance().pause(track);
            }
        }
    }

    @Override
    public void play(MixAudioTrack track) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(track, this, 130498286729751L).isSupported) {
            // Forwarded for any track, with no main-track check.
            CallTrackManager.getInstance().play(track);
        }
    }

    @Override
    public int setBufferSizeInFrames(MixAudioTrack track, int bufferSizeInFrames) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(track, Integer.valueOf(bufferSizeInFrames), this, 130532646468631L);
            if (proxy2Arg.isSupported) {
                return ((Integer) proxy2Arg.result).intValue();
            }
        }
        // Non-main tracks get 0 instead of the manager's result.
        if (!track.isMainTrackPlayer) {
            DebugLog.logErrorWithTag(TAG, " notMainTrack can not call setBufferSizeInFrames -> " + track.getLogTrackInfo());
            return 0;
        }
        return CallTrackManager.getInstance().setBufferSizeInFrames(track, bufferSizeInFrames);
    }

    @Override
    public int setStereoVolume(MixAudioTrack track, float leftGain, float rightGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(track, Float.valueOf(leftGain), Float.valueOf(rightGain), this, 130528351501334L);
            if (proxy3Arg.isSupported) {
                return ((Integer) proxy3Arg.result).intValue();
            }
        }
        // A non-main track may still set volume when MixLayerStateManager's queue size is exactly
        // 1; e.g. size 1 lets it through, while size 2 returns 0 with an error log.
        if (!track.isMainTrackPlayer && MixLayerStateManager.getInstance().getQueueSize() != 1) {
            DebugLog.logErrorWithTag(TAG, " notMainTrack can not call setStereoVolume -> " + track.getLogTrackInfo() + " leftGain:" + leftGain + " rightGain:" + rightGain);
            return 0;
        }
        return CallTrackManager.getInstance().setStereoVolume(track, leftGain, rightGain);
    }

    @Override
    public void stop(MixAudioTrack track) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(track, this, 130524056534037L).isSupported) {
            // Stop reaches the manager only for the main track; others are logged.
            if (!track.isMainTrackPlayer) {
                DebugLog.logErrorWithTag(TAG, " notMainTrack can not call stop -> " + track.getLogTrackInfo());
            } else {
                CallTrackManager.getInstance().stop(track);
            }
        }
    }
}
