/*
 * Mixes two playback tracks into one output stream during a transition, using a single shared
 * instance that keeps per-track state. onMixTrackCreate gives each track a circular buffer. A
 * write from the main track only queues its bytes there. A write from any other track takes a
 * chunk of its own data, previews the queued bytes of one other track, and applies fade-in and
 * fade-out gains based on the bytes already committed. The mixer combines both inputs,
 * CallTrackManager receives the result, and only the count it accepts is committed back to both
 * sources. resetState rewinds the counters so the fades start over, and updateMixTransitionConfig
 * changes the fade parameters.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zaltatro.common.player.kugouplayer.mixlayer.CallTrackManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.player.kugouplayer.mixlayer.buffer.CircularBuffer;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.ResampleProcessor;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.ResampleUtils;
import com.zaltatro.common.player.kugouplayer.mixlayer.state.MixLayerStateManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.transition.BaseMixTransition;
import com.zaltatro.common.player.kugouplayer.mixlayer.transition.CrossFadeMixTransition;
import com.zaltatro.common.player.kugouplayer.mixlayer.transition.MixTransitionConfig;
import com.zaltatro.common.player.kugouplayer.mixlayer.transition.MixTransitionManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixAudioUtils;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixLayerLogger;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrackMixController {

    private static final String TAG = "TrackMixController";

    private static volatile TrackMixController sInstance;

    private static final float EPSILON = 1e-6f;

    /**
     * 默认的MixBufferSize
     */
    private static final int DEFAULT_MIX_BUFFER_SIZE = 38 * 1024;

    /**
     * 最大 Buffer
     */
    private static final int MAX_MIX_BUFFER_SIZE = 300 * 1024 * 2;

    /**
     * buffer 能存储数据的比例
     */
    private static final float BUFFER_RATIO = 0.2F;

    /**
     * 一次能够处理的数据量
     */
    private static final float MIX_BUFFER_RATIO = 0.1F;

    /**
     * 默认的淡入时长
     */
    private static final int DURATION_FADE_IN = 300;

    /**
     * 默认的淡出时长
     */
    private static final int DURATION_FADE_OUT = 2000;

    /**
     * 混音器
     */
    private final IAudioMixer mAudioMixer;

    /**
     * Fade parameters used when building default transitions and gains: fade in over 300 ms from
     * gain 0, fade out over 2000 ms from gain 1. updateMixTransitionConfig replaces them and
     * resetDefaultFadeConfig restores them.
     */
    private int configFadeInDuration = DURATION_FADE_IN;
    private int configFadeOutDuration = DURATION_FADE_OUT;
    private float mFadeInStartGain = 0.0f;
    private float mFadeOutStartGain = 1.0f;

    /**
     * 当前配置的混音过渡配置
     */
    private MixTransitionConfig currentMixTransitionConfig;

    /**
     * 需要混音的轨道数目
     */
    private int mTrackCount = 2;

    /**
     * 轨道列表
     */
    private Map<MixAudioTrack, TrackContext> mTracks = new ConcurrentHashMap<>();

    /**
     * mix输出 buffer
     */
    private final ByteBuffer mMixBuffer;

    /**
     * One reusable input buffer per mixer slot. Slot 0 always holds the writing track's chunk and
     * the later slots hold previewed data from the other tracks; each write clears and refills
     * them.
     */
    private final ByteBuffer[] mInputBuffers;

    /**
     * Last gain computed for each slot by write, starting at 1 for every slot.
     */
    private final float[] mGains;

    /**
     * Per-track state. mBuffer holds bytes the main track has queued, mBufferRead is how many
     * bytes were taken in the current write, and mWritten is the running total of committed bytes
     * that drives fade progress.
     */
    private static class TrackContext {

        /**
         * 缓冲区数据
         */
        volatile CircularBuffer mBuffer;

        /**
         * 本次从 mBuffer 中读取的字节数，在 write 时更新
         */
        volatile int mBufferRead = 0;

        /**
         * 已经写入的字节
         */
        volatile int mWritten = 0;
    }


    private TrackMixController() {
        // The output buffer and each input buffer hold 300 * 1024 * 2 = 614400 bytes in native
        // byte order, so the whole 0.1 s chunk that write copies into them must fit within that
        // size.
        mMixBuffer = ByteBuffer.allocateDirect(MAX_MIX_BUFFER_SIZE);
        mMixBuffer.order(ByteOrder.nativeOrder());
        mInputBuffers = new ByteBuffer[mTrackCount];
        mGains = new float[mTrackCount];
        for (int i = 0; i < mTrackCount; i++) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(MAX_MIX_BUFFER_SIZE);
            buffer.order(ByteOrder.nativeOrder());
            mInputBuffers[i] = buffer;
            mGains[i] = 1.0f;
        }
        mAudioMixer = new NativeAudioMixerAdapter();
    }

    public static TrackMixController getInstance() {
        // When SwordSwitches.switches2 is set and SwordProxy reports the call as supported, the
        // proxy's result replaces the whole method body. The same guard opens every method below
        // except the constructor.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 129385890183700L);
            if (result.isSupported) {
                return (TrackMixController) result.result;
            }
        }
        // Double-checked locking on the volatile field ensures that only one instance is created
        // when several threads race here.
        if (sInstance == null) {
            synchronized (TrackMixController.class) {
                if (sInstance == null) {
                    sInstance = new TrackMixController();
                }
            }
        }
        return sInstance;
    }

    /**
     * 计算淡入或淡出的进度
     *
     * @param bytesWritten     当前写入的字节数
     * @param fadeDurationInMs 淡入或淡出时长
     * @param audioInfo        音频信息
     * @return 淡入或淡出进度（0~1）
     */
    private float getProgress(int bytesWritten,
                              int fadeDurationInMs,
                              MixAudioTrack.TrackInfo audioInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(bytesWritten, fadeDurationInMs, audioInfo, this, 129437429792272L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }

        // Converts the committed byte count into milliseconds of audio in the given format, then
        // divides by the fade length. For example, 500 ms written into a 2000 ms fade gives 0.25.
        // With a zero duration, any positive time gives infinity, which is clamped to 1.
        double totalWrittenTime = MixAudioUtils.calculateDurationInSeconds(
                bytesWritten,
                audioInfo.sampleRateInHz,
                audioInfo.channelConfig,
                audioInfo.audioFormat) * 1000;

        float currentProgress = (float) (totalWrittenTime / fadeDurationInMs);
        if (currentProgress < 0) {
            currentProgress = 0;
        } else if (currentProgress > 1) {
            currentProgress = 1;
        }
        DebugLog.logDebugWithPrefix(TAG, "getGainValue -> written time(ms): " + totalWrittenTime + " :progress:" + currentProgress + " duration:" + fadeDurationInMs);
        return currentProgress;
    }

    /**
     * 获取轨道混音过渡配置
     */
    private List<BaseMixTransition> getTrackTransitions(boolean isSecondary) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isSecondary, this, 129407365020689L);
            if (result.isSupported) {
                return (List<BaseMixTransition>) result.result;
            }
        }
        // Transitions come from MixTransitionManager's current config, not from
        // currentMixTransitionConfig. The fields below are used only when that config is missing
        // or has no transitions for this side.
        MixTransitionConfig mixTransitionConfig = MixTransitionManager.getInstance().getCurrentMixTransitionConfig();
        if (mixTransitionConfig != null) {
            List<BaseMixTransition> transitions = mixTransitionConfig.getTrackTransitions(isSecondary);
            if (transitions != null && !transitions.isEmpty()) {
                return transitions;
            }
        }

        // The fallback is a single cross-fade. The secondary side goes from mFadeOutStartGain down
        // to 0 over configFadeOutDuration, and the primary side goes from mFadeInStartGain up to 1
        // over configFadeInDuration.
        List<BaseMixTransition> transitions = new ArrayList<>(1);
        if (isSecondary) {
            transitions.add(new CrossFadeMixTransition(0L, configFadeOutDuration, mFadeOutStartGain, 0.0f));
        } else {
            transitions.add(new CrossFadeMixTransition(0L, configFadeInDuration, mFadeInStartGain, 1.0f));
        }
        return transitions;
    }

    private void resetDefaultFadeConfig() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129403070053392L).isSupported) {
            return;
        }
        configFadeInDuration = DURATION_FADE_IN;
        configFadeOutDuration = DURATION_FADE_OUT;
        mFadeInStartGain = 0.0f;
        mFadeOutStartGain = 1.0f;
    }


    /**
     * 打印buffer
     */
    public void logBuffer() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129424544889877L).isSupported) {
            return;
        }
        // Adds up, across all tracks, the difference between bytes taken in the last write and
        // bytes committed in total, and logs the sum.
        long bufferLeftSize = 0;
        for (TrackContext value : mTracks.values()) {
            if (value != null) {
                bufferLeftSize += (long) (value.mBufferRead - value.mWritten);
            }
        }
        DebugLog.logDebugWithPrefix(TAG, "=====> buffer,lest size:" + bufferLeftSize);
    }

    public void onMixTrackCreate(MixAudioTrack audioTrack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(audioTrack, this, 129390185150997L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix(TAG, "onMixTrackCreate: " + audioTrack.getTrackSongName());

        // A context is created only if none exists yet, so a repeated call for the same track
        // keeps its existing buffer and counters.
        TrackContext trackContext = mTracks.get(audioTrack);
        if (trackContext == null) {
            trackContext = new TrackContext();
            // The buffer capacity is 0.2 s of the target format. For example, if one second
            // measures 176400 bytes, the capacity is 35280. When the size comes out as zero or
            // less, the capacity falls back to 38 * 1024 * 2 = 77824 bytes.
            int maxBufferSize = (int) (ResampleUtils.calculateOneSecondBufferSizes(CallTrackManager.getInstance().targetTrackInfo) * BUFFER_RATIO);
            if (maxBufferSize <= 0) {
                maxBufferSize = DEFAULT_MIX_BUFFER_SIZE * 2;
            }
            CircularBuffer buffer = new CircularBuffer(maxBufferSize);
            trackContext.mBuffer = buffer;
            mTracks.put(audioTrack, trackContext);
        }

    }

    public void onSwitchDone() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129394480118294L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix(TAG, "onSwitchDone");
    }

    public void onTargetTrackClean() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129420249922580L).isSupported) {
            return;
        }
        mAudioMixer.release();
    }

    public void removeTrack(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mixAudioTrack, this, 129428839857174L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix(TAG, "remove track, " + mixAudioTrack.getTrackSongName() + ", isMain: " + mixAudioTrack.isMainTrackPlayer);
        // Once removed, any later write from this track finds no context and returns 0.
        mTracks.remove(mixAudioTrack);
    }

    public void resetState() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129415954955283L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix(TAG, "=====>Reset state, track size: " + mTracks.size());
        // Clearing each buffer and setting both counters to zero makes the next fade progress
        // start from 0.
        for (TrackContext value : mTracks.values()) {
            if (value != null) {
                value.mBuffer.clear();
                value.mBufferRead = 0;
                value.mWritten = 0;
            }
        }
        mMixBuffer.clear();
        for (int i = 0; i < mTrackCount; i++) {
            // A limit of 0 leaves each input slot with nothing to read until write refills it.
            mInputBuffers[i].limit(0);
        }
        mAudioMixer.clear();
    }

    public void setProcessorProgressListener(AudioMixerProgressListenerPro processorProgressListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(processorProgressListener, this, 129433134824471L).isSupported) {
            return;
        }
        mAudioMixer.setProcessorProgressListener(processorProgressListener);
    }

    public void updateMixTransitionConfig(MixTransitionConfig mixTransitionConfig) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(mixTransitionConfig, this, 129398775085591L).isSupported) {
            return;
        }
        // A null config discards the current one and restores the default fade parameters.
        if (mixTransitionConfig == null) {
            currentMixTransitionConfig = null;
            resetDefaultFadeConfig();
            return;
        }
        // The comparison is by reference, so passing the same config object again does nothing,
        // while an equal but different object is parsed again.
        if (currentMixTransitionConfig == mixTransitionConfig) {
            return;
        }
        currentMixTransitionConfig = mixTransitionConfig;

        List<BaseMixTransition> fadeInTransitions = mixTransitionConfig.getTrackTransitions(false);
        boolean fadeInConfigUpdated = false;
        // Only the first CrossFadeMixTransition in each list is used. Other transition types are
        // skipped, and if no cross-fade is found the previous duration and start gain stay in
        // place. durationMs is cast to int.
        for (BaseMixTransition fadeInTransition : fadeInTransitions) {
            if (fadeInConfigUpdated) {
                break;
            }
            if (fadeInTransition instanceof CrossFadeMixTransition) {
                CrossFadeMixTransition crossFadeMixTransition = (CrossFadeMixTransition) fadeInTransition;
                configFadeInDuration = (int) crossFadeMixTransition.durationMs;
                mFadeInStartGain = crossFadeMixTransition.startGain;
                fadeInConfigUpdated = true;
            }
        }
        List<BaseMixTransition> fadeOutTransitions = currentMixTransitionConfig.getTrackTransitions(true);
        boolean fadeOutConfigUpdated = false;
        for (BaseMixTransition fadeOutTransition : fadeOutTransitions) {
            if (fadeOutConfigUpdated) {
                break;
            }
            if (fadeOutTransition instanceof CrossFadeMixTransition) {
                CrossFadeMixTransition crossFadeMixTransition = (CrossFadeMixTransition) fadeOutTransition;
                configFadeOutDuration = (int) crossFadeMixTransition.durationMs;
                mFadeOutStartGain = crossFadeMixTransition.startGain;
                fadeOutConfigUpdated = true;
            }
        }
        DebugLog.logInfoWithTag(TAG, "updateMixTransitionConfig configFadeInDuration:" + configFadeInDuration + " configFadeOutDuration:" + configFadeOutDuration);

    }


    private int logCount = 0;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int write(MixAudioTrack mixAudioTrack, @NonNull ByteBuffer audioData, int sizeInBytes, int writeMode, String message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(mixAudioTrack, audioData, sizeInBytes, writeMode, message, this, 129411659987986L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        //拿到当前写入轨道的buffer
        try {
            long mixStartTime = System.currentTimeMillis();
            // A track that was never created or has been removed consumes nothing.
            TrackContext ownerTrackContext = mTracks.get(mixAudioTrack);
            if (ownerTrackContext == null) {
                return 0;
            }

            // All chunk sizes and the mixed output use the call's target format, so without it
            // nothing is consumed.
            MixAudioTrack.TrackInfo targetTrackInfo = CallTrackManager.getInstance().targetTrackInfo;
            if (targetTrackInfo == null) {
                DebugLog.logDebugWithPrefix(TAG, "Call target track info is null.");
                return 0;
            }


            // 获取的数据量默认为等待混音的 MIX_BUFFER_RATIO * 1S Buffer
            int maxReadSize = (int) (ResampleUtils.calculateOneSecondBufferSizes(targetTrackInfo) * MIX_BUFFER_RATIO);
            // Each call handles at most 0.1 s of the target format, or 38912 bytes if that size is
            // not positive, and never more than audioData has left. For example, with 176400 bytes
            // per second the chunk is 17640 bytes, but it is 4000 if only 4000 remain.
            if (maxReadSize <= 0) {
                maxReadSize = DEFAULT_MIX_BUFFER_SIZE;
            }
            int mReadBufferSize = Math.min(maxReadSize, audioData.remaining());


            // The main track is not played from here. Its chunk is queued in its own circular
            // buffer so that the other track's write can mix it in.
            if (mixAudioTrack.isMainTrackPlayer) {
                //  不做任何处理，优先写入主轨
                byte[] ownerTrackData = new byte[mReadBufferSize];

                // Reading through a duplicate copies the bytes without moving audioData's
                // position. The position then moves by the number of bytes the circular buffer
                // actually accepted, which may be fewer than the chunk or zero when the buffer is
                // full.
                audioData.duplicate().get(ownerTrackData);
                // 写入buffer
                int writeCount = ownerTrackContext.mBuffer.write(ownerTrackData, 0, mReadBufferSize);
                if (writeCount == 0) {
                    // 一个字节也没有写入到 buffer 中
                    return 0;
                }
                audioData.position(audioData.position() + writeCount);
                return writeCount;
            }


            List<TrackBuffer> trackBuffers = new ArrayList<>(mTrackCount);

            // The owner's chunk is copied into slot 0 through a duplicate that is temporarily
            // limited to exactly mReadBufferSize bytes. audioData itself does not move until the
            // commit step below.
            ByteBuffer mainBuffer = audioData.duplicate();
            ByteBuffer inputBuffer = mInputBuffers[0];
            inputBuffer.clear();
            int originLimit = mainBuffer.limit();
            mainBuffer.limit(mainBuffer.position() + mReadBufferSize);
            inputBuffer.put(mainBuffer);
            mainBuffer.limit(originLimit);
            inputBuffer.flip();
            ownerTrackContext.mBufferRead = mReadBufferSize;

            float adjustGain = 1f;
            // Fade-in progress comes from the owner's committed bytes measured in the owner's own
            // format, and is then eased by GainInterpolator before being scaled between the start
            // gain and 1.
            float currentGain = getProgress(ownerTrackContext.mWritten, configFadeInDuration, mixAudioTrack.getTrackInfo());
            float easeValue = GainInterpolator.easeInOutQuad(currentGain);
            // 0.5 + 0.5 * 0.1 = 0.55
            float gainValue = mFadeInStartGain + (1.0f - mFadeInStartGain) * easeValue;

            // While the eased progress is below 1, the gain passed to the mixer is the fade value;
            // once progress reaches exactly 1 it stays at 1.
            if (easeValue != 1.0f) {
                adjustGain = gainValue;
            }

            mGains[0] = Math.max(0f, gainValue);

            TrackBuffer ownerTrackBuffer = new TrackBuffer();
            ownerTrackBuffer.inputBuffer = inputBuffer;
            ownerTrackBuffer.trackIdentify = mixAudioTrack.identityHashCode;
            ownerTrackBuffer.info = targetTrackInfo;
            ownerTrackBuffer.gain = adjustGain;
            // absoluteStartPosition tells the mixer how far into the track this chunk begins,
            // measured in committed bytes.
            ownerTrackBuffer.absoluteStartPosition = ownerTrackContext.mWritten;
            ownerTrackBuffer.mixTransition = getTrackTransitions(false);
            trackBuffers.add(ownerTrackBuffer);

            // 合并其他轨道buffer
            int inputIndex = 1;
            // The flag starts as true and is overwritten for each other track visited, so it ends
            // up reflecting the last one. With no other tracks it stays true.
            boolean allSecondaryTrackEnd = true;
            for (MixAudioTrack otherTrack : mTracks.keySet()) {
                // With two slots, at most one other track is mixed: whichever comes first in the
                // map's iteration.
                if (inputIndex >= mTrackCount) {
                    break;
                }
                if (otherTrack == mixAudioTrack) {
                    continue;
                }

                allSecondaryTrackEnd = otherTrack.isComplete();
                TrackContext trackContext = mTracks.get(otherTrack);
                // A track removed between iterating the keys and looking it up leaves its slot
                // empty, but the slot index still advances.
                if (trackContext == null) {
                    inputIndex++;
                    continue;
                }

                byte[] secondTrackData = new byte[mReadBufferSize];
                // 从 buffer 里面窥探
                int selfData = trackContext.mBuffer.previewRead(secondTrackData, 0, mReadBufferSize);

                inputBuffer = mInputBuffers[inputIndex];
                inputBuffer.clear();
                inputBuffer.put(secondTrackData, 0, selfData);
                inputBuffer.flip();
                trackContext.mBufferRead = selfData;
                // Fade-out progress is measured in the target format against
                // configFadeOutDuration.
                float secondTrackGain = getProgress(trackContext.mWritten,
                        configFadeOutDuration,
                        CallTrackManager.getInstance().targetTrackInfo);
                float secondGainValue = GainInterpolator.easeOutQuad(secondTrackGain);
                // Fade-out gain is the start gain scaled by one minus the eased progress. Example:
                // start 1 with ease 0.25 gives 0.75.
                secondGainValue = mFadeOutStartGain * (1.0f - secondGainValue);
                // Once the other track reports that it is complete, its contribution is silenced
                // whatever the fade position.
                if (allSecondaryTrackEnd) {
                    secondGainValue = 0.0f;
                }
                mGains[inputIndex] = secondGainValue;

                TrackBuffer secondaryTrackBuffer = new TrackBuffer();
                secondaryTrackBuffer.isMainTrack = otherTrack.isMainTrackPlayer;
                secondaryTrackBuffer.inputBuffer = inputBuffer;
                secondaryTrackBuffer.trackIdentify = otherTrack.identityHashCode;
                secondaryTrackBuffer.info = targetTrackInfo;
                secondaryTrackBuffer.gain = secondGainValue;
                secondaryTrackBuffer.absoluteStartPosition = trackContext.mWritten;
                secondaryTrackBuffer.mixTransition = getTrackTransitions(true);
                trackBuffers.add(secondaryTrackBuffer);

                if (DebugLog.isDebug) {
                    DebugLog.logDebugWithPrefix(TAG, "secondary track gain -> " + otherTrack.getTrackSongName() + ", gain: " + secondGainValue);
                }
                inputIndex++;
            }

            // 混合音频
            long mixTime = System.currentTimeMillis();
            String mixBeforeDebugInfo = " " + CallTrackManager.getInstance().getDebugInfo();
            // The mixer fills mMixBuffer from the slot buffers. Its return value is used only in
            // the log, and mMixBuffer.remaining() is taken as the mixed length.
            int remaining = mAudioMixer.mix(trackBuffers, targetTrackInfo, mMixBuffer);

            // The output write decides how much is committed. Each source advances by exactly the
            // number of bytes accepted here, not by the number of bytes mixed.
            int writeCount = CallTrackManager.getInstance().write(mixAudioTrack, mMixBuffer, mMixBuffer.remaining(), writeMode, message, "track_mix");


            int commitCount = writeCount;

            int logGroup = 30;
            // In debug builds the log group is 3 instead of 30.
            if (DebugLog.isDebugEnabled()) {
                logGroup = 3;
            }

            if (logCount % logGroup == 0) {
                logCount++;
                MixLayerLogger.d(TAG, "secondary track 混音数据写入字节： " + writeCount + " remaining:" + remaining + " 写入时长: " + MixAudioUtils.calculateWriteTime(remaining, CallTrackManager.getInstance().targetTrackInfo)
                                + " 混音耗时:" + (System.currentTimeMillis() - mixTime)
                                + " 方法耗时:" + (System.currentTimeMillis() - mixStartTime) + "-> " + mixAudioTrack.getLogTrackInfo()
                                + MixLayerStateManager.getInstance().queueTrackLog()
                                + ResampleProcessor.getInstance().getDebugInfo()
                                + " \n 混音写入前:" + mixBeforeDebugInfo
                                + " \n 混音写入后:" + CallTrackManager.getInstance().getDebugInfo()
                                + " isComplete:" + allSecondaryTrackEnd

                );
            }

            // When nothing reaches the output, no source is advanced, so the same chunks are mixed
            // again on the next call.
            if (writeCount <= 0) {
                return 0;
            }

            int ownerCommitted = 0;
            for (MixAudioTrack track : mTracks.keySet()) {
                // 对所有轨道按写入的字节数提交
                TrackContext trackContext = mTracks.get(track);
                if (trackContext == null) {
                    continue;
                }
                if (trackContext == ownerTrackContext) {
                    // 当前写入的轨道
                    audioData.position(audioData.position() + commitCount);
                    ownerTrackContext.mWritten += commitCount;
                    ownerCommitted = commitCount;
                } else {
                    // 其他轨道提交已窥探的数据
                    if (trackContext.mBufferRead > 0) {
                        trackContext.mBuffer.commitRead(commitCount);
                        trackContext.mWritten += commitCount;
                    }
                }
            }
            // The returned count covers only the writing track's own bytes. It is 0 if that
            // track's context disappeared from the map before the commit loop.
            return ownerCommitted;
        } catch (Throwable e) {
            DebugLog.logErrorWithTag(TAG, Log.getStackTraceString(e));
            return 0;
        }
    }

}
