/*
 * Does the size arithmetic around resampling. It converts between bytes and per-channel sample
 * counts for a TrackInfo, estimates output size for a given input, estimates the input needed for
 * a given output, and rescales a playback position between two sample rates. Per-format sizes come
 * from getChannelCount and getBytesPerSample, except in calculateMaxReadableBytes, which asks
 * MixAudioUtils. Rate scaling rounds up toward output and down toward input, and the long-based
 * methods clamp results above int range to Integer.MAX_VALUE. Null formats or non-positive sizes
 * yield 0 in most methods.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.resampler;

import android.media.AudioFormat;

import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixAudioUtils;

/**
 * 重采样工具类
 * <p>
 * 提供音频数据格式转换、缓冲区大小计算、位置调整等工具方法
 * </p>
 */
public class ResampleUtils {
    
    // ==================== 缓冲区大小常量 ====================
    
    /**
     * 输入缓冲区大小（字节）
     */
    public static final int INPUT_BUFFER_SIZE = 32768;

    /**
     * 输入缓冲区尾部空间（字节）
     */
    public static final int INPUT_TAIL_SIZE = 64;

    /**
     * 输出缓冲区大小（字节）
     */
    public static final int OUTPUT_BUFFER_SIZE = 33792;
    
    // ==================== 构造函数 ====================
    
    private ResampleUtils() {
    }

    /**
     * 计算1s所需要的缓冲区大小的字节数
     */
    public static int[] calculateOneSecondBufferSizes(MixAudioTrack.TrackInfo fromInfo,MixAudioTrack.TrackInfo targetInfo) {
        // Returns two zeros rather than null, so callers can always index both slots.
        if (fromInfo == null || targetInfo == null) {
            return new int[] {0, 0};
        }

        int[] rst = new int[2];

        // fromInfo
        int channelCount = getChannelCount(fromInfo.channelConfig);
        int bytesPerSample = getBytesPerSample(fromInfo);
        // Bytes per second, e.g. 44100 Hz, stereo, 16-bit gives 44100 * 2 * 2 = 176400. Index 0
        // holds the source value and index 1 the target value.
        rst[0] = fromInfo.sampleRateInHz * channelCount * bytesPerSample;

        // targetInfo
        channelCount = getChannelCount(targetInfo.channelConfig);
        bytesPerSample = getBytesPerSample(targetInfo);
        rst[1] = targetInfo.sampleRateInHz * channelCount * bytesPerSample;

        return rst;
    }

    /**
     * 获取单个音频轨道 1 秒所需的缓冲区大小（字节）
     *
     * @return 字节数
     */
    public static int calculateOneSecondBufferSizes(MixAudioTrack.TrackInfo info) {
        if (info == null) {
            return 0;
        }

        int channelCount = getChannelCount(info.channelConfig);
        int bytesPerSample = getBytesPerSample(info);

        // The same product as the two-format overload, for a single format.
        return info.sampleRateInHz * channelCount * bytesPerSample;
    }

    // ==================== 采样点计算 ====================
    
    /**
     * 根据字节数计算采样点数（每通道）
     *
     * @param bytes 字节数
     * @param info  音频格式
     * @return 采样点数（每通道）
     */
    public static int calculateSamplesPerChannelFromBytes(int bytes, MixAudioTrack.TrackInfo info) {
        if (bytes <= 0 || info == null) {
            return 0;
        }

        int channelCount = getChannelCount(info.channelConfig);
        int bytesPerSample = getBytesPerSample(info);

        // A channel config with no bits set gives 0 channels through bitCount. Returning 0 here
        // avoids dividing by zero.
        if (channelCount <= 0 || bytesPerSample <= 0) {
            return 0;
        }

        // Integer division drops any partial frame. For example, 4099 bytes of 16-bit stereo give
        // 1024, and the last 3 bytes are ignored.
        return bytes / (channelCount * bytesPerSample);
    }

    /**
     * 根据采样点数计算字节数
     *
     * @param samplesPerChannel 采样点数（每通道）
     * @param info              音频格式
     * @return 字节数
     */
    public static int calculateBytesFromSamples(int samplesPerChannel, MixAudioTrack.TrackInfo info) {
        if (samplesPerChannel <= 0 || info == null) {
            return 0;
        }

        int channelCount = getChannelCount(info.channelConfig);
        int bytesPerSample = getBytesPerSample(info);

        if (channelCount <= 0 || bytesPerSample <= 0) {
            return 0;
        }

        // Multiplied as long so a large count clamps instead of wrapping to a negative int.
        long result = (long) samplesPerChannel * channelCount * bytesPerSample;
        // 检查溢出
        if (result > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }

        return (int) result;
    }
    
    // ==================== 转换输出相关计算 ====================
    
    /**
     * 计算最大转换输出采样点数（每通道）
     *
     * @param inputSize 输入缓冲区字节数
     * @param fromInfo  源格式
     * @param targetInfo 目标格式
     * @return 最大转换输出采样点数（每通道）
     */
    public static int calculateMaxPossibleOutputSamples(int inputSize, MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo) {
        if (inputSize <= 0 || fromInfo == null || targetInfo == null
                || fromInfo.sampleRateInHz <= 0 || targetInfo.sampleRateInHz <= 0) {
            return 0;
        }

        int inputSamplesPerChannel = calculateSamplesPerChannelFromBytes(inputSize, fromInfo);
        if (inputSamplesPerChannel <= 0) {
            return 0;
        }

        // 如果采样率相同，输入输出采样点数相同
        if (fromInfo.sampleRateInHz == targetInfo.sampleRateInHz) {
            // Equal rates need no ratio, so the count passes through unchanged even if channels or
            // encoding differ.
            return inputSamplesPerChannel;
        }

        // 使用向上取整计算最大可能输出采样点数（每通道）
        // outputSamples = ceil(inputSamples * toRate / fromRate)
        long result = ((long) inputSamplesPerChannel * targetInfo.sampleRateInHz + fromInfo.sampleRateInHz - 1) / fromInfo.sampleRateInHz;
        // The ceiling division above counts any fractional output sample. For example, 1000 input
        // samples from 44100 to 48000 give about 1088.4, which rounds up to 1089.
        if (result > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }

        return (int) result;
    }

    /**
     * 计算按完整帧对齐后的最大可读字节数
     *
     * @param availableBytes 可读数据量
     * @param t   音频格式
     * @return 最大可读字节数
     */
    public static int calculateMaxReadableBytes(int availableBytes, MixAudioTrack.TrackInfo t) {
        if (availableBytes <= 0 || t == null) {
            return 0;
        }

        // Uses MixAudioUtils for channel count and sample size rather than this class's private
        // helpers.
        int channelCount = MixAudioUtils.getChannelCountFromConfigManuallyApi23(t.channelConfig);
        int sampleSize = MixAudioUtils.getBytePerSample(t.audioFormat);

        if(channelCount <= 0 || sampleSize <= 0) {
            return 0;
        }
        // 【关键】计算一帧的字节大小 (例如 16bit 双声道 = 2 * 2 = 4字节)
        int bytesPerFrame = channelCount * sampleSize;
        // 1. 保证读取完整的帧
        int maxAvailableBytes = (availableBytes / bytesPerFrame) * bytesPerFrame;

        // Rounds down to whole frames: 1001 bytes of 16-bit stereo give 1000.
        return maxAvailableBytes;
    }

    /**
     * 计算缓冲区重采样输出缓冲区大小
     *
     * @param inputSize 输入缓冲区大小（字节）
     * @param fromInfo  源格式
     * @param targetInfo 目标格式
     * @return 输出缓冲区大小（字节）
     */
    public static int calculateOutputBufferSize(int inputSize, MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo) {
        // Input bytes are trimmed to whole source frames, scaled up by the rate ratio and
        // expressed in target bytes. For example, 4096 bytes of 16-bit stereo at 44100 are 1024
        // samples; ceil(1024 * 48000 / 44100) = 1115 samples; and 1115 * 4 = 4460 bytes for a
        // 16-bit stereo target at 48000.
        if (inputSize <= 0 || fromInfo == null || targetInfo == null) {
            return 0;
        }

        // 计算输入采样点数（每通道）
        int inputSamplesPerChannel = calculateSamplesPerChannelFromBytes(inputSize, fromInfo);
        
        // 计算最大可能输出采样点数（每通道）
        int maxOutputSamples = calculateMaxPossibleOutputSamples(calculateBytesFromSamples(inputSamplesPerChannel, fromInfo), fromInfo, targetInfo);
        
        // 将采样点数转换为字节数
        return calculateBytesFromSamples(maxOutputSamples, targetInfo);
    }
    
    // ==================== 反向计算相关计算 ====================
    
    /**
     * 根据输出缓冲区大小计算所需的输入缓冲区大小
     *
     * @param outputSize 输出缓冲区大小（字节）
     * @param fromInfo  源格式
     * @param targetInfo 目标格式
     * @return 所需的输入缓冲区大小（字节）
     */
    public static int calculateRequiredInputBytesFromOutputBytes(int outputSize, MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo) {
        // 计算输出采样点数（每通道）
        int outputSamples = calculateSamplesPerChannelFromBytes(outputSize, targetInfo);
        // This also covers a null targetInfo, because the sample count then comes out as 0.
        if (outputSamples <= 0) {
            return 0;
        }
        
        // 计算所需的输入采样点数（每通道）
        int requiredInputSamples = calculateRequiredInputSamples(outputSamples, fromInfo, targetInfo);
        if (requiredInputSamples <= 0) {
            return 0;
        }
        
        // 将采样点数转换为字节数
        return calculateBytesFromSamples(requiredInputSamples, fromInfo);
    }
    
    /**
     * 根据输出采样点数计算所需的输入采样点数（每通道）
     *
     * @param outputSamplesPerChannel 输出采样点数（每通道）
     * @param fromInfo                源格式
     * @param targetInfo              目标格式
     * @return 所需的输入采样点数（每通道）
     */
    public static int calculateRequiredInputSamples(int outputSamplesPerChannel, MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo) {
        if (outputSamplesPerChannel <= 0) {
            return 0;
        }
        
        // Guards the division below against a zero or negative rate.
        if (fromInfo.sampleRateInHz <= 0 || targetInfo.sampleRateInHz <= 0) {
            return 0;
        }
        
        // 如果采样率相同，输入输出采样点数相同
        if (fromInfo.sampleRateInHz == targetInfo.sampleRateInHz) {
            return outputSamplesPerChannel;
        }
        
        // outputSamples = inputSamples * toRate / fromRate
        // inputSamples = outputSamples * fromRate / toRate
        long result = (long) outputSamplesPerChannel * fromInfo.sampleRateInHz / targetInfo.sampleRateInHz;
        // The long division above truncates. For example, 1115 samples from 48000 back to 44100
        // give 1115 * 44100 / 48000 ≈ 1024.4, which becomes 1024.
        if (result > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }

        return (int) result;
    }
    
    // ==================== 位置/时间转换相关计算 ====================
    
    /**
     * 按采样率换算播放头位置
     */
    public static int restoreHeadPosition(int headPosition, MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo) {
        // With either format missing, the position is returned unscaled.
        if (fromInfo == null || targetInfo == null) {
            return headPosition;
        }

        // 如果采样率不同，需要调整位置
        if (targetInfo.sampleRateInHz != fromInfo.sampleRateInHz && targetInfo.sampleRateInHz > 0) {
            // Treats headPosition as counted at the target rate and rescales it to the source
            // rate. For example, 96000 at target 48000 with source 44100 becomes 88200. The float
            // math and int cast drop any fraction, and a target rate of 0 or below leaves the
            // position as is.
            headPosition = (int) (headPosition / (float) targetInfo.sampleRateInHz * fromInfo.sampleRateInHz);
        }

        return headPosition;
    }

    // ==================== 内部辅助方法 ====================

    /**
     * 获取每采样点的字节数
     */
    private static int getBytesPerSample(MixAudioTrack.TrackInfo info) {
        // Any encoding not listed, including unknown values, counts as 2 bytes, so callers never
        // get 0 from here.
        switch (info.audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            case AudioFormat.ENCODING_PCM_16BIT:
            default:
                return 2;
        }
    }
    
    /**
     * 获取通道数
     *
     * @param channelConfig 通道配置
     * @return 通道数
     */
    private static int getChannelCount(int channelConfig) {
        // Listed values map to fixed counts that can differ from their bit count: 28 has three
        // bits set but yields 4. Other values fall back to counting set bits, so 0 gives 0
        // channels.
        switch (channelConfig) {
            case 4:
                return 1;
            case 12:
                return 2;
            case 28:
                return 4;
            case 252:
                return 6;
            case 1020:
                return 8;
            default:
                // 使用位计数估算
                return Integer.bitCount(channelConfig);
        }
    }
    
}
