/*
 * Java front end to a native audio-effect engine. The constructor loads the native library and
 * creates a native context, and the other methods forward effect, speed, flush, format and release
 * calls to it. Native calls are skipped when the library failed to load. process returns its input
 * untouched unless addEffect has run since the last release. It uses the formats cached by
 * setAudioParams to size a reusable direct buffer, copies the input window into it and lets native
 * code transform it. Each public method with a Java body first offers the call to a SwordProxy
 * hook.
 */
package com.zaltatro.common.player.kugouplayer;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.player.kgplayer.IKGPlayerEffect;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.core2.PlayerLogger;

public class AudioEffectTool implements IKGPlayerEffect, INoProguard {
    private static final String TAG;
    /**
     * addEffect turns this on even when the native call returns false, and only release turns it
     * off. While it is false, process passes input through unchanged.
     */
    private boolean mAddEffect;
    private long mNativeContext;
    /**
     * These stay zero until setAudioParams accepts values. The constructor supplies 44100/2/1 on
     * both sides once the library loads, and process reads them only on its library-loaded path.
     */
    private int mSourceSampleRate = 0;
    private int mSourceChannel = 0;
    private int mSourceSampleFmt = 0;
    private int mTagetSampleRate = 0;
    private int mTagetChannel = 0;
    private int mTagetSampleFmt = 0;
    /**
     * Direct, native-order scratch buffer reused by process. It is replaced only when a larger one
     * is needed and never shrinks.
     */
    private ByteBuffer mBuffer = null;
    private boolean mLibraryLoadSuccess = false;

    private native boolean native_addEffect(AudioEffect audioEffect, int trackIndex);

    private native void native_flush();

    private native int[] native_getPlaySpeed();

    private native int native_process(Object buffer, int size);

    private native void native_release();

    private native void native_setAudioParams(Object obj, Object obj2);

    private native void native_setPlaySpeed(int i, int i2);

    private native void native_setVolume(float f);

    private native void native_setVolume(int i, int i2);

    private native void native_setVolumeBalance(float f, float f2);

    private native void native_setVolumeRate(float f, float f2);

    private native void native_setVolumeRatio(double d);

    private native void native_setup(Object obj);

    public native void native_removeAudioEffect();

    static {
        TAG = "AudioEffectTool";
    }

    public AudioEffectTool() {
        this.mNativeContext = 0;
        // When loading fails, no native context is set up and the guarded methods below fall back
        // to a no-op or a default result.
        if (LibraryManager.loadLibrary()) {
            this.mLibraryLoadSuccess = true;
            // The native side receives a WeakReference rather than this, so that reference alone
            // does not keep the tool reachable.
            native_setup(new WeakReference<>(this));
            // With identical source and target formats, process sizes its buffer at four times the
            // input.
            setAudioParams(44100, 2, 1, 44100, 2, 1);
        }
    }

    /**
     * Only offers the value to the SwordProxy hook; no native volume call is made. The other
     * volume setters below behave the same way.
     */
    public void setVolume(@FloatRange(from = -3.4028234663852886E38d, to = 3.4028234663852886E38d) float f) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy1Arg(f, this, 123776662811666L);
        }
    }

    public void setVolume(@IntRange(from = -2147483648L, to = 2147483647L) int i, @IntRange(from = -2147483648L, to = 2147483647L) int i2) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(i, i2, this, 123780957778963L);
        }
    }

    /**
     * playerIndex is not used. The effect goes to getActivePlayerIndex(), which is 0 unless the
     * hook answers, on track 0.
     */
    public boolean addEffect(@IntRange(from = 0) int playerIndex, AudioEffect audioEffect) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(playerIndex, audioEffect, this, 123768072877072L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }
        return addEffect(getActivePlayerIndex(), audioEffect, 0);
    }

    public boolean addEffect(@IntRange(from = 0) int index, AudioEffect effect, @IntRange(from = -2147483648L, to = 2147483647L) int trackIndex) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(index, effect, trackIndex, this, 123772367844369L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }
        // A null effect skips the log but still reaches native_addEffect.
        if (effect != null && DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "AudioEffectTool addEffect type:" + effect.getEffectType() + " trackindex:" + trackIndex);
        }
        if (!this.mLibraryLoadSuccess) {
            return false;
        }
        // The flag is set before the native call, so a failed add still routes process through
        // native_process.
        this.mAddEffect = true;
        return native_addEffect(effect, trackIndex);
    }

    public void flush() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 123815317517843L).isSupported || !this.mLibraryLoadSuccess) {
            return;
        }
        native_flush();
    }

    public int getActivePlayerIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 123793842680854L);
            if (swordResult.isSupported) {
                return ((Integer) swordResult.result).intValue();
            }
        }
        // With no hook answer, the active index is 0 and getPlayerCount reports 1.
        return 0;
    }

    public int[] getPlaySpeed() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 123823907452437L);
            if (swordResult.isSupported) {
                return (int[]) swordResult.result;
            }
        }
        // Without the native library, the speed reads as 1/1.
        return this.mLibraryLoadSuccess ? native_getPlaySpeed() : new int[]{1, 1};
    }

    public int getPlayerCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 123798137648151L);
            if (swordResult.isSupported) {
                return ((Integer) swordResult.result).intValue();
            }
        }
        return 1;
    }

    /**
     * offset and size give the input window in bytes. The result is null for null
     * input or a native failure. It is the input itself when no effect is active or copying
     * throws. Otherwise it is mBuffer, which the next call overwrites.
     */
    public ByteBuffer process(ByteBuffer byteBuffer, @IntRange(from = 0) int offset, @IntRange(from = 0) int size) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(byteBuffer, offset, size, this, 123806727583249L);
            if (swordResult.isSupported) {
                return (ByteBuffer) swordResult.result;
            }
        }
        if (byteBuffer == null) {
            return null;
        }
        if (this.mLibraryLoadSuccess && this.mAddEffect) {
            // Output size scaled for sample rate and channel conversion, with headroom
            int length = Math.max(size, (int) ((double) size * this.mTagetSampleRate * this.mTagetChannel / this.mSourceChannel / this.mSourceSampleRate * 4.0));
            // Example: size 4096, converting 44100 Hz stereo to 48000 Hz stereo, gives 4096 *
            // 48000 * 2 / 2 / 44100 * 4.0 = 17832.9, cast to 17832. That is above 4096, so it
            // becomes the needed capacity. With matching formats the result is 16384.
            boolean reuseBuffer = true;
            // An existing buffer with at least length bytes of capacity is reused.
            if (this.mBuffer == null || length > this.mBuffer.capacity()) {
                reuseBuffer = false;
            }
            if (reuseBuffer) {
                this.mBuffer.clear();
            } else {
                // mBuffer is nulled first so that a failed allocation falls back to size * 4 bytes.
                // An Error still propagates once that fallback is tried.
                this.mBuffer = null;
                try {
                    this.mBuffer = ByteBuffer.allocateDirect(length).order(ByteOrder.nativeOrder());
                    if (this.mBuffer == null) {
                        this.mBuffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.mBuffer == null) {
                        this.mBuffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder());
                    }
                } catch (Throwable th) {
                    if (this.mBuffer == null) {
                        this.mBuffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder());
                    }
                    throw th;
                }
            }
            try {
                // Marking position 0 lets reset return there after put has advanced the position
                // by size bytes.
                this.mBuffer.mark();
                // An offset beyond the current limit throws IllegalArgumentException, which is
                // caught below and returns the input. Because put consumes the window, the same
                // position and limit are set again afterwards for the caller.
                byteBuffer.position(offset);
                byteBuffer.limit(offset + size);
                this.mBuffer.put(byteBuffer);
                this.mBuffer.reset();
                byteBuffer.position(offset);
                byteBuffer.limit(offset + size);
                // native_process gets the whole buffer and the input byte count and returns how
                // many output bytes are valid from position 0. The position and limit set next
                // expose exactly those bytes.
                int outputBytes = native_process(this.mBuffer, size);
                // Zero or a negative count yields null rather than the input, so callers must
                // handle null here as well.
                if (outputBytes <= 0) {
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag(TAG, "process error:" + outputBytes);
                    }
                    return null;
                }
                this.mBuffer.position(0);
                this.mBuffer.limit(outputBytes);
                return this.mBuffer;
            } catch (Exception e) {
                DebugLog.reportError(e);
                return byteBuffer;
            }
        }
        return byteBuffer;
    }

    public void release() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 123819612485140L).isSupported) {
            return;
        }
        // Clearing the flag makes later process calls pass input through until addEffect runs
        // again.
        this.mAddEffect = false;
        if (this.mLibraryLoadSuccess) {
            native_release();
        }
    }

    public void setAudioParams(@IntRange(from = 0) int source_sample_rate, @IntRange(from = 0) int source_channels, @IntRange(from = 0) int source_sample_fmt, @IntRange(from = 0) int target_sample_rate, @IntRange(from = 0) int target_hannels, @IntRange(from = 0) int target_sample_fmt) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(source_sample_rate, source_channels, source_sample_fmt, target_sample_rate, target_hannels, target_sample_fmt, this, 123802432615952L).isSupported) {
            return;
        }
        // Rejecting non-positive rates and channels keeps the divisors in process non-zero.
        // Negative formats are rejected, while format 0 is allowed.
        if (source_sample_rate <= 0 || source_channels <= 0 || source_sample_fmt < 0 || target_sample_rate <= 0 || target_hannels <= 0 || target_sample_fmt < 0) {
            return;
        }
        // Unchanged values skip the log and the native update. Changed values are stored even when
        // the library failed to load.
        if (this.mSourceSampleRate != source_sample_rate || this.mSourceChannel != source_channels || this.mSourceSampleFmt != source_sample_fmt || this.mTagetSampleRate != target_sample_rate || this.mTagetChannel != target_hannels || this.mTagetSampleFmt != target_sample_fmt) {
            this.mSourceSampleRate = source_sample_rate;
            this.mSourceChannel = source_channels;
            this.mSourceSampleFmt = source_sample_fmt;
            this.mTagetSampleRate = target_sample_rate;
            this.mTagetChannel = target_hannels;
            this.mTagetSampleFmt = target_sample_fmt;
            AudioParams audioParams = new AudioParams();
            AudioParams audioParams2 = new AudioParams();
            audioParams.channels = source_channels;
            audioParams.sample_rate = source_sample_rate;
            audioParams.sample_fmt = source_sample_fmt;
            audioParams2.channels = target_hannels;
            audioParams2.sample_rate = target_sample_rate;
            audioParams2.sample_fmt = target_sample_fmt;
            PlayerLogger.logSimple(TAG, "setAudioParams source_sample_rate: " + source_sample_rate + ", source_channels: " + source_channels + ", source_sample_fmt: " + source_sample_fmt + "target_sample_rate: " + target_sample_rate + ", target_hannels: " + target_hannels + ", target_sample_fmt: " + target_sample_fmt);
            if (this.mLibraryLoadSuccess) {
                native_setAudioParams(audioParams, audioParams2);
            }
        }
    }

    public void setPlaySpeed(@IntRange(from = 0) int num, @IntRange(from = 0) int den) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(num, den, this, 123811022550546L).isSupported) {
            return;
        }
        // Only the pair 10/10 goes unlogged; every pair still reaches native_setPlaySpeed when the
        // library loaded.
        if (num != 10 || den != 10) {
            PlayerLogger.logSimple(TAG, "setPlaySpeed num: " + num + ", den: " + den);
        }
        if (this.mLibraryLoadSuccess) {
            native_setPlaySpeed(num, den);
        }
    }

    public void setVolumeBalance(@FloatRange(from = -3.4028234663852886E38d, to = 3.4028234663852886E38d) float left, @FloatRange(from = -3.4028234663852886E38d, to = 3.4028234663852886E38d) float right) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(left, right, this, 123785252746260L);
        }
    }

    public void setVolumeRate(@FloatRange(from = -3.4028234663852886E38d, to = 3.4028234663852886E38d) float left, @FloatRange(from = -3.4028234663852886E38d, to = 3.4028234663852886E38d) float right) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(left, right, this, 123789547713557L);
        }
    }
}
