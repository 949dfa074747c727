/*
 * Wraps an Android AudioTrack-style playback interface so that each call goes either to an
 * IMixAudioProxy obtained from MixLayerStateManager or to a real AudioTrack built by the
 * constructor. The constructor chooses the route once. Stereo tracks whose seamless player type is
 * 1 or 2 register with the state manager, and if that yields no proxy, a plain AudioTrack is
 * created instead. Most methods first check SwordSwitches.switches2, and when SwordProxy reports
 * the call as supported, they return its result without running their own body. Play, pause and
 * stop also record a local play state, and TrackInfo keeps the creation parameters for logging,
 * comparison and copying.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer;

import android.media.AudioTrack;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zaltatro.common.player.kugouplayer.mixlayer.state.MixLayerStateManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixAudioUtils;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixLayerLogger;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;

/**
 * Callers use this object in place of a raw AudioTrack. Every proxy method receives this instance
 * as its first argument, so one proxy can tell the tracks it serves apart.
 */
public class MixAudioTrack {
    private static final String TAG = "MixAudioTrack";
    /**
     * Assigned only in the constructor, and only when no proxy was obtained. When a proxy exists
     * this stays null, so the fallback branches below depend on the constructor having set one of
     * the two.
     */
    AudioTrack originAudioTrack;
    /**
     * Set at the end of the constructor to System.identityHashCode(this), a per-instance number
     * that does not change when any field of this track changes.
     */
    public long identityHashCode;

    /**
     * Returns the proxy's write result when a proxy is attached. Otherwise it returns
     * AudioTrack.write for the same offset and size, so negative AudioTrack error codes pass
     * straight through on the fallback path.
     */
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (SwordSwitches.switches2 != null) {
            // When the switch holder is non-null and SwordProxy marks the call as supported, its
            // boxed result replaces the whole method. Otherwise execution falls through to the
            // normal routing. The same guard opens most methods in this class.
            SwordProxyResult result = SwordProxy.proxy3Arg(audioData, offsetInBytes, sizeInBytes, this, 129875516462614L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // The field is read into a local once, so the null check and the call use the same
        // reference.
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            return iMixAudioProxy.write(this, audioData, offsetInBytes, sizeInBytes);
        }
        return this.originAudioTrack.write(audioData, offsetInBytes, sizeInBytes);
    }

    /**
     * The origirn argument reaches only the proxy. The AudioTrack fallback uses the three-argument
     * ByteBuffer write, whose writeMode is expected to be WRITE_BLOCKING or WRITE_NON_BLOCKING.
     */
    public int write(@NonNull ByteBuffer audioData, int sizeInBytes, int writeMode, String origirn) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(audioData, sizeInBytes, writeMode, origirn, this, 129879811429911L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        return iMixAudioProxy != null ? iMixAudioProxy.write(this, audioData, sizeInBytes, writeMode, origirn) : this.originAudioTrack.write(audioData, sizeInBytes, writeMode);
    }

    /**
     * Running total of seconds added by countWriteTime; nothing in this class resets it.
     */
    double totalWriteTime;
    /**
     * Built in the constructor and never replaced here. getTrackInfo hands out this same object,
     * so changeParams called on it changes what this track logs and uses in countWriteTime.
     */
    private TrackInfo trackInfo;
    /**
     * Null means calls go to originAudioTrack. Non-null means the proxy handles playback and
     * originAudioTrack was never created.
     */
    IMixAudioProxy iMixAudioProxy;
    /**
     * Written only by onComplete and read by isComplete and getLogTrackInfo.
     */
    boolean isComplete;
    /**
     * Derived from channelConfig in the constructor; only a value of 2 lets a proxy be requested.
     */
    int channelCount;
    /**
     * True when the seamless player type is 1. It is recomputed by refreshIsMainTrack, not by
     * onPlayerTypeChange.
     */
    public Boolean isMainTrackPlayer;
    /**
     * Receives the same value as isMainTrackPlayer at construction, but refreshIsMainTrack leaves
     * it alone, so it keeps the type-1 result from creation.
     */
    public Boolean isMainTrackOrigin;
    public int mSeamlessPlayerType;
    /**
     * Only stored and returned through its getter and setter; getUnderrunCount here does not read
     * it.
     */
    int baseUnderRunCount;

    /**
     * Holder for the six parameters passed to the AudioTrack constructor. equals and hashCode
     * cover all six, so two tracks created with identical parameters have equal TrackInfo objects.
     */
    public static class TrackInfo {
        public int streamType;
        public int sampleRateInHz;
        public int channelConfig;
        public int audioFormat;
        public int bufferSizeInBytes;
        public int mode;

        public TrackInfo() {
        }

        @Override
        public String toString() {
            return "TrackInfo{streamType=" + this.streamType + ", sampleRateInHz=" + this.sampleRateInHz + ", channelConfig=" + this.channelConfig + ", audioFormat=" + this.audioFormat + ", bufferSizeInBytes=" + this.bufferSizeInBytes + ", mode=" + this.mode + '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The getClass comparison means a subclass instance never equals a TrackInfo, even
            // when all six fields match.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            TrackInfo trackInfo = (TrackInfo)o;
            return streamType == trackInfo.streamType &&
                   sampleRateInHz == trackInfo.sampleRateInHz &&
                   channelConfig == trackInfo.channelConfig &&
                   audioFormat == trackInfo.audioFormat &&
                   bufferSizeInBytes == trackInfo.bufferSizeInBytes &&
                   mode == trackInfo.mode;
        }

        @Override
        public int hashCode() {
            // Combines the same six fields that equals compares, multiplying by 31 at each step,
            // so equal objects hash alike; int overflow wraps silently. Example: streamType 3,
            // mode 1 and the rest 0 gives 3, 93, 2883, 89373, 2770563, then 85887453 + 1 =
            // 85887454.
            int result = streamType;
            result = 31 * result + sampleRateInHz;
            result = 31 * result + channelConfig;
            result = 31 * result + audioFormat;
            result = 31 * result + bufferSizeInBytes;
            result = 31 * result + mode;
            return result;
        }

        /**
         * Updates only sample rate, format and buffer size; streamType, channelConfig and mode
         * keep their values. Because equals and hashCode read these fields, changing an instance
         * already stored as a hash key leaves it under its old hash.
         */
        public void changeParams(int sampleRateInHz, int audioFormat, int bufferSizeInBytes) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy3Arg(sampleRateInHz, audioFormat, bufferSizeInBytes, this, 129519034171923L)
                    .isSupported) {
                return;
            }
            this.sampleRateInHz = sampleRateInHz;
            this.audioFormat = audioFormat;
            this.bufferSizeInBytes = bufferSizeInBytes;
        }

        /**
         * Field-by-field copy into a new object, so later changes to the copy, for example through
         * changeParams, do not affect this instance.
         */
        public TrackInfo copyTrackInfo() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 129514739204626L);
                if (result.isSupported) {
                    return (TrackInfo) result.result;
                }
            }
            TrackInfo trackInfo = new TrackInfo();
            trackInfo.sampleRateInHz = this.sampleRateInHz;
            trackInfo.channelConfig = this.channelConfig;
            trackInfo.audioFormat = this.audioFormat;
            trackInfo.streamType = this.streamType;
            trackInfo.bufferSizeInBytes = this.bufferSizeInBytes;
            trackInfo.mode = this.mode;
            return trackInfo;
        }
    }

    /**
     * Formats with exactly two decimals, rounding half up: 0.125 gives "0.13" and 2 gives "2.00".
     * DecimalFormat built from a pattern uses the default locale's symbols, so the separator can
     * be a comma. Used only in the countWriteTime log.
     */
    private String fmtDouble(double val) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(val, this, 129884106397712L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(val);
    }

    /**
     * Starts at -1 before any play, pause or stop. Afterwards it holds 3, 2 or 1, the values of
     * AudioTrack's PLAYSTATE_PLAYING, PLAYSTATE_PAUSED and PLAYSTATE_STOPPED, written by those
     * methods or by setLocalPlayState.
     */
    private int localPlayState = -1;

    /**
     * Takes the six AudioTrack constructor arguments plus the seamless player type. An
     * IllegalArgumentException from building the fallback AudioTrack propagates, and no instance
     * is returned.
     */
    public MixAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode, int mSeamlessPlayerType) throws IllegalArgumentException {
        this.channelCount = 0;
        this.baseUnderRunCount = 0;
        this.trackInfo = new TrackInfo();
        this.trackInfo.streamType = streamType;
        this.trackInfo.sampleRateInHz = sampleRateInHz;
        this.trackInfo.channelConfig = channelConfig;
        this.trackInfo.audioFormat = audioFormat;
        this.trackInfo.bufferSizeInBytes = bufferSizeInBytes;
        this.trackInfo.mode = mode;
        this.channelCount = MixAudioUtils.getChannelCountFromConfigManuallyApi23(channelConfig);
        this.mSeamlessPlayerType = mSeamlessPlayerType;
        this.isMainTrackOrigin = (this.isMainTrackPlayer = Boolean.valueOf((this.mSeamlessPlayerType == 1)));
        // Example: a stereo track with type 2 asks the state manager for a proxy. A mono track, or
        // a stereo track with type 0, logs the two check results and goes to the AudioTrack
        // fallback.
        boolean paramsCheck = this.channelCount == 2;
        boolean seamlessTypeCheck = this.mSeamlessPlayerType == 1 || this.mSeamlessPlayerType == 2;
        boolean createProxy = paramsCheck && seamlessTypeCheck;
        if(createProxy) {
            // onMixTrackCreate receives this partly built instance: trackInfo, channelCount and
            // both main-track flags are set, but originAudioTrack and identityHashCode are not
            // yet.
            this.iMixAudioProxy = MixLayerStateManager.getInstance().onMixTrackCreate(this);
        } else {
            String msg = "iMixAudioProxy not create  ,paramsCheck:" + paramsCheck + " ,seamlessTypeCheck:" + seamlessTypeCheck + " -> " + getTrackSongName() + " trackInfo:" + this.trackInfo;
            MixLayerLogger.e(TAG, msg);
        }
        sendCreateTrackBi(paramsCheck, seamlessTypeCheck, createProxy);
        // Covers both a skipped request and a state manager that returned null. After this block,
        // either the proxy or originAudioTrack is non-null.
        if (this.iMixAudioProxy == null) {
                this.originAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
                String msg = "iMixAudioProxy not create iMixAudioProxy == null  ,paramsCheck:" + paramsCheck + " ,seamlessTypeCheck:" + seamlessTypeCheck + " -> " + getTrackSongName() + " trackInfo:" + this.trackInfo;
                MixLayerLogger.e(TAG, msg);
        }
        identityHashCode = System.identityHashCode(this);
        DebugLog.e(TAG, "MixAudioTrack create ,channelCount:" + this.channelCount + ",isOriginMainTrack:" + this.isMainTrackPlayer + ",mSeamlessPlayerType:" + this.mSeamlessPlayerType + "\r\n ,trackInfo:" + this.trackInfo);
    }

    private void sendCreateTrackBi(boolean paramsCheck, boolean seamlessTypeCheck, boolean createProxy) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy3Arg(paramsCheck, seamlessTypeCheck, createProxy, this, 129845451691031L)
                .isSupported) {
        }
    }

    /**
     * Converts the byte count to seconds with MixAudioUtils, using the current sample rate,
     * channel config and format from trackInfo, and adds the result to totalWriteTime. Calls made
     * after changeParams use the new parameters for their bytes only.
     */
    public void countWriteTime(long numBytes) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(numBytes, this, 129854041626129L)
                .isSupported) {
            return;
        }
        double writeTime = MixAudioUtils.calculateDurationInSeconds(numBytes, this.trackInfo.sampleRateInHz, this.trackInfo.channelConfig, this.trackInfo.audioFormat);
        this.totalWriteTime += writeTime;
        DebugLog.e(TAG, "MixAudioTrack countWriteTime() ,byteCount:" + numBytes + " ,writeTime:" + fmtDouble(writeTime) + " ,totalWriteTime:" + fmtDouble(this.totalWriteTime));
    }

    /**
     * With a proxy, the flush is delegated and nothing is logged here; only the AudioTrack path
     * logs.
     */
    public void flush() {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 129888401365009L)
                .isSupported) {
            return;
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            iMixAudioProxy.flush(this);
        } else {
            this.originAudioTrack.flush();
            DebugLog.e(TAG, "MixAudioTrack flush() ,trackInfo:" + this.trackInfo);
        }
    }

    /**
     * The proxy's answer takes precedence. The fallback reads the format from the real AudioTrack,
     * which can differ from trackInfo.audioFormat once changeParams has run.
     */
    public int getAudioFormat() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129939940973077L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            return iMixAudioProxy.getAudioFormat(this);
        }
        int res = this.originAudioTrack.getAudioFormat();
        DebugLog.e(TAG, "MixAudioTrack getAudioFormat(), res:" + res + ",trackInfo:" + this.trackInfo);
        return res;
    }

    public int getAudioSessionId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129862631560723L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        return iMixAudioProxy != null ? iMixAudioProxy.getAudioSessionId(this) : this.originAudioTrack.getAudioSessionId();
    }

    /**
     * Returns the value last given to setBaseUnderRunCount, or 0 if it was never called.
     */
    public int getBaseUnderRunCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129836861756437L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.baseUnderRunCount;
    }

    public int getChannelCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129944235940374L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            return iMixAudioProxy.getChannelCount(this);
        }
        int res = this.originAudioTrack.getChannelCount();
        DebugLog.e(TAG, "MixAudioTrack getChannelCount(), res:" + res + ",trackInfo:" + this.trackInfo);
        return res;
    }

    /**
     * Returns the state recorded by the last play, pause, stop or setLocalPlayState call rather
     * than querying playback, and -1 if none has run. getPlayState asks the proxy or AudioTrack
     * instead.
     */
    public int getLocalPlayState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129931351038483L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.localPlayState;
    }

    /**
     * hashCode() here is Object's default because this class does not override it, so it equals
     * the identityHashCode field.
     */
    public String getLogTrackInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129948530907671L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getTrackSongName() + " hash:" + hashCode() + " sampleR:" + (this.trackInfo != null ? Integer.valueOf(this.trackInfo.sampleRateInHz) : "-1") + "| isMain:" + this.isMainTrackPlayer + " complete:" + this.isComplete;
    }

    public AudioTrack getOriginAudioTrack() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129858336593426L);
            if (result.isSupported) {
                return (AudioTrack) result.result;
            }
        }
        return null;
    }

    public int getPlayState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129914171168791L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            return iMixAudioProxy.getPlayState(this);
        }
        int res = this.originAudioTrack.getPlayState();
        DebugLog.e(TAG, "MixAudioTrack getPlayState(), res:" + res + ",trackInfo:" + this.trackInfo);
        return res;
    }

    /**
     * Frame position from the proxy or the AudioTrack; neither path logs.
     */
    public int getPlaybackHeadPosition() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129909876201494L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        return iMixAudioProxy != null ? iMixAudioProxy.getPlaybackHeadPosition(this) : this.originAudioTrack.getPlaybackHeadPosition();
    }

    public int getSampleRate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129918466136592L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        return iMixAudioProxy != null ? iMixAudioProxy.getSampleRate(this) : this.originAudioTrack.getSampleRate();
    }

    /**
     * Unlike the other getters, this logs the result on both the proxy and the AudioTrack path.
     */
    public int getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129905581234197L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        int res = 0;
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            res = iMixAudioProxy.getState(this);
        } else {
            res = this.originAudioTrack.getState();
        }
        DebugLog.e(TAG, "MixAudioTrack getState(), res:" + res + ",trackInfo:" + this.trackInfo);
        return res;
    }

    /**
     * Returns the live object, not a copy; use copyTrackInfo for a snapshot that later changes
     * will not touch.
     */
    public TrackInfo getTrackInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129841156723734L);
            if (result.isSupported) {
                return (TrackInfo) result.result;
            }
        }
        return this.trackInfo;
    }

    public String getTrackSongName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129849746658832L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    public int getUnderrunCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129922761103889L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            return iMixAudioProxy.getUnderrunCount(this);
        }
        int res = this.originAudioTrack.getUnderrunCount();
        DebugLog.e(TAG, "MixAudioTrack getUnderrunCount(), res:" + res + ",trackInfo:" + this.trackInfo);
        return res;
    }

    public boolean isComplete() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129819681887249L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return this.isComplete;
    }

    /**
     * Only stores the flag; playback is neither stopped nor released.
     */
    public void onComplete(boolean isComplete) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(isComplete, this, 129815386919952L)
                .isSupported) {
            return;
        }
        DebugLog.i(TAG, "onComplete " + isComplete + " -> " + getTrackSongName());
        this.isComplete = isComplete;
    }

    /**
     * Stores the new type but does not recompute isMainTrackPlayer or revisit the proxy choice
     * made at construction. refreshIsMainTrack must be called afterwards for the flag to follow.
     */
    public void onPlayerTypeChange(int mSeamlessPlayerType) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(mSeamlessPlayerType, this, 129823976854546L)
                .isSupported) {
            return;
        }
        this.mSeamlessPlayerType = mSeamlessPlayerType;
        DebugLog.i(TAG, "onPlayerTypeChange " + mSeamlessPlayerType + " -> " + getTrackSongName());
    }

    /**
     * The local state becomes 2 before delegating, so if the AudioTrack pause throws
     * IllegalStateException, the recorded state already reads paused.
     */
    public void pause() throws IllegalStateException {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 129927056071186L)
                .isSupported) {
            return;
        }
        setLocalPlayState(2);
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            iMixAudioProxy.pause(this);
        } else {
            this.originAudioTrack.pause();
            MixLayerLogger.d(TAG, "MixAudioTrack pause()," +
                    "trackInfo:" + this.trackInfo);
        }
    }

    /**
     * The local state becomes 3 before delegating, so a failed AudioTrack play still leaves
     * getLocalPlayState reporting playing.
     */
    public void play() throws IllegalStateException {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 129866926528020L)
                .isSupported) {
            return;
        }
        setLocalPlayState(3);
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            iMixAudioProxy.play(this);
        } else {
            this.originAudioTrack.play();
            DebugLog.e(TAG, "MixAudioTrack play()," +
                    "trackInfo:" + this.trackInfo);
        }
    }

    /**
     * Example: after onPlayerTypeChange(2), this sets isMainTrackPlayer to false; after
     * onPlayerTypeChange(1), to true.
     */
    public void refreshIsMainTrack() {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 129828271821843L)
                .isSupported) {
            return;
        }
        this.isMainTrackPlayer = (this.mSeamlessPlayerType == 1);
        DebugLog.i(TAG, "refreshIsMainTrack " + this.isMainTrackPlayer + " -> " + getTrackSongName());
    }

    /**
     * Leaves both fields and the local play state as they are, so later calls still route to the
     * same proxy or to the released AudioTrack.
     */
    public void release() {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 129871221495317L)
                .isSupported) {
            return;
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            iMixAudioProxy.release(this);
        } else {
            this.originAudioTrack.release();
            DebugLog.e(TAG, "MixAudioTrack release()," +
                    "trackInfo:" + this.trackInfo);
        }
    }

    /**
     * Only stores the value for getBaseUnderRunCount; nothing else in this class reads it.
     */
    public void setBaseUnderRunCount(int baseUnderRunCount) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(baseUnderRunCount, this, 129832566789140L)
                .isSupported) {
            return;
        }
        this.baseUnderRunCount = baseUnderRunCount;
    }

    /**
     * AudioTrack.setBufferSizeInFrames exists from API 24. On the fallback path, it returns the
     * size actually applied or a negative error code, and the request is logged before the call.
     */
    @RequiresApi(api = 24)
    public int setBufferSizeInFrames(int bufferSizeInFrames) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bufferSizeInFrames, this, 129901286266900L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            return iMixAudioProxy.setBufferSizeInFrames(this, bufferSizeInFrames);
        }
        MixLayerLogger.d(TAG, "MixAudioTrack setBufferSizeInFrames(), bufferSizeInFrames:" + bufferSizeInFrames + " ,trackInfo:" + this.trackInfo);
        return this.originAudioTrack.setBufferSizeInFrames(bufferSizeInFrames);
    }

    /**
     * Records the state and logs it without touching playback; play, pause and stop call this
     * before delegating.
     */
    public void setLocalPlayState(int state) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(state, this, 129935646005780L)
                .isSupported) {
            return;
        }
        this.localPlayState = state;
        DebugLog.e(TAG, "MixAudioTrack setLocalPlayState(), state:" + state + ",trackInfo:" + this.trackInfo);
    }

    /**
     * The gains are passed unchanged to the proxy or to AudioTrack.setStereoVolume, whose status
     * code is returned; only the AudioTrack path logs.
     */
    public int setStereoVolume(float leftGain, float rightGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(leftGain, rightGain, this, 129896991299603L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            return iMixAudioProxy.setStereoVolume(this, leftGain, rightGain);
        }
        DebugLog.e("MixAudioTrack", "MixAudioTrack setStereoVolume() ,leftGain:" + leftGain + ",rightGain:" + rightGain + ",trackInfo:" + this.trackInfo);
        return this.originAudioTrack.setStereoVolume(leftGain, rightGain);
    }

    /**
     * The local state becomes 1 before delegating, so a stop that throws IllegalStateException
     * still leaves the recorded state as stopped.
     */
    public void stop() throws IllegalStateException {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 129892696332306L)
                .isSupported) {
            return;
        }
        setLocalPlayState(1);
        IMixAudioProxy iMixAudioProxy = this.iMixAudioProxy;
        if (iMixAudioProxy != null) {
            iMixAudioProxy.stop(this);
        } else {
            this.originAudioTrack.stop();
            MixLayerLogger.d(TAG, "MixAudioTrack stop() ," +
                    "trackInfo:" + this.trackInfo);
        }
    }
}
