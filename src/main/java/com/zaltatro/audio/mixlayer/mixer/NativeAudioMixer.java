/*
 * Java binding to the kgaudiomixlayer native mixer. The constructor creates a native mixer and
 * keeps its pointer in nativeHandle. Each instance method passes that handle and its arguments to
 * a static native method and returns the native status unchanged. Tracks are added under integer
 * IDs, and push, scheduling, gain and removal calls name them by ID. Enum arguments cross as their
 * value field, and channel counts become Android channel masks through channelMask. release must
 * come last, because the other methods pass nativeHandle without checking it.
 */
package com.zaltatro.audio.mixlayer.mixer;

import android.media.AudioFormat;
import android.util.Log;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.List;

import audiomix.MixerTrackInput;
import audiomix.StereoMode;

public class NativeAudioMixer {


    // 用于存储原生对象的指针
    private long nativeHandle;


    public enum MixStrategy {
        LONGEST_TRACK(0),
        SHORTEST_TRACK(1);

        /**
         * The int sent to native code in the constructor and setMixStrategy; native code sees this
         * number, not the constant's ordinal.
         */
        public final int value;

        MixStrategy(int value) {
            this.value = value;
        }
    }

   /**
    * Its value is passed as the curve argument of scheduleGainRamp and scheduleStereoTransition.
    */
   public  enum FadeCurve {
        LINEAR(0),
        EASE_IN(1),
        EASE_OUT(2),
        EASE_IN_OUT(3),
        EQUAL_POWER_OUT(4),  // 混音(淡出)
        EQUAL_POWER_IN(5);   // 混音(淡入)

        public final int value;

        private FadeCurve(int value) {
            this.value = value;
        }

    }


    /**
     * Used only by scheduleStereoTransition, which passes its value as the panLaw argument.
     */
    public enum PanLaw {
        SINGLE_SIDE_ATTENUATION(0),
        EQUAL_POWER(1),
        PERCEPTUAL_EQUAL_POWER(2),
        DJ_SHARP_CROSSFADE(3);

        public final int value;

        private PanLaw(int value) {
            this.value = value;
        }
    }
    // JNI方法的静态初始化块
    static {
        // A load failure is only logged, so the class still initializes. Calling any native method
        // afterwards then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("kgaudiomixlayer");
            Log.d("NativeAudioMixerBridge", "Native library kgaudiomixer loaded successfully.");
        } catch (UnsatisfiedLinkError e) {
            Log.e("NativeAudioMixerBridge", "Failed to load native library kgaudiomixer: " + e.getMessage());
        }
    }

    // 私有静态native方法，直接与原生代码交互
    private static native long nativeCreateMixer(int sampleRate, int channelMask, int audioFormat, int strategyInt);

    private static native void nativeDestroyMixer(long pHandle);

    private static native void nativeRemoveTrack(long pHandle, int trackId);

    private static native int nativeSetTrackGain(long pHandle, int trackId, float gainDb);

    private static native int nativeScheduleGainRamp(long pHandle, int trackId, int startFrame, int endFrame, float startGainDb, float endGainDb, int curve_);


    private static native int nativeScheduleStereoTransition(
            long pHandle,
            int trackId,
            int startFrame,
            int endFrame,
            float startPan,
            float endPan,
            int curve,       // FadeCurve
            int panLaw,      // PanLaw
            int mode         // StereoMode
    );

    private static native int nativeSchedulePitchShift(long pHandle, int trackId, int startFrame, int endFrame, float semi_tones, int window_size, int hop_size);

    private static native int nativeScheduleReversePlayback(long pHandle, int trackId, int startFrame, int endFrame, int fadeTime);

    private static native int nativeScheduleTremoloTransition(long pHandle, int trackId, int startFrame, int endFrame, float rate_hz, float depth, float phase);

    private static native int nativeScheduleStutterTransition(long pHandle, int trackId, int startFrame, int endFrame, int grain_size, int num_grains, int stutter_window);

    private static native int nativeScheduleGranularTransition(long pHandle, int trackId, int startFrame, int endFrame, float grain_length_ms, float density, float grain_mix, boolean reverse_alternate);

    private static native int nativeScheduleThresholdTransition(long pHandle, int trackId, int startFrame, int endFrame, float startThresholdDb, float endThresholdDb, int attackTimeMs, float ratio, float makeupGainDb);

    private static native int nativeScheduleFilter(long pHandle, int trackId, int startFrame, int endFrame, int filterTypeInt, float startCutoff, float startQ, float dryWetMix, float resonancePeakDb);

    private static native int nativeMix(long pHandle, ByteBuffer mix_buffer, int target_frames);

    private static native int nativeMixBatch(long pHandle, ByteBuffer mix_buffer, int target_frames, List<MixerTrackInput> inputs_z);

    private static native int nativeMixAll(long pHandle, ByteBuffer mix_buffer);

    private static native int nativePush(long pHandle, int trackId, ByteBuffer buffer, int bytes);

    private static native int nativePushArray(long pHandle, int trackId, byte[] integer_array, int start, int bytes);

    private static native String nativeGetVersion();

    private static native int nativescheduleDelayReverb(long pHandle, int trackId, int startFrame, int endFrame, int delaySamples, float feedback, float damping, float wetGain, float dryGain, float feedGain);

    private static native int nativeAddTrack(long pHandle, int trackId, int channelMask, int sampleRate, int audioFormat);

    private static native int nativeSetProgressListener(long pHandle, AudioMixerProgressListener progressListener);

    private static native int nativeSetMixStrategy(long pHandle, int strategyMixStrategyInt);

    /**
     * 构建函数，创建原生音频混流器
     *
     * @param sampleRate     采样率
     * @param channels       通道
     * @param audioFormat    音频格式
     * @param strategy       混流策略enum
     */
    public NativeAudioMixer(int sampleRate, int channels, int audioFormat, MixStrategy strategy) {
        Log.d("NativeAudioMixerBridge", "NativeAudioMixerBridge constructor called.");
        // The channel count is turned into a mask first; for example, 2 becomes
        // CHANNEL_OUT_STEREO. A null strategy throws NullPointerException here, before native code
        // is called.
        int channel_mask = channelMask(channels);
        nativeHandle = nativeCreateMixer(sampleRate, channel_mask, audioFormat, strategy.value);

        // A zero handle means native creation failed. Throwing here ensures no instance is
        // returned holding a 0 handle.
        if (nativeHandle == 0) {
            Log.e("NativeAudioMixerBridge", "Failed to create native mixer.");
             throw new RuntimeException("create mixer failed");

        }
        Log.i("NativeAudioMixerBridge", "Native mixer created with handle: " + nativeHandle);
    }


    /**
     * 给定帧数，返回所需的字节数
     *
     * @param frames         帧数
     * @param channels       通道
     * @param bytesPerSample 音频格式
     */
    public static int getBufferSize(int frames, int channels, int bytesPerSample) {
        // The third argument is an AudioFormat encoding, converted here into bytes per sample. For
        // example, 256 frames, 2 channels and ENCODING_PCM_16BIT give 256 × 2 × 2 = 1024 bytes. An
        // unsupported encoding throws inside bytesPerSample, and very large products wrap in int
        // arithmetic.
        bytesPerSample = bytesPerSample(bytesPerSample);
        if (channels == 0 || bytesPerSample == 0) {
            throw new IllegalArgumentException("Channels or bytes per sample cannot be zero.");
        }
        return frames * channels * bytesPerSample;
    }

    /**
     * 根据传递的整数音频格式返回每个样本的字节数的助手
     *
     * @param audioFormat 音频格式
     */
    private static int bytesPerSample(int audioFormat) {
        // Float and 32-bit integer PCM both take 4 bytes. Any encoding not listed throws
        // IllegalArgumentException instead of returning 0.
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT: // 3
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT: // 2
                return 2;
            case AudioFormat.ENCODING_PCM_24BIT_PACKED: // 21
                return 3;
            case AudioFormat.ENCODING_PCM_32BIT: // 22
                return 4;
            case AudioFormat.ENCODING_PCM_FLOAT: // 4
                return 4;
            default:
                throw new IllegalArgumentException("Unsupported audio format: " + audioFormat);
        }
    }

    /**
     * 返回给定通道数的声道掩码
     *
     * @param channels 通道数量
     */
    private static int channelMask(int channels) {
        int mask;
        // Counts 1, 2, 6 and 8 map to the named platform masks; every other count takes the
        // default branch.
        switch (channels) {
            case 1:
                mask = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                mask = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            case 6:
                mask = AudioFormat.CHANNEL_OUT_5POINT1;
                break;
            case 8:
                mask = AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
                break;
            default:
                // as an approximation, turn on consecutive bits
                // for the number of channels
                mask = (1 << channels) - 1;
                break;
        }
        return mask;
    }

    /**
     * 返回指定字节数组大小的音频帧数助手
     *
     * @param bytes          字节
     * @param channels       通道
     * @param bytesPerSample 音频格式
     */
    public static int getFrameCount(int bytes, int channels, int bytesPerSample) {
        // Integer division drops a partial trailing frame. With 2 channels of 16-bit PCM, 1000
        // bytes give 1000 / 4 = 250 frames, and 1001 bytes also give 250.
        bytesPerSample = bytesPerSample(bytesPerSample);
        if (channels == 0 || bytesPerSample == 0) {
            throw new IllegalArgumentException("Channels or bytes per sample cannot be zero.");
        }
        return bytes / (channels * bytesPerSample);
    }


    /**
     * 将MS转换为Sample的实用方法。
     *
     * @param ms          毫秒
     * @param sample_rate sample_rate
     */
    public static int msToSamples(int ms, int sample_rate) {
        // 用long计算，避免长时长乘以采样率时溢出
        return (int) (((long) ms * sample_rate) / 1000);
    }

    /**
     * 将引用的轨道添加到混合器。
     * 每个Track都有一个整数ID，其他方法通过该ID识别此音轨
     *
     * @param track_dex_id track_id，用于使用其他方法识别此音轨
     * @param channels     通道
     * @param sample_rate  采样率
     * @param audio_format 音频格式
     */
    public int addTrack(int track_dex_id, int channels, int sample_rate, int audio_format) {
        // 此方便方法委托给JNI版本
        int mask = channelMask(channels);
        // Channels go through the same channelMask conversion as the constructor. The returned
        // value is the native status.
        return nativeAddTrack(nativeHandle, track_dex_id, mask, sample_rate, audio_format);
    }

    public void removeTrack(int trackId) {
        // The native call returns nothing, so a failed removal is not reported to the caller.
        nativeRemoveTrack(nativeHandle, trackId);
    }

    public int setTrackGain(int trackId, float gainDb) {
        return nativeSetTrackGain(nativeHandle, trackId, gainDb);

    }

    public int scheduleGainRamp(int trackId, int startFrame, int endFrame, float startGainDb, float endGainDb, FadeCurve curve) {
        // curve.value is read in Java, so a null curve throws NullPointerException before any
        // native call.
        return nativeScheduleGainRamp(nativeHandle, trackId, startFrame, endFrame, startGainDb, endGainDb, curve.value);
    }

    public int scheduleStereoTransition(int trackId, int startFrame, int endFrame, float startPan, float endPan, FadeCurve curve, PanLaw panLaw, StereoMode mode) {
        // All three enums pass their value field, including StereoMode from the audiomix package.
        // Any null enum throws NullPointerException.
        return nativeScheduleStereoTransition(nativeHandle, trackId, startFrame, endFrame, startPan, endPan, curve.value, panLaw.value, mode.value);
    }

    public int schedulePitchShift(int trackId, int startFrame, int endFrame, float semiTones, int windowSize, int hopSize) {
        return nativeSchedulePitchShift(nativeHandle, trackId, startFrame, endFrame, semiTones, windowSize, hopSize);
    }

    public int scheduleReversePlayback(int trackId, int startFrame, int endFrame, int fadeTime) {
        return nativeScheduleReversePlayback(nativeHandle, trackId, startFrame, endFrame, fadeTime);
    }

    public int scheduleTremoloTransition(int trackId, int startFrame, int endFrame, float rateHz, float depth, float phase) {
        return nativeScheduleTremoloTransition(nativeHandle, trackId, startFrame, endFrame, rateHz, depth, phase);
    }

    public int scheduleStutterTransition(int trackId, int startFrame, int endFrame, int grainSize, int numGrains, int stutterWindow) {
        return nativeScheduleStutterTransition(nativeHandle, trackId, startFrame, endFrame, grainSize, numGrains, stutterWindow);
    }

    public int scheduleThresholdTransition(int trackId, int startFrame, int endFrame, float startThresholdDb, float endThresholdDb, int attackTimeMs, float ratio, float makeupGainDb) {
        return nativeScheduleThresholdTransition(nativeHandle, trackId, startFrame, endFrame, startThresholdDb, endThresholdDb, attackTimeMs, ratio, makeupGainDb);
    }

    public int scheduleDelayReverb(int trackId, int startFrame, int endFrame, int delaySamples, float feedback, float damping, float wetGain, float dryGain, float feedGain) {
        return nativescheduleDelayReverb(nativeHandle, trackId, startFrame, endFrame, delaySamples, feedback, damping, wetGain, dryGain, feedGain);
    }

    public int scheduleFilter(int trackId, int startFrame, int endFrame, int filterType, float startCutoff, float startQ, float dryWetMix, float resonancePeakDb) {
        // Unlike the other schedule methods, filterType is a plain int and is passed unconverted.
        return nativeScheduleFilter(nativeHandle, trackId, startFrame, endFrame, filterType, startCutoff, startQ, dryWetMix, resonancePeakDb);
    }

    public int setMixStrategy(MixStrategy strategy) {
        // Changes the strategy given to the constructor on the existing native mixer.
        return nativeSetMixStrategy(nativeHandle, strategy.value);
    }


    public int mix(ByteBuffer pcmDataBuffer, int frames) {
        return nativeMix(nativeHandle, pcmDataBuffer, frames);
    }

    public int mixAll(ByteBuffer pcmDataBuffer) {
        // Takes no frame count; only the handle and the buffer reach native code.
        return nativeMixAll(nativeHandle, pcmDataBuffer);
    }

    /**
     * 批量混合。
     *
     * @param outputBuffer 输出缓冲区
     * @param frames         帧数
     * @param inputs         输入
     */

    public int mixBatch(ByteBuffer outputBuffer, int frames, List<MixerTrackInput> inputs) {
        // The input list is passed to native code as is; no per-track validation happens in Java.
        return nativeMixBatch(nativeHandle, outputBuffer, frames, inputs);
    }

    /**
     * 将字节缓冲区中的数据推送到指定Track。
     *
     * @param trackId trackId
     * @param buffer  缓冲区
     * @param bytes   字节
     */
    public int push(int trackId, ByteBuffer buffer, int bytes) {
        return nativePush(nativeHandle, trackId, buffer, bytes);
    }

    /**
     * 将字节数组推送到指定Track。
     *
     * @param trackId trackId
     * @param buffer  缓冲区
     * @param offset  偏移
     * @param bytes   字节
     */
    public int pushArray(int trackId, byte[] buffer, int offset, int bytes) {
        // offset and bytes are passed unchecked as the start and length within the array.
        return nativePushArray(nativeHandle, trackId, buffer, offset, bytes);
    }

    public int setProgressListener(@Nullable AudioMixerProgressListener progressListener) {
        // Null is accepted and passed to native code as is.
        return nativeSetProgressListener(nativeHandle, progressListener);
    }

    /**
     * 释放本机音频混合器
     */
    public void release() {
        // Zeroing the handle after destroying it makes a second release a no-op.
        if (nativeHandle != 0) {
            nativeDestroyMixer(nativeHandle);
            nativeHandle = 0;
        }
    }

}
