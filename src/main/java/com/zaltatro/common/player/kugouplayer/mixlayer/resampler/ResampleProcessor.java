/*
 * Routes PCM writes from mix tracks either straight to a consumer or through a per-track circular
 * buffer that a background reader thread drains. write compares this track's format, and the
 * format of every registered track, with the shared target format held by CallTrackManager. When
 * all of them match and no mix is prepared, it pauses the reader and forwards the bytes directly.
 * Otherwise it starts the reader and stores the data in the track's CircularBuffer, converting it
 * first with a native resampler when the track's own format differs from the target. The reader
 * peeks each active buffer, hands the bytes to the consumer and commits only what the consumer
 * accepted. Per-track state lives in a concurrent map; while the reader runs, removal and clearing
 * are set as flags for it, and while it is paused they happen at once.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.resampler;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.zaltatro.common.player.kugouplayer.mixlayer.CallTrackManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.player.kugouplayer.mixlayer.buffer.CircularBuffer;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixLayerLogger;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.NativeResamplerProxy;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 简化的重采样处理器
 *
 * <p>核心逻辑：
 * 1. 在write时实时检查源格式和目标格式是否一致
 * 2. 格式不同时执行重采样，相同时直接写入
 * 3. 维护每个track的状态（格式、buffer、重采样器）
 */
public class ResampleProcessor {

    private static final String TAG = "ResampleProcessor";

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object; release
     * sets it back to null, so the next getInstance builds a new processor, which registers
     * another callback with CallTrackManager.
     */
    private static volatile ResampleProcessor sInstance;

    /**
     * One TrackData per track. Track create and remove calls add and remove entries, and the
     * reader thread also removes entries whose isActive was cleared.
     */
    private final ConcurrentHashMap<MixAudioTrack, TrackData> trackDataMap = new ConcurrentHashMap<>();
    /**
     * Set by startReadThread and cleared only by stop; together with threadPause it decides
     * whether readLoop keeps looping.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Starts true, so until the first startReadThread, clear and onMixTrackRemove act immediately
     * instead of leaving flags for a reader that is not running.
     */
    private final AtomicBoolean threadPause = new AtomicBoolean(true);
    /**
     * Reused while it is still alive; startReadThread makes a new thread only when this is null,
     * interrupted or terminated.
     */
    private Thread readThread;
    /**
     * One direct buffer shared by all tracks inside readLoop, so only the reader thread fills it;
     * stop and fallbackReleaseResources drop it and startReadThread allocates it again lazily.
     */
    private ByteBuffer sharedReadBuffer;
    /**
     * The consumer that receives both direct writes from write and the data the reader thread
     * drains; swapped through setConsumer.
     */
    private final AtomicReference<IResampledConsumer> resampledConsumer = new AtomicReference<>();
    /**
     * Totals updated only on the resampling path of write; getPerformanceStats derives the average
     * time as totalResampleTime / resampleCount, for example 30 ms over 12 conversions gives 2.5
     * ms.
     */
    private final AtomicLong totalInputBytes = new AtomicLong(0);
    private final AtomicLong totalOutputBytes = new AtomicLong(0);
    private final AtomicLong totalResampleTime = new AtomicLong(0);
    private final AtomicInteger resampleCount = new AtomicInteger(0);

    /**
     * Plain field set by setPrepareMix and read by willMix; when true, write never takes the
     * direct path even if every format already matches.
     */
    private boolean mPrepareMix;

    /**
     * Per-track state: a copy of the source format, a native resampler, the circular buffer the
     * reader drains, a scratch output buffer, and flags that the reader thread acts on.
     */
    private static class TrackData {
        final MixAudioTrack mixAudioTrack;
        /**
         * A field copy taken at creation, so later changes to the track's own TrackInfo object do
         * not reach it; the buffer sizing and convert calls use this copy, while the format checks
         * in write read track.getTrackInfo() afresh.
         */
        final MixAudioTrack.TrackInfo sourceInfo;
        final NativeResamplerProxy resampler;
        /**
         * Volatile because write may replace it with a differently sized buffer when the target
         * format changes, while the reader thread reads it from another thread.
         */
        volatile CircularBuffer buffer;
        /**
         * The target format the resampler was last configured for; null means not configured yet,
         * which forces a reconfigure on the next resampling write and also stops readLoop from
         * counting underruns.
         */
        volatile MixAudioTrack.TrackInfo lastTargetInfo;
        /**
         * Scratch space of OUTPUT_BUFFER_SIZE bytes that receives resampler output before it is
         * copied into buffer; write caps each conversion to this size.
         */
        final ByteBuffer outputBuffer;
        /**
         * Cleared to ask the reader thread to release this entry and remove it from the map on its
         * next pass.
         */
        volatile boolean isActive = true;
        /**
         * Asks the reader to empty buffer on its next pass instead of feeding it; reset by the
         * reader itself or by resetClearFlag.
         */
        volatile boolean isClear = false;
        /**
         * These counters are not atomic: the byte counts are updated by write, and the underrun
         * fields by the reader thread.
         */
        long inputBytesProcessed = 0;
        long outputBytesProduced = 0;
        int underrunCount = 0;
        long lastUnderrunTime = 0;

        /**
         * Copies the six format fields one by one; a null source gives null.
         */
        private static MixAudioTrack.TrackInfo copyTrackInfo(MixAudioTrack.TrackInfo source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, null, 130721625032723L);
                if (result.isSupported) {
                    return (MixAudioTrack.TrackInfo) result.result;
                }
            }
            if (source == null) return null;
            MixAudioTrack.TrackInfo copy = new MixAudioTrack.TrackInfo();
            copy.sampleRateInHz = source.sampleRateInHz;
            copy.channelConfig = source.channelConfig;
            copy.audioFormat = source.audioFormat;
            copy.streamType = source.streamType;
            copy.bufferSizeInBytes = source.bufferSizeInBytes;
            copy.mode = source.mode;
            return copy;
        }

        /**
         * The buffer is sized to hold what 0.8 s of source audio becomes after conversion: one
         * second of source bytes is scaled by 0.8, turned into the maximum output sample count for
         * the target, then into target bytes. For example, if one second of source were 176400
         * bytes, 141120 bytes would be passed on. The target passed in may be null when no target
         * format is set yet.
         */
        TrackData(MixAudioTrack mixAudioTrack, MixAudioTrack.TrackInfo sourceInfo, MixAudioTrack.TrackInfo targetInfo) {
            this.mixAudioTrack = mixAudioTrack;
            this.sourceInfo = copyTrackInfo(sourceInfo);
            this.resampler = new NativeResamplerProxy();

            // Buffer大小基于0.8秒长度的源数据重采样后的大小
            // 计算1秒长度的源数据buffer大小
            int oneSecondBufferSizes = ResampleUtils.calculateOneSecondBufferSizes(sourceInfo);
            // 计算其中0.8秒数据重采样后的最大可能输出样本数
            int maxOutputSamplesFor1Second = ResampleUtils.calculateMaxPossibleOutputSamples(
                    (int) (oneSecondBufferSizes * 0.8f),
                    sourceInfo, targetInfo);
            // 转换为字节数
            int bufferSize = ResampleUtils.calculateBytesFromSamples(
                    maxOutputSamplesFor1Second, targetInfo);

            // 如果计算出的大小为0，使用默认值
            if (bufferSize <= 0) {
                // A computed size of zero or less falls back to the fixed 300 KB default.
                bufferSize = CIRCULAR_BUFFER_SIZE;
            }
            this.buffer = new CircularBuffer(bufferSize);
            this.outputBuffer = ByteBuffer.allocateDirect(OUTPUT_BUFFER_SIZE);
            // Native byte order because the buffer is passed to the native resampler.
            this.outputBuffer.order(ByteOrder.nativeOrder());

            MixLayerLogger.d(TAG,
                    "TrackData_created for " + mixAudioTrack.getTrackSongName()
                            + ", sourceInfo: " + sourceInfo + " targetInfo: "
                            + targetInfo + " bufferSize:" + bufferSize + " (0.8s of source data)"
            );
        }

        /**
         * Marks the entry inactive and clear, frees the native resampler and empties the buffer;
         * readLoop skips inactive entries, so it does not touch the freed resampler afterwards.
         */
        void release() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130717330065426L).isSupported) {
                return;
            }
            isActive = false;
            isClear = true;
            resampler.release();
            buffer.clear();
            KGLog.logDebugWithPrefix(TAG, "TrackData released for " + mixAudioTrack.getLogTrackInfo());
        }
    }

    /**
     * A snapshot filled by getPerformanceStats; later processing does not update it.
     */
    public static class PerformanceStats {
        public long totalInputBytes;
        public long totalOutputBytes;
        public float averageResampleTimeMs;
        public int resampleCount;
        public List<TrackStats> trackStats = new ArrayList<>();
    }

    /**
     * Per-track figures; bufferUsage is the fill ratio size / capacity, from 0 to 1.
     */
    public static class TrackStats {
        public MixAudioTrack track;
        public long inputBytes;
        public long outputBytes;
        public float bufferUsage;
        public int underrunCount;
    }

    /**
     * Fallback circular buffer size used when the computed size is zero or negative.
     */
    private static final int CIRCULAR_BUFFER_SIZE = 300 * 1024;  // 300KB
    /**
     * Size of each track's scratch output buffer, and also the cap on output bytes produced by a
     * single resampling write.
     */
    private static final int OUTPUT_BUFFER_SIZE = 60 * 1024;     // 60KB
    /**
     * Upper bound on the bytes peeked from one track in one reader pass.
     */
    private static final int SHARED_READ_BUFFER_SIZE = 192 * 1024;

    /**
     * Fraction of one second of source audio used when a buffer is resized after a target format
     * change.
     */
    private static final float BUFFER_RATIO = 0.8f;
    /**
     * Counts logged buffer-full warnings; write logs one only when this count is 0 or a multiple
     * of 5.
     */
    int Buffer_full_log_count = 0;
    /**
     * Last path write took: -1 none yet, 0 direct to the consumer, 1 raw bytes into the buffer, 2
     * resampled into the buffer; a message is logged only when the path changes.
     */
    int writeType = -1;

    /**
     * Registers with CallTrackManager for track events; of the four callbacks only onFlush does
     * anything past the proxy check, and it empties that track's buffer.
     */
    private ResampleProcessor() {
        CallTrackManager.getInstance().addTrackCallBack(new CallTrackManager.ITrackCallBack() {
            @Override
            public void onPlay(MixAudioTrack track) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130713035098129L).isSupported) {
                    return;
                }
            }

            @Override
            public void onPause(MixAudioTrack track) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130704445163031L).isSupported) {
                    return;
                }
            }

            @Override
            public void onFlush(MixAudioTrack track) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130700150195734L).isSupported) {
                    return;
                }
                // Goes through clear, so a running reader empties the buffer on its own thread
                // rather than having this callback race it.
                ResampleProcessor.this.clear(track, "onFlush");
            }

            @Override
            public void onStop(MixAudioTrack track) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130708740130832L).isSupported) {
                    return;
                }
            }
        });
    }


    /**
     * Double-checked so the common case, with the reader already running, takes no lock;
     * startReadThread is itself synchronized and checks again.
     */
    private void ensureReadThreadStarted() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130584186077203L).isSupported) {
            return;
        }

        if (!isRunning.get()) {
            synchronized (this) {
                if (!isRunning.get()) {
                    startReadThread();
                }
            }
        }
    }

    /**
     * Used by stop when the reader thread outlives the join timeout: entries are marked inactive
     * and the map is emptied without calling TrackData.release, so the native resamplers and
     * buffers are left as they are.
     */
    private void fallbackReleaseResources() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130605660914192L).isSupported) {
            return;
        }

        // 清理TrackData资源
        for (TrackData trackData : trackDataMap.values()) {
            trackData.isActive = false;
        }
        trackDataMap.clear();

        // 清理共享缓冲区
        sharedReadBuffer = null;

        // 不释放native资源，只清理Java层资源
        KGLog.logWarning(TAG, "Resources cleared without full release due to thread timeout");
    }

    /**
     * If the proxy hook reports support, its result is returned in place of the singleton;
     * otherwise double-checked locking creates the instance once.
     */
    public static ResampleProcessor getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 130549826338323L);
            if (result.isSupported) {
                return (ResampleProcessor) result.result;
            }
        }
        if (sInstance == null) {
            synchronized (ResampleProcessor.class) {
                if (sInstance == null) {
                    sInstance = new ResampleProcessor();
                }
            }
        }
        return sInstance;
    }


    /**
     * True when no target format is set, or when every registered track's current format equals
     * the target; an empty map also gives true. A single mismatch returns false at once.
     */
    private boolean isAllNotNeedReSample() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130579891109906L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        MixAudioTrack.TrackInfo targetTrackInfo = CallTrackManager.getInstance().targetTrackInfo;
        if (targetTrackInfo == null) {
            return true;
        }

        for (MixAudioTrack track : trackDataMap.keySet()) {
            if (!targetTrackInfo.equals(track.getTrackInfo())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only sets the flag; readLoop sees it at its next loop check, leaves the loop and logs that
     * it paused, ending its thread while isRunning stays true.
     */
    private synchronized void pauseReadThread() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130592776011797L).isSupported) {
            return;
        }

        if (threadPause.get()) {
            return;
        }

        threadPause.set(true);
    }

    /**
     * Each pass snapshots the map, handles removal and clear flags, feeds up to eight active
     * tracks to the consumer, then sleeps 5 ms if any data was peeked or 10 ms if none was. The
     * loop ends when it is interrupted, when isRunning turns false or when threadPause turns true.
     */
    private void readLoop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130597070979094L).isSupported) {
            return;
        }

        KGLog.logDebugWithPrefix(TAG, "Read loop started");

        // Active tracks beyond the first eight in map iteration order are not fed in that pass.
        final int MAX_BATCH_SIZE = 8;
        final TrackData[] activeTracks = new TrackData[MAX_BATCH_SIZE];
        final List<TrackData> toRemove = new ArrayList<>();
        final List<MixAudioTrack> toRemoveTracks = new ArrayList<>();
        final List<TrackData> trackDataList = new ArrayList<>();

        while (isRunning.get() && !threadPause.get()) {

            // Works on a copy so write and the track callbacks can change the map during the pass.
            trackDataList.clear();
            trackDataList.addAll(trackDataMap.values());
            int activeCount = 0;

            // 清理逻辑
            toRemove.clear();
            // The checks run in order: an inactive entry is released, a pending clear empties the
            // buffer and skips feeding that track for this pass, and only the remaining entries
            // are batched.
            for (TrackData td : trackDataList) {
                if (!td.isActive) {
                    toRemove.add(td);
                } else if (td.isClear) {
                    td.buffer.clear();
                    td.isClear = false;
                    KGLog.logErrorWithTag(TAG, "clear: size:" + td.buffer.size() + " track: "
                            + td.mixAudioTrack.getTrackSongName());
                } else {
                    if (activeCount < MAX_BATCH_SIZE) {
                        activeTracks[activeCount++] = td;
                    }
                }
            }

            toRemoveTracks.clear();
            // Releases first and removes afterwards, so each entry is freed before it leaves the
            // map.
            for (TrackData td : toRemove) {
                td.release();
                toRemoveTracks.add(td.mixAudioTrack);
                if (KGLog.isDebugEnabled()) {
                    MixLayerLogger.d(TAG, "Released inactive track resources: " + td.mixAudioTrack);
                }
            }
            for (MixAudioTrack track : toRemoveTracks) {
                trackDataMap.remove(track);
            }

            // 没有有效track，短暂等待
            if (activeCount == 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }

            boolean hasPeeked = false;
            // Read once per pass, so a consumer swapped mid-pass takes effect on the next pass.
            IResampledConsumer resampledConsumer = this.resampledConsumer.get();

            for (int i = 0; i < activeCount; i++) {
                final TrackData trackData = activeTracks[i];
                if (!trackData.isActive) continue;

                // previewRead copies bytes without removing them; only commitRead advances the
                // buffer, so bytes the consumer does not accept stay for the next pass.
                sharedReadBuffer.clear();
                int bytesPeeked = trackData.buffer.previewRead(sharedReadBuffer);

                if (bytesPeeked > 0) {
                    // Flips to expose exactly the peeked bytes to the consumer.
                    sharedReadBuffer.flip();
                    int framesConsumed = 0;
                    // The consumer is called only while CallTrackManager reports playing;
                    // otherwise framesConsumed stays 0, nothing is committed and the data waits in
                    // the buffer.
                    if (resampledConsumer != null && CallTrackManager.getInstance().isPlaying()) {
                        // Write mode 1 is passed here, and the last argument is true, whereas
                        // write's direct path passes false.
                        framesConsumed = resampledConsumer.write(
                            trackData.mixAudioTrack,
                            sharedReadBuffer, 
                            sharedReadBuffer.remaining(), 
                            1,
                                "独立线程写入",
                            true
                        );
                    }

                    // The consumer's return value is passed unchanged to commitRead; a negative
                    // value is only logged, and zero leaves the buffer as it was.
                    if (framesConsumed > 0) {
                        trackData.buffer.commitRead(framesConsumed);
                    } else if (framesConsumed < 0) {
                        KGLog.logErrorWithTag(TAG, "Write to AudioTrack failed: " + framesConsumed);
                    }
                    hasPeeked = true;
                } else {
                    // An underrun is counted only when the buffer is empty and the track has been
                    // configured for resampling. It is logged at most once per second: after a log
                    // at time T, underruns at T+500 ms are counted silently and the next log comes
                    // after T+1000 ms.
                    if (trackData.buffer.size() == 0 && trackData.lastTargetInfo != null) {
                        trackData.underrunCount++;
                        long now = SystemClock.elapsedRealtime();
                        if (now - trackData.lastUnderrunTime > 1000) {
                            trackData.lastUnderrunTime = now;
                            KGLog.logWarning(TAG, "Buffer underrun for track: "
                                    + trackData.mixAudioTrack.getLogTrackInfo()
                                    + " underCount:" + trackData.underrunCount);
                        }
                    }
                }
            }

            // A shorter pause while data is flowing keeps the consumer fed; when no data was
            // peeked, the pause is longer to save CPU.
            long sleepMs = hasPeeked ? 5 : 10;
            try {
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                break;
            }
        }

        // A paused loop keeps all track data for a later restart; a stopped loop releases inactive
        // entries, while stop itself releases the rest and empties the map.
        if (threadPause.get()) {
            KGLog.logDebugWithPrefix(TAG, "Read loop paused");
        } else {
            for (TrackData trackData : trackDataMap.values()) {
                if (!trackData.isActive) {
                    trackData.release();
                }
            }

            KGLog.logDebugWithPrefix(TAG, "Read loop stopped");
        }

    }

    /**
     * Returns early if the reader is already running and not paused. Otherwise it allocates the
     * shared buffer if needed, sets both flags and starts a new max-priority thread only when
     * there is no usable one. write calls it on every buffered write, so the usual cost is one
     * synchronized flag check.
     */
    private synchronized void startReadThread() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130588481044500L).isSupported) {
            return;
        }

        if (isRunning.get() && !threadPause.get()) {
            return;
        }
        KGLog.logErrorWithTag(TAG, "startReadThread");
        if (sharedReadBuffer == null) {
            sharedReadBuffer = ByteBuffer.allocateDirect(SHARED_READ_BUFFER_SIZE);
            sharedReadBuffer.order(ByteOrder.nativeOrder());
        }
        isRunning.set(true);
        threadPause.set(false);
        // A thread that saw the pause flag but has not exited yet is not terminated, so no new
        // thread is made; it keeps looping because threadPause has already been reset to false.
        if (readThread == null || readThread.isInterrupted() || readThread.getState() == Thread.State.TERMINATED) {
            KGLog.logErrorWithTag(TAG, "create ResampleProcessor-Reader thread");
            readThread = new Thread(this::readLoop, "ResampleProcessor-Reader");
            readThread.setPriority(Thread.MAX_PRIORITY);
            readThread.start();
        }
        KGLog.logErrorWithTag(TAG, "used ResampleProcessor-Reader thread:" + readThread + " status :" + readThread.getState());
        KGLog.logDebugWithPrefix(TAG, "Read thread started");
    }

    /**
     * Returns the flag set by setPrepareMix unless the proxy hook supplies a value.
     */
    private boolean willMix() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130575596142609L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return mPrepareMix;
    }

    /**
     * A null or unknown track is ignored. While the reader runs, only the flag is set, so the
     * buffer is emptied on the reader's thread between passes; while it is paused, the buffer is
     * emptied here.
     */
    public void clear(MixAudioTrack track, String from) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(track, from, this, 130614250848786L).isSupported) {
            return;
        }

        if (track == null) {
            return;
        }
        TrackData trackData = trackDataMap.get(track);
        if (trackData != null) {

            if (!threadPause.get()) {
                trackData.isClear = true;
            } else {
                trackData.buffer.clear();
            }
            MixLayerLogger.d(TAG, "Cleared buffer for size:  size:" + trackData.buffer.size()
                    + " track: " + track.getLogTrackInfo() + " from:" + from);
        }
    }

    /**
     * Returns the fill ratio of the buffer whose track's isMainTrackPlayer equals main, for
     * example 153600 of 307200 bytes gives 0.5. If several tracks match, the last one in iteration
     * order wins, and if none match the result is 0.
     */
    public float fetchBufferRate(boolean main) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(main, this, 130640020653072L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }

        float v = 0;
        for (Map.Entry<MixAudioTrack, TrackData> entry : trackDataMap.entrySet()) {
            if (main == entry.getKey().isMainTrackPlayer.booleanValue()) {
                TrackData td = entry.getValue();
                int size = td.buffer.size();
                int capacity = td.buffer.capacity();
                v = (float) size / capacity;
            }
        }
        return v;
    }

    /**
     * Returns an empty string unless the proxy hook supplies one.
     */
    public String getDebugInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130631430717974L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }


    public PerformanceStats getPerformanceStats() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130644315620369L);
            if (result.isSupported) {
                return (PerformanceStats) result.result;
            }
        }

        PerformanceStats stats = new PerformanceStats();
        stats.totalInputBytes = totalInputBytes.get();
        stats.totalOutputBytes = totalOutputBytes.get();
        stats.resampleCount = resampleCount.get();
        // Guarded so that zero conversions give 0 instead of a division by zero.
        stats.averageResampleTimeMs = resampleCount.get() > 0 ?
                (float) totalResampleTime.get() / resampleCount.get() : 0;

        for (Map.Entry<MixAudioTrack, TrackData> entry : trackDataMap.entrySet()) {
            TrackData td = entry.getValue();
            TrackStats ts = new TrackStats();
            ts.track = entry.getKey();
            ts.inputBytes = td.inputBytesProcessed;
            ts.outputBytes = td.outputBytesProduced;
            // Read without locking while other threads write, so the per-track figures are
            // approximate.
            ts.bufferUsage = (float) td.buffer.size() / td.buffer.capacity();
            ts.underrunCount = td.underrunCount;
            stats.trackStats.add(ts);
        }

        return stats;
    }


    /**
     * Looks at the first main track found: true if it has not completed or if its buffer still
     * holds data, and false once it has completed with an empty buffer. With no main track the
     * result is false.
     */
    public boolean mainTrackWillWrite() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130635725685271L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        for (Map.Entry<MixAudioTrack, TrackData> entry : trackDataMap.entrySet()) {
            MixAudioTrack track = entry.getKey();
            if (track.isMainTrackPlayer) {
                TrackData trackData = entry.getValue();
                float bufferRate = (float) trackData.buffer.size() / trackData.buffer.capacity();
                return !track.isComplete() || !(bufferRate <= 0);
            }
        }
        return false;
    }


    /**
     * 监听Track创建事件，初始化对应的TrackData
     */
    public void onMixTrackCreate(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130554121305620L).isSupported) {
            return;
        }

        if (track == null || track.getTrackInfo() == null) {
            KGLog.logErrorWithTag(TAG, "onMixTrackCreate: invalid parameters");
            return;
        }

        // The new entry is sized against whatever target is current, which may be null. Putting it
        // replaces any earlier entry for the same track, and that earlier entry is released.
        MixAudioTrack.TrackInfo targetTrackInfo = CallTrackManager.getInstance().targetTrackInfo;
        TrackData trackData = new TrackData(track, track.getTrackInfo(), targetTrackInfo);
        TrackData old = trackDataMap.put(track, trackData);
        if (old != null) {
            old.release();
            KGLog.logWarning(TAG, "Replaced existing track data for " + track.getLogTrackInfo());
        }

        MixLayerLogger.d(TAG, "Track created: " + track.getLogTrackInfo()
                + ", total tracks: " + trackDataMap.size());
    }

    /**
     * 监听Track移除事件，清理对应的TrackData
     */
    public void onMixTrackRemove(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130558416272917L).isSupported) {
            return;
        }

        if (track == null) return;
        TrackData trackData = trackDataMap.get(track);
        if (trackData != null) {
            // While the reader runs, only the flag is cleared so the reader releases and removes
            // the entry itself; while it is paused, both happen here.
            if (!threadPause.get()) {
                trackData.isActive = false;
            } else {
                trackData.release();
                trackDataMap.remove(track);
            }
            MixLayerLogger.d(TAG, "Track marked for removal: " + track
                    + ", remaining tracks: " + trackDataMap.size());
        }
    }

    /**
     * Forgets the configured target for every track, so each track's next resampling write
     * reconfigures its resampler and may resize its buffer; until then, readLoop does not count
     * underruns for them.
     */
    public void onTargetTrackInfoChanged() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130622840783380L).isSupported) {
            return;
        }

        KGLog.logDebugWithPrefix(TAG, "Target format changed notification received: " +
                CallTrackManager.getInstance().targetTrackInfo);

        for (TrackData trackData : trackDataMap.values()) {
            trackData.lastTargetInfo = null;
        }
    }

    /**
     * Stops the reader and drops the singleton; a later getInstance creates a fresh processor.
     */
    public void release() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130609955881489L).isSupported) {
            return;
        }

        KGLog.logDebugWithPrefix(TAG, "release: thread=" + Thread.currentThread().getName()
                + ", id=" + Thread.currentThread().getId());

        stop();
        sInstance = null;
    }

    /**
     * Cancels a pending clear before the reader acts on it, so the buffered data is kept.
     */
    public void resetClearFlag(MixAudioTrack track) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 130618545816083L).isSupported) {
            return;
        }

        if (track == null) return;
        TrackData trackData = trackDataMap.get(track);
        if (trackData != null) {
            trackData.isClear = false;
            MixLayerLogger.d(TAG, "Rest clear flat: " + track.getLogTrackInfo()
                    + " size:" + trackData.buffer.size());
        }
    }

    /**
     * compareAndSet only replaces the consumer read just before; if another thread swapped it in
     * between, this call leaves that thread's consumer in place.
     */
    public void setConsumer(IResampledConsumer consumer) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(consumer, this, 130562711240214L).isSupported) {
            return;
        }
        IResampledConsumer old = this.resampledConsumer.get();
        if (old != consumer) {
            resampledConsumer.compareAndSet(old, consumer);
        }
    }

    public void setPrepareMix(boolean b) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(b, this, 130571301175312L).isSupported) {
            return;
        }
        mPrepareMix = b;
    }

    /**
     * Does nothing unless running. It interrupts the reader and waits up to 3 s: on timeout it
     * runs the fallback cleanup, and if the calling thread is interrupted it returns with the
     * thread reference and the map untouched. In both early returns isRunning is already false.
     */
    public synchronized void stop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130601365946391L).isSupported) {
            return;
        }

        KGLog.logDebugWithPrefix(TAG, "stop: thread=" + Thread.currentThread().getName()
                + ", id=" + Thread.currentThread().getId());

        if (!isRunning.get()) {
            return;
        }

        isRunning.set(false);

        if (readThread != null) {
            readThread.interrupt();
            try {
                // 使用有超时的join，避免无限期等待
                readThread.join(3000); // 3秒超时

                // 如果线程仍然存活，说明异常情况发生
                if (readThread.isAlive()) {
                    KGLog.logErrorWithTag(TAG, "Read thread failed to stop within timeout, attempting fallback cleanup");
                    // 强制清理资源
                    fallbackReleaseResources();
                    return;
                }
            } catch (InterruptedException e) {
                KGLog.logErrorWithTag(TAG, "Interrupted while waiting for read thread");
                Thread.currentThread().interrupt(); // 重新设置中断状态
                return;
            }
            // Dropped only after the thread has ended, so the reader never loses its buffer
            // mid-pass.
            readThread = null;
            sharedReadBuffer = null;
        }

        for (TrackData trackData : trackDataMap.values()) {
            trackData.release();
        }
        trackDataMap.clear();

        KGLog.logDebugWithPrefix(TAG, "ResampleProcessor stopped");
    }


    /**
     * Copies the six format fields; used to keep lastTargetInfo apart from the shared target
     * object, so a change made in place to that object still compares as different.
     */
    private static MixAudioTrack.TrackInfo copyTrackInfo(MixAudioTrack.TrackInfo source) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(source, null, 130627135750677L);
            if (result.isSupported) {
                return (MixAudioTrack.TrackInfo) result.result;
            }
        }

        if (source == null) return null;
        MixAudioTrack.TrackInfo copy = new MixAudioTrack.TrackInfo();
        copy.sampleRateInHz = source.sampleRateInHz;
        copy.channelConfig = source.channelConfig;
        copy.audioFormat = source.audioFormat;
        copy.streamType = source.streamType;
        copy.bufferSizeInBytes = source.bufferSizeInBytes;
        copy.mode = source.mode;
        return copy;
    }

    /**
     * Takes one of three paths: direct to the consumer, returning its result; raw bytes into the
     * buffer, returning the buffer's write count; or conversion into the buffer, returning the
     * source bytes consumed, with originBuffer's position advanced by that many. A return of 0
     * means nothing was taken.
     */
    public int write(MixAudioTrack track, @NonNull ByteBuffer originBuffer, int sizeInBytes, int writeMode, String from) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(track, originBuffer, sizeInBytes, writeMode, from, this, 130567006207511L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        long startTime = SystemClock.elapsedRealtime();
        MixAudioTrack.TrackInfo targetTrackInfo = CallTrackManager.getInstance().targetTrackInfo;

        // Without a target format there is nothing to compare against, so nothing is accepted.
        if (targetTrackInfo == null) {
            KGLog.logWarning(TAG, "No target format available");
            return 0;
        }

        // Also rejects tracks already marked for removal; a null track would fail in the log call
        // here.
        TrackData trackData = trackDataMap.get(track);
        if (trackData == null || trackData.isActive == false) {
            MixLayerLogger.w(TAG, "Track not found or inactive: " + track.getLogTrackInfo());
            return 0;
        }
        boolean isAllNotNeedReSample = isAllNotNeedReSample();
        boolean willMix = willMix();
        // The direct path needs every registered track to match the target and no mix to be
        // prepared; one mismatched track sends all tracks through the buffers.
        if (isAllNotNeedReSample && !willMix) {
            // Direct writes would overtake audio still buffered for this track, so the direct path
            // waits until the buffer is empty.
            if (trackData.buffer.size() > 0) {
                return 0; // 等待读线程消费完缓冲区中的数据
            }
            if (writeType != 0) {
                KGLog.logErrorWithTag(TAG, "Track writeType :0,last writeType:" + writeType);
                writeType = 0;
            }
            // Pauses the reader so it no longer competes with direct writes to the consumer.
            pauseReadThread();
            return resampledConsumer.get().write(
                track,
                originBuffer, 
                sizeInBytes, 
                writeMode,
                    "直接写入",
                false
            );
        }
        // Reached whenever any track needs resampling or a mix is prepared, so the reader is
        // resumed even when this track itself already matches the target.
        startReadThread();
        // 检查是否是目标格式，走快速路径
        if (targetTrackInfo.equals(track.getTrackInfo())) {
            if (writeType != 1) {
                KGLog.logErrorWithTag(TAG, "Track  writeType :1,last writeType:" + writeType);
                writeType = 1;
            }
            int framesWritten;

            // Mode 0 blocks until the buffer takes the data; an interrupt counts as nothing
            // written.
            if (writeMode == 0) { // 阻塞
                try {
                    framesWritten = trackData.buffer.writeBlocking(originBuffer);
                } catch (InterruptedException e) {
                    if (KGLog.isDebugEnabled()) {
                        KGLog.logThrowableError(e);
                    }
                    framesWritten = 0;
                }
            } else { // 非阻塞
                framesWritten = trackData.buffer.write(originBuffer);
            }
            // Bytes written while a clear is pending are emptied by the reader on its next pass.
            if (trackData.isClear) {
                KGLog.logWarning(TAG, "trackData.isClear written:" + framesWritten);
            }

            return framesWritten;
        }

        if (writeType != 2) {
            KGLog.logErrorWithTag(TAG, "Track  writeType :1, last writeType:" + writeType);
            writeType = 2;
        }

        // 检查格式变化
        if (!targetTrackInfo.equals(trackData.lastTargetInfo)) {
            if (KGLog.isDebugEnabled()) {
                if (trackData.lastTargetInfo == null) {
                    MixLayerLogger.d(TAG, "首次写入 " + track.getLogTrackInfo() + " targetInfo "
                            + targetTrackInfo + "\n trackData.lastTargetInfo " + trackData.lastTargetInfo
                            + CallTrackManager.getInstance().getDebugInfo());

                } else {
                    MixLayerLogger.d(TAG, "格式变化 " + "\n"
                            + track.getLogTrackInfo() + " targetInfo "
                            + targetTrackInfo + "\n"
                            + " trackData.lastTargetInfo " + trackData.lastTargetInfo
                            + " \n " + CallTrackManager.getInstance().getDebugInfo()
                    );
                }
            }
            // Reconfigures from the track's current format, while the sizing below and convert use
            // the sourceInfo copy taken at creation.
            trackData.resampler.reconfigure(track.getTrackInfo(), targetTrackInfo);
            trackData.lastTargetInfo = copyTrackInfo(targetTrackInfo);
            // 更新缓冲区为基于0.8秒长度的源数据重采样后的大小
            int oneSecondBufferSizes = ResampleUtils.calculateOneSecondBufferSizes(trackData.sourceInfo);
            int maxOutputSamplesFor1Second = ResampleUtils.calculateMaxPossibleOutputSamples(
                    (int) (oneSecondBufferSizes * BUFFER_RATIO), trackData.sourceInfo, targetTrackInfo);
            int requiredSize = ResampleUtils.calculateBytesFromSamples(
                    maxOutputSamplesFor1Second, targetTrackInfo);

            // 如果计算出的大小为0，使用默认值
            if (requiredSize <= 0) {
                requiredSize = CIRCULAR_BUFFER_SIZE;
            }
            // A resize installs a new, empty buffer, so any data still queued in the old one is
            // dropped.
            if (requiredSize != trackData.buffer.capacity()) {
                MixLayerLogger.d(TAG, "Resizing buffer for " + track.getLogTrackInfo()
                        + " from " + trackData.buffer.capacity() + " to " + requiredSize
                        + " (based on 1s source data)");
                trackData.buffer = new CircularBuffer(requiredSize);
            }

            MixLayerLogger.d(TAG, "Target format changed for track " + track.getLogTrackInfo()
                    + ", new format: " + targetTrackInfo + " \n " + getDebugInfo());
        }

        // 计算可写入的输出字节数
        int availableOutputBytes = trackData.buffer.available();
        if (availableOutputBytes <= 0) {
            if (Buffer_full_log_count == 0 || Buffer_full_log_count % 5 == 0) {
                Buffer_full_log_count++;
                MixLayerLogger.w(TAG, "Buffer full for track: " + track.getLogTrackInfo()
                        + " Buffer_full_log_count:" + Buffer_full_log_count);
            }
            return 0;
        }

        // 限制最大输出字节数
        int maxOutputBytes = Math.min(availableOutputBytes, OUTPUT_BUFFER_SIZE);

        // 计算所需的输入字节数
        int requiredInputBytes = ResampleUtils.calculateRequiredInputBytesFromOutputBytes(
                maxOutputBytes, trackData.sourceInfo, targetTrackInfo);

        if (requiredInputBytes <= 0) {
            return 0;
        }

        // 从originBuffer读取数据
        int availableInputBytes = originBuffer.remaining();
        int bytesToRead = Math.min(availableInputBytes, requiredInputBytes);

        // 确保对齐
        bytesToRead = ResampleUtils.calculateMaxReadableBytes(bytesToRead, trackData.sourceInfo);
        if (bytesToRead <= 0) {
            return 0;
        }

        // 计算预期输出的样本数
        int expectedOutputSamples = ResampleUtils.calculateMaxPossibleOutputSamples(
                bytesToRead, trackData.sourceInfo, targetTrackInfo);

        // slice() starts at the current position without moving it, so the position is advanced by
        // hand only once the converted bytes are stored; on every failure below, the caller's
        // buffer keeps its position.
        int originalPosition = originBuffer.position();

        try {
            // 创建有限制的buffer视图
            ByteBuffer limitedBuffer = originBuffer.slice();
            // Restricts the resampler to exactly bytesToRead source bytes.
            limitedBuffer.limit(bytesToRead);

            // 执行重采样
            long resampleStart = SystemClock.elapsedRealtime();
            // Resets the scratch buffer before each conversion so the previous call's output is
            // not reused.
            trackData.outputBuffer.clear();

            int outputSamplesPerChannel = trackData.resampler.convert(trackData.sourceInfo,
                    targetTrackInfo, limitedBuffer, trackData.outputBuffer, expectedOutputSamples);

            long resampleEnd = SystemClock.elapsedRealtime();

            // A conversion that yields no samples returns 0 and leaves the source position
            // unchanged.
            if (outputSamplesPerChannel <= 0) {
                MixLayerLogger.e(TAG, "Resample failed for track: " + track.getLogTrackInfo());
                return 0;
            }

            // The resampler reports samples per channel; this converts them to output bytes in the
            // target format.
            int bufferOutputBytes = ResampleUtils.calculateBytesFromSamples(
                    outputSamplesPerChannel, targetTrackInfo);

            long resampleTime = resampleEnd - resampleStart;
            totalResampleTime.addAndGet(resampleTime);
            resampleCount.incrementAndGet();

            int pcmWritten = 0;
            // Exposes only the converted bytes to the circular buffer write.
            trackData.outputBuffer.limit(bufferOutputBytes);
            try {
                if (writeMode == 0) { // 阻塞
                    pcmWritten = trackData.buffer.writeBlocking(trackData.outputBuffer);
                } else { // 非阻塞
                    pcmWritten = trackData.buffer.write(trackData.outputBuffer);
                }
            } catch (InterruptedException e) {
                MixLayerLogger.e(TAG, "Interrupted while writing to buffer,trackLog: "
                        + track.getLogTrackInfo());
                return 0;
            }
            // When the buffer takes nothing, the converted output is discarded and the source
            // position stays where it was.
            if (pcmWritten <= 0) {
                MixLayerLogger.w(TAG, "Failed to write to buffer, written: " + pcmWritten
                        + " track: " + track.getLogTrackInfo());
                return 0;
            }

            trackData.inputBytesProcessed += bytesToRead;
            trackData.outputBytesProduced += pcmWritten;

            totalInputBytes.addAndGet(bytesToRead);
            totalOutputBytes.addAndGet(pcmWritten);

            // Moves the caller's buffer past exactly the source bytes that were converted and
            // stored.
            originBuffer.position(originalPosition + bytesToRead);

            if (KGLog.isDebugEnabled()) {
                long totalTime = SystemClock.elapsedRealtime() - startTime;
                // Conversions taking more than 10 ms in total are logged, and only when debug
                // logging is on.
                if (totalTime > 10) {
                    MixLayerLogger.e(TAG, String.format(
                            "Slow resample: track=%s, total=%dms, resample=%dms, "
                                    + "input=%d, output=%d,\n"
                                    + " targetTrack:%s",
                            track.getLogTrackInfo(), totalTime, resampleTime,
                            bytesToRead, pcmWritten,
                            CallTrackManager.getInstance().targetTrackInfo
                    ));
                }
            }
            return bytesToRead; // 返回实际处理的输入字节数
        } catch (Exception e) {
            MixLayerLogger.e(TAG, "Exception during resampling");
            return 0;
        }
    }

}
