/*
 * Keeps one shared record of buffer state for mixed audio tracks. It counts frames written, works
 * out how much audio is still queued from that count and the playback head position, logs and
 * reports buffer levels, and passes play, pause, stop and flush events to registered listeners.
 * Each method body first checks SwordSwitches.switches2. When that is non-null and the SwordProxy
 * call reports isSupported, the proxy's result is returned in place of the body. State belongs to
 * the instance, not to a track: totalWriteSize, headPositionOffset, isPlaying and the warning
 * counters are shared by every MixAudioTrack passed in. flush and clean reset the frame count,
 * while onSecondPlay and setHeadPositionOffset shift the reported head position.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.ResampleProcessor;
import com.zaltatro.common.player.kugouplayer.mixlayer.state.MixLayerStateManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixLayerBiSender;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixLayerLogger;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Usually reached through getInstance, but the implicit public constructor also allows separate
 * instances, each with its own counters.
 */
public class CallTrackManager {

    private static final String TAG = "CallTrackManager";

    /**
     * Listeners told of flush, pause, play and stop, kept in registration order; addTrackCallBack
     * keeps out nulls and duplicates.
     */
    private List<ITrackCallBack> mCallBacks = new ArrayList<>();
    /**
     * Counts frames, not bytes, written since the last flush or clean, because write divides each
     * result by frameSizeInBytes. It is compared with sampleRateInHz, so a value above 44100 at
     * 44.1 kHz means more than one second has been written.
     */
    private long totalWriteSize;

    public int totalUnderRunCount = 0;
    /**
     * Number of low-buffer warnings raised by write; every third one goes to MixLayerLogger and
     * the rest go to DebugLog.
     */
    public int warringCount;
    /**
     * Number of calls to logCheckCount so far; canLog lets one message through for every 50 calls.
     */
    private int logCount;

    /**
     * Last left and right gains passed to setStereoVolume, stored at index 0 and index 1.
     */
    public float[] volume = new float[2];
    /**
     * Its sampleRateInHz turns frame counts into seconds. write, getBufferAreaTime and
     * getDebugInfo dereference it without a null check, so it must be set before they run; only
     * getSampleRate falls back to 0. volatile makes a new value set on one thread visible to
     * others.
     */
    public volatile MixAudioTrack.TrackInfo targetTrackInfo;
    /**
     * Bytes per frame, used to turn write results into frames. It must be non-zero before write
     * runs, because integer division by zero throws ArithmeticException even when the dividend is
     * 0.
     */
    public int frameSizeInBytes;

    /**
     * Cleared by onMixTrackCreate while it holds the instance lock.
     */
    public boolean createNewTrack;
    /**
     * Edge flag for the buffer-full log: set when queued time drops below 0.9 s, and cleared by
     * the one log that follows once it rises above 0.9 s.
     */
    boolean notifyLogBufferAre = false;

    /**
     * Subtracted from the head position by getPlaybackHeadPositionWithOffset; set by onSecondPlay
     * and setHeadPositionOffset, and zeroed by flush.
     */
    public int headPositionOffset;
    /**
     * Starts true; pause clears it, play and clean set it, and stop leaves it unchanged.
     */
    private boolean isPlaying = true;
    private static CallTrackManager sInstance;

    /**
     * The single write listener; setTrackWriteCallBack replaces any earlier one, and setting null
     * turns it off.
     */
    private ITrackWriteCallBack iTrackWriteCallBack;

    /**
     * Counts write calls made while debug logging is on.
     */
    private int writeLogCount;

    /**
     * Returns -1 unless the proxy supplies a value; getBufferArea treats -1 as an unknown head
     * position.
     */
    public int getPlaybackHeadPosition() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129596343584277L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return -1;
    }

    /**
     * Delegates to the five-argument write. In debug builds it then logs positive results at a
     * level chosen by lastWriteTag: track_mix as warning, mainState as debug, mix_mainPlay as
     * info, mix_standbyPlay as error, and anything else, null included, as verbose.
     */
    public int write(MixAudioTrack mixAudioTrack, ByteBuffer byteBuffer, int sizeInBytes, int writeBlocking, String msg, String lastWriteTag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(mixAudioTrack, byteBuffer, sizeInBytes, writeBlocking, msg, lastWriteTag, this, 129652178160146L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int res = write(mixAudioTrack, byteBuffer, sizeInBytes, writeBlocking, msg);
        if (DebugLog.isDebugEnabled() && res > 0) {
            // Building this string calls getBufferAreaTime, so targetTrackInfo must be non-null
            // here.
            String log = "track_write-> type:" + lastWriteTag + " res:" + res + " name: bufferTime:" + getBufferAreaTime() + " " + mixAudioTrack.getTrackSongName() + " main:" + mixAudioTrack.isMainTrackPlayer
                    + "\n resampleCacheInfo:"+ResampleProcessor.getInstance().getDebugInfo();
            if ("track_mix".equals(lastWriteTag)) {
                DebugLog.logWarning(TAG, log);
            } else if ("mainState".equals(lastWriteTag)) {
                DebugLog.logDebugWithPrefix(TAG, log);
            }else  if ("mix_mainPlay".equals(lastWriteTag)) {
                DebugLog.logInfoWithTag(TAG, log);
            }else  if ("mix_standbyPlay".equals(lastWriteTag)) {
                DebugLog.logErrorWithTag(TAG, log);
            } else {
                DebugLog.logVerbose(TAG, log);
            }

        }

        return res;
    }

    /**
     * Returns the head position minus writeSize, clamped at 0. With head 1000 and writeSize 1500
     * the result is 0, and the -1 head value also gives 0 for any non-negative writeSize.
     */
    public int getPlaybackHeadPosition(MixAudioTrack mixAudioTrack, long writeSize) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(mixAudioTrack, writeSize, this, 129592048616980L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int playbackHeadPosition = (int) Math.max(0L, getPlaybackHeadPosition() - writeSize);
        DebugLog.isDebugEnabled();
        return playbackHeadPosition;
    }

    /**
     * Bookkeeping for one write: it notifies the write listener, adds the result to totalWriteSize
     * in frames, converts the queued frames to seconds and runs three threshold checks on that
     * time. Marked as needing API level 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int write(MixAudioTrack mixAudioTrack, ByteBuffer byteBuffer, int sizeInBytes, int writeBlocking, String msg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(mixAudioTrack, byteBuffer, sizeInBytes, writeBlocking, msg, this, 129656473127443L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        int write_res = 0;
        // The listener runs before the counters change, so it sees totalWriteSize as it was before
        // this write.
        if (iTrackWriteCallBack != null) {
            iTrackWriteCallBack.onWrite(mixAudioTrack, write_res);
        }

        // Divides before adding: with frameSizeInBytes 4, a 4096-byte result adds 1024 frames, and
        // any remainder of a byte count not divisible by the frame size is dropped.
        totalWriteSize += write_res / frameSizeInBytes;

        // Queued frames, or -1 when the head position is unknown.
        long bufferAre = getBufferArea();
        // Seconds of audio still queued, e.g. 22050 frames at 44100 Hz give 0.5 s. An area of -1
        // gives a small negative time, which counts as below 0.9 s.
        float bufferAreTime = (float) bufferAre / targetTrackInfo.sampleRateInHz;

        // Arms the buffer-full log whenever less than 0.9 s is queued; exactly 0.9 s neither arms
        // nor fires it.
        if ( bufferAreTime < 0.9f )
        {
            notifyLogBufferAre = true;
        }

        // Fires once per dip and refill: the first write that sees more than 0.9 s after an armed
        // dip logs, sends TRACK_BUFFER_FULL through MixLayerBiSender and disarms.
        if ( notifyLogBufferAre && bufferAreTime > 0.9f )
        {
            MixLayerLogger.e(TAG, "缓冲区已填满 ->" + mixAudioTrack.getLogTrackInfo() + " \r\n write_res:" + write_res + " totalWriteSize:" +
                    totalWriteSize + " writeMode:" + writeBlocking + " warringCount:" + warringCount + " \r\n mixAudioTrack info:" + mixAudioTrack.getTrackInfo()
                    + " \r\n targetTrackInfo = " + targetTrackInfo + " \r\n bufferAre = " + bufferAre +" bufferAreTime = "+ bufferAreTime + " \r\n msg:" + msg);

            MixLayerBiSender.sendMixLayerBi("TRACK_BUFFER_FULL", bufferAreTime + "");
            notifyLogBufferAre = false;

        }

        // Low-buffer warning, skipped until totalWriteSize exceeds sampleRateInHz frames, i.e.
        // during the first second of output.
        if (bufferAreTime < 0.9f && totalWriteSize > targetTrackInfo.sampleRateInHz ) {

            String log_content = "=====>>>bufferAreTime_warning !!! bufferAre < sampleRateInHz ->" + mixAudioTrack.getLogTrackInfo() + " \r\n write_res:" + write_res + " totalWriteSize:" +
                    totalWriteSize + " writeMode:" + writeBlocking + " warringCount:" + warringCount + " \r\n mixAudioTrack info:" + mixAudioTrack.getTrackInfo()
                    + " \r\n targetTrackInfo = " + targetTrackInfo + " \r\n bufferAre = " + bufferAre +" bufferAreTime = "+ bufferAreTime + " \r\n msg:" + msg
                    +" \r\n bufferInfo:"+ResampleProcessor.getInstance().getDebugInfo();

            warringCount++;
            // Warnings 3, 6, 9 and so on go to MixLayerLogger and the rest only to DebugLog; the
            // sendTrackBufferWarringBI call below runs for every warning.
            if (warringCount % 3 == 0) {
                MixLayerLogger.e(TAG, log_content);
            } else {
                DebugLog.logErrorWithTag(TAG, log_content);
            }

            MixLayerBiSender.sendTrackBufferWarringBI(bufferAreTime);

        }
        // Extra diagnostics only in debug builds: after the first second, a queue at or below 0.5
        // s is logged with resampler and state-manager details.
        if (DebugLog.isDebugEnabled() ) {
            if (totalWriteSize > targetTrackInfo.sampleRateInHz && bufferAreTime <= 0.5f) {
                String log_content = "=====>>>write debug log ->" + mixAudioTrack.getLogTrackInfo() + " \r\n write_res:" + write_res + " totalWriteSize:" +
                        totalWriteSize + " writeMode:" + writeBlocking + " warringCount:" + warringCount + " \r\n    mixAudioTrack info:" + mixAudioTrack.getTrackInfo()
                        + " \r\n    targetTrackInfo = " + targetTrackInfo + " \r\n bufferAre = " + bufferAre + " \r\n    msg:" + msg
                        + " \r\n    bufferInfo:" + ResampleProcessor.getInstance().getDebugInfo()
                        + " \r\n    queueTrackLog:" + MixLayerStateManager.getInstance().queueTrackLog()
                        + " \r\n bufferAreTime ==== "+bufferAreTime;

                if (bufferAreTime <= 0.5f) {
                    MixLayerLogger.e(TAG, log_content);
                } else {
                    MixLayerLogger.d(TAG, log_content);
                }
            }

            // Counts every write made with debug logging on, whether or not this call logged
            // anything.
            writeLogCount++;
        }
        return 0;

    }

    /**
     * True on the 1st, 51st, 101st and later such calls of logCheckCount, because logCount is read
     * here before logCheckCount increments it.
     */
    private boolean canLog() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129613523453969L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return logCount % 50 == 0;
    }

    /**
     * Formats to two decimals with half-up rounding, so 0.125 becomes 0.13. DecimalFormat uses the
     * default locale's decimal separator.
     */
    private String fmtDouble(double v) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(v, this, 129583458682386L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DecimalFormat fnum = new DecimalFormat("0.00");
        fnum.setRoundingMode(RoundingMode.HALF_UP);
        return fnum.format(v);
    }

    /**
     * Lazy creation: the field is checked once without a lock and again inside the class lock, so
     * racing first callers construct only one instance.
     */
    public static CallTrackManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 129557688878100L);
            if (result.isSupported) {
                return (CallTrackManager) result.result;
            }
        }
        if (sInstance == null) {
            synchronized (CallTrackManager.class) {
                if (sInstance == null) {
                    sInstance = new CallTrackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Rate-limited debug log: only one in every 50 messages is printed, but every call is counted.
     */
    private void logCheckCount(String log) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(log, this, 129609228486672L).isSupported) {
            return;
        }
        if (canLog()) {
            DebugLog.logDebugWithPrefix(TAG, log);
        }
        logCount++;
    }


    /**
     * An action applied to one listener, letting flush, pause, play and stop share
     * notifyCallBacks.
     */
    interface ExecuteTrackCallBack {
        void execute(ITrackCallBack callBack);
    }

    /**
     * Runs the action on each listener in registration order, on the calling thread. The ArrayList
     * is iterated directly, so a listener that adds or removes listeners from inside its callback
     * can make the iterator throw ConcurrentModificationException.
     */
    private void notifyCallBacks(ExecuteTrackCallBack executeTrackCallBack) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(executeTrackCallBack, this, 129553393910803L).isSupported) {
            return;
        }
        for (ITrackCallBack iTrackCallBack : mCallBacks) {
            executeTrackCallBack.execute(iTrackCallBack);
        }
    }

    /**
     * Ignores null and any listener already present by equals, so registering the same listener
     * twice still gives one notification per event.
     */
    public  void addTrackCallBack(ITrackCallBack iTrackCallB){
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(iTrackCallB, this, 129540509008912L).isSupported) {
            return;
        }
        if (iTrackCallB!= null && !mCallBacks.contains(iTrackCallB))
        {
            mCallBacks.add(iTrackCallB);
        }
    }

    /**
     * Same difference as getBufferArea, but cast to int and without the -1 check: with 100 frames
     * written and an unknown head of -1 it returns 101.
     */
    public int calBufferAreSize()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129604933518871L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return (int) ( totalWriteSize - getPlaybackHeadPosition() );
    }

    /**
     * Synchronized reset of the frame count and play flag; unlike flush, it leaves
     * headPositionOffset alone and notifies no listener.
     */
    public synchronized  void clean()
    {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy0Arg(this, 129686537899026L).isSupported) {
            return;
        }
        totalWriteSize = 0;
        isPlaying = true;
    }

    public void ensureTrackPlay() {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy0Arg(this, 129630703323157L).isSupported) {
            return;
        }
    }


    /**
     * Resets headPositionOffset and totalWriteSize so queued-time figures restart from zero, then
     * calls onFlush on each listener. The debug log reads the track's log info only in debug
     * builds.
     */
    public void flush(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(mixAudioTrack, this, 129634998290454L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {

            MixLayerLogger.d(TAG, "flush song->" + mixAudioTrack.getLogTrackInfo());
        }

        headPositionOffset = 0;
        totalWriteSize = 0;
        // Each listener call has its own proxy hook, passing null as the target object.
        notifyCallBacks(iTrackCallBack -> {
            if (SwordSwitches.switches2 != null &&
                    SwordProxy.proxy2Arg(mixAudioTrack, iTrackCallBack, null, 129699422800917L).isSupported) {
                return;
            }
            iTrackCallBack.onFlush(mixAudioTrack);
        });
    }


    /**
     * Returns 0 unless the proxy supplies a value; the track argument is not read.
     */
    public int getAudioSessionId(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 129570573779991L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }


    /**
     * Frames written but not yet played: totalWriteSize minus the head position, e.g. 50000 -
     * 27950 = 22050. Returns -1 when the head position is -1.
     */
    public long getBufferArea() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129660768094740L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        int playbackHeadPosition = getPlaybackHeadPosition();
        if (playbackHeadPosition == -1) {
            return -1;
        }
        return totalWriteSize - playbackHeadPosition;
    }

    /**
     * Queued audio in milliseconds, using long integer division: 22050 frames at 44100 Hz give 500
     * ms. An area of -1 gives -1000 / 44100 = 0, so an unknown head reads as 0 ms. A zero sample
     * rate throws ArithmeticException.
     */
    public long getBufferAreaTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129665063062037L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return  (long) (getBufferArea()*1000L / targetTrackInfo.sampleRateInHz);
    }


    /**
     * Logs the call and returns 0 unless the proxy supplies a value; the track must be non-null
     * because its log info is read.
     */
    public int getChannelCount(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 129574868747792L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        DebugLog.logDebugWithPrefix(TAG, "getChannelCount, res:" + 0 + " -> " + mixAudioTrack.getLogTrackInfo());
        return 0;
    }

    /**
     * One-line summary of queued time, frame count, underrun count and warning count; it needs
     * targetTrackInfo set, because getBufferAreaTime divides by its sample rate.
     */
    public String getDebugInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129536214041111L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "trackDebugInfo: bufferAreTime:" + getBufferAreaTime() + " totalWriteSize:" + totalWriteSize + " underrunCount:" + totalUnderRunCount + " bufferWarringCount:" + warringCount ;
    }

    public int getPlayState(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 129673652996631L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }


    /**
     * Head position relative to headPositionOffset, clamped at 0: if onSecondPlay recorded 5000
     * and the head is now 7000, this returns 2000.
     */
    public int getPlaybackHeadPositionWithOffset(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 129587753649683L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int playbackHeadPosition = (int) Math.max(0, getPlaybackHeadPosition() - headPositionOffset);
        if (DebugLog.isDebugEnabled()) {
            mixAudioTrack.getTrackInfo();
        }
        return playbackHeadPosition;
    }


    /**
     * Returns 0 when targetTrackInfo has not been set.
     */
    public int getSampleRate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129561983845397L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (targetTrackInfo != null) {
            return targetTrackInfo.sampleRateInHz;
        }
        return 0;
    }

    /**
     * Returns 0 unless the proxy supplies a value; the track argument is not read, which is why
     * pause, play and stop can pass null.
     */
    public synchronized int getState(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 129617818421266L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }


    /**
     * Frames counted since the last flush or clean.
     */
    public long getTotalWriteSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129600638551574L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return totalWriteSize;
    }

    /**
     * Logs the counters and track info, then returns 0 unless the proxy supplies a value; this
     * class does not count underruns itself.
     */
    public int getUnderrunCount(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 129579163715089L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        DebugLog.logDebugWithPrefix(TAG, "getUnderrunCount, res:" + 0 + " -> "
                + mixAudioTrack.getLogTrackInfo() + " warringCount:" + warringCount + " totalWriteSize:" +
                totalWriteSize + " \r\n mixAudioTrack info:" + mixAudioTrack.getTrackInfo()
                + " \r\n targetTrackInfo = " + targetTrackInfo);
        return 0;
    }

    public boolean isPlaying() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129531919073814L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isPlaying;
    }


    /**
     * Only logs the event; no state changes.
     */
    public void onMixStatePlay(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(mixAudioTrack, this, 129677947964432L).isSupported) {
            return;
        }

        MixLayerLogger.d(TAG, "onMixStatePlay->" + mixAudioTrack.getLogTrackInfo());
    }


    /**
     * Clears createNewTrack while holding the same instance lock as clean and getState.
     */
    public synchronized void onMixTrackCreate(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(mixAudioTrack, this, 129566278812694L).isSupported) {
            return;
        }
        createNewTrack = false;
    }


    /**
     * Records the current head position as the offset, so getPlaybackHeadPositionWithOffset counts
     * from this moment; if the head is unknown the offset becomes -1.
     */
    public void onSecondPlay(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(mixAudioTrack, this, 129647883192849L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix(TAG, "onSecondPlay - >" + mixAudioTrack.getLogTrackInfo());
        headPositionOffset = getPlaybackHeadPosition();
    }

    /**
     * Logs, calls onPause on every listener, then clears isPlaying, so listeners still see
     * isPlaying() as it was before the pause.
     */
    public void pause(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(mixAudioTrack, this, 129669358029334L).isSupported) {
            return;
        }
        MixLayerLogger.e(TAG, "pause ->" + mixAudioTrack.getLogTrackInfo() + " track_state:" + getState(null));

        notifyCallBacks(iTrackCallBack -> {
            if (SwordSwitches.switches2 != null &&
                    SwordProxy.proxy2Arg(mixAudioTrack, iTrackCallBack, null, 129690832866323L).isSupported) {
                return;
            }
            iTrackCallBack.onPause(mixAudioTrack);
        });

        isPlaying = false;
    }

    /**
     * Mirrors pause: listeners get onPlay first, and isPlaying turns true only afterwards.
     */
    public void play(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(mixAudioTrack, this, 129626408355860L).isSupported) {
            return;
        }
        MixLayerLogger.d(TAG, "play song->" + mixAudioTrack.getLogTrackInfo() + " track_state:" + getState(null));
        notifyCallBacks(iTrackCallBack -> {
            if (SwordSwitches.switches2 != null &&
                    SwordProxy.proxy2Arg(mixAudioTrack, iTrackCallBack, null, 129703717768214L).isSupported) {
                return;
            }
            iTrackCallBack.onPlay(mixAudioTrack);
        });
        isPlaying = true;
    }

    /**
     * Removes the first equal listener; a listener that is absent, or null, leaves the list
     * unchanged.
     */
    public void removeTrackCallBack(ITrackCallBack iTrackCallB){
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(iTrackCallB, this, 129549098943506L).isSupported) {
            return;
        }
        mCallBacks.remove(iTrackCallB);
    }


    /**
     * Logs the requested size at error level and returns 0; the size is not stored.
     */
    public int setBufferSizeInFrames(MixAudioTrack mixAudioTrack, int i) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(mixAudioTrack, i, this, 129643588225552L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        MixLayerLogger.e(TAG, "setBufferSizeInFrames = bufferSizeInFrames:" + i + " ->" + mixAudioTrack.getLogTrackInfo());
        return 0;
    }

    /**
     * Sets the offset directly; a later flush resets it to 0.
     */
    public void setHeadPositionOffset(int headOffset) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(headOffset, this, 129682242931729L).isSupported) {
            return;
        }
        this.headPositionOffset = headOffset;
    }

    /**
     * Stores the gains in volume without range checks and returns 0 unless the proxy supplies a
     * value.
     */
    public int setStereoVolume(MixAudioTrack mixAudioTrack, float left, float right) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(mixAudioTrack, left, right, this, 129622113388563L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        MixLayerLogger.e(TAG, "_setStereoVolume leftGain:" + left + " rightGain:" + right + " -> " + mixAudioTrack.getLogTrackInfo());
        volume[0] = left;
        volume[1] = right;
        return 0;
    }
    public void setTrackWriteCallBack( ITrackWriteCallBack trackWriteCallBack)
    {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(trackWriteCallBack, this, 129544803976209L).isSupported) {
            return;
        }
        this.iTrackWriteCallBack = trackWriteCallBack;
    }

    /**
     * Calls onStop on every listener but, unlike pause, leaves isPlaying and the counters as they
     * are.
     */
    public void stop(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(mixAudioTrack, this, 129639293257751L).isSupported) {
            return;
        }
        MixLayerLogger.e(TAG, "stop = pause ->" + mixAudioTrack.getLogTrackInfo() + " track_state:" + getState(null));

        notifyCallBacks(iTrackCallBack -> {
            if (SwordSwitches.switches2 != null &&
                    SwordProxy.proxy2Arg(mixAudioTrack, iTrackCallBack, null, 129695127833620L).isSupported) {
                return;
            }
            iTrackCallBack.onStop(mixAudioTrack);
        });
    }

    /**
     * Called by write with the track and the write result before totalWriteSize is updated.
     */
    public interface ITrackWriteCallBack {
        void onWrite(MixAudioTrack mixAudioTrack, int writeResult);
    }


    /**
     * Listener for transport events; each method receives the track the event came from.
     */
    public interface ITrackCallBack {

        void onFlush(MixAudioTrack mixAudioTrack);

        void onPause(MixAudioTrack mixAudioTrack);

        void onPlay(MixAudioTrack mixAudioTrack);

        /*
         * 暂停释放track
         * */
        void onStop(MixAudioTrack mixAudioTrack);

    }
}
