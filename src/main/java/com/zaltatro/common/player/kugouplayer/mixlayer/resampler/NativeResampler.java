/*
 * Wraps one native resampler handle that converts PCM between a source and a target format, each
 * given by channel config, encoding and sample rate. convert creates the handle on first use. It
 * recreates the handle whenever those three fields of either format differ from the snapshots
 * taken at the last successful init or reconfigure; streamType, bufferSizeInBytes and mode never
 * trigger this. flush feeds no new input, so it only asks the native side for output. resetState
 * clears native state but keeps the handle, while reset or release frees the handle and drops the
 * snapshots, after which the next convert builds a new one.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.resampler;

import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;

import java.nio.ByteBuffer;

public class NativeResampler {
    /**
     * 0 means no native resampler is held. convert treats 0 as a cue to init, while flush,
     * resetState, reset and reconfigure do nothing on 0.
     */
    private long nativeHandle = 0;
    /**
     * Snapshots of the formats behind the live handle, which isSameConfig compares against. Both
     * are null before the first successful init and after reset.
     */
    private MixAudioTrack.TrackInfo currentFromInfo;
    private MixAudioTrack.TrackInfo currentTargetInfo;

    /**
     * Native setup is deferred until the first convert call.
     */
    public NativeResampler() {
    }

    public NativeResampler(MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo) {
        // The init result is discarded here. If nativeInit fails, the handle stays 0 and the first
        // convert tries again.
        init(fromInfo, targetInfo);
    }

    private MixAudioTrack.TrackInfo copyTrackInfo(MixAudioTrack.TrackInfo src) {
        // Copies are stored so that a caller later changing its own TrackInfo cannot alter what
        // isSameConfig compares against.
        MixAudioTrack.TrackInfo copy = new MixAudioTrack.TrackInfo();
        copy.sampleRateInHz = src.sampleRateInHz;
        copy.channelConfig = src.channelConfig;
        copy.audioFormat = src.audioFormat;
        copy.streamType = src.streamType;
        copy.bufferSizeInBytes = src.bufferSizeInBytes;
        copy.mode = src.mode;
        return copy;
    }

    private boolean init(MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo) {
        // Frees the previous handle first, so re-initialising on a format change does not leave
        // the old native resampler allocated.
        if (this.nativeHandle != 0) {
            nativeRelease(this.nativeHandle);
        }

        this.nativeHandle = nativeInit(
                fromInfo.channelConfig,
                fromInfo.audioFormat,
                fromInfo.sampleRateInHz,
                targetInfo.channelConfig,
                targetInfo.audioFormat,
                targetInfo.sampleRateInHz
        );

        // On failure the handle is 0 and the old snapshots are left in place. The next convert
        // sees handle 0 and tries init again.
        if (this.nativeHandle == 0) {
            return false;
        }

        this.currentFromInfo = copyTrackInfo(fromInfo);
        this.currentTargetInfo = copyTrackInfo(targetInfo);
        return true;
    }

    private boolean isSameConfig(MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo) {
        // With no snapshot there is nothing to match, so the caller falls through to init.
        if (currentFromInfo == null || currentTargetInfo == null) {
            return false;
        }
        // Only the rate, channel config and encoding of both sides count. For example, a fromInfo
        // change from 44100 to 48000 makes convert release and rebuild the handle.
        return currentFromInfo.sampleRateInHz == fromInfo.sampleRateInHz &&
                currentFromInfo.channelConfig == fromInfo.channelConfig &&
                currentFromInfo.audioFormat == fromInfo.audioFormat &&
                currentTargetInfo.sampleRateInHz == targetInfo.sampleRateInHz &&
                currentTargetInfo.channelConfig == targetInfo.channelConfig &&
                currentTargetInfo.audioFormat == targetInfo.audioFormat;
    }

    /**
     * 执行音频转换，格式变化时重新初始化重采样器
     * @param fromInfo 源格式
     * @param targetInfo 目标格式
     * @param inputBuffer 输入数据 (为null时不写入新数据)
     * @param outputBuffer 输出数据
     * @param flush 传递给 nativeConvert 的最后一个参数
     * @return 原生转换结果，参数无效或初始化失败返回-1
     */
    public int convert(MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo, ByteBuffer inputBuffer, ByteBuffer outputBuffer, int flush) {
        // A null inputBuffer is allowed and means no new input. Only the two formats and the
        // output buffer are required.
        if (fromInfo == null || targetInfo == null || outputBuffer == null) {
            return -1;
        }

        // Lazy creation and re-creation on a format change both happen here, before any
        // conversion.
        if (this.nativeHandle == 0 || !isSameConfig(fromInfo, targetInfo)) {
            if (!init(fromInfo, targetInfo)) {
                return -1;
            }
        }

        int inputSamplesPerChannel = 0;
        if (inputBuffer != null) {
            // Uses remaining(), so only the bytes between position and limit count. For example,
            // 4096 remaining bytes of 16-bit stereo give 1024 samples per channel, and a trailing
            // partial frame is dropped.
            inputSamplesPerChannel = ResampleUtils.calculateSamplesPerChannelFromBytes(
                    inputBuffer.remaining(), fromInfo);
        }
        return nativeConvert(
                this.nativeHandle,
                inputBuffer,
                inputSamplesPerChannel,
                outputBuffer,
                flush
        );
    }

    /**
     * flush重采样器剩余数据的便捷方法
     * @param outputBuffer 输出数据
     * @return 原生转换结果，未初始化或输出为null时返回0
     */
    public int flush(ByteBuffer outputBuffer, int flush) {
        // Unlike convert, this never initialises: with no handle it returns 0 without creating
        // one.
        if (nativeHandle != 0 && outputBuffer != null) {
            // Null input with 0 samples asks the native side for output without consuming new
            // data.
            return nativeConvert(
                    this.nativeHandle,
                    null,
                    0,
                    outputBuffer,
                    flush
            );
        }
        return 0;
    }

    /**
     * flush重采样器剩余数据的便捷方法（带格式参数）
     * @param outputBuffer 输出数据
     * @param flush 传递给 nativeConvert 的最后一个参数
     * @param fromInfo 源格式
     * @return 原生转换结果，未初始化或输出为null时返回0
     */
    public int flush(ByteBuffer outputBuffer, int flush, MixAudioTrack.TrackInfo fromInfo) {
        if (currentTargetInfo != null) {
            return flush(outputBuffer, flush);
        }
        return flush(outputBuffer, flush);
    }

    /**
     * 获取输入延迟帧数
     */
    public int getInputDelay() {
        // Passes the handle as is, including 0 before init or after reset.
        return nativeGetInputDelay(nativeHandle);
    }

    /**
     * 获取输出延迟帧数
     */
    public int getOutputDelay() {
        return nativeGetOutputDelay(nativeHandle);
    }

    /**
     * 重新配置重采样器
     * @return 成功返回true，失败返回false
     */
    public boolean reconfigure(MixAudioTrack.TrackInfo fromInfo, MixAudioTrack.TrackInfo targetInfo) {
        // Only adjusts an existing handle. With none it returns false instead of creating one,
        // unlike convert.
        if (this.nativeHandle == 0) {
            return false;
        }

        boolean success = nativeReconfigure(
                this.nativeHandle,
                fromInfo.channelConfig,
                fromInfo.audioFormat,
                fromInfo.sampleRateInHz,
                targetInfo.channelConfig,
                targetInfo.audioFormat,
                targetInfo.sampleRateInHz
        );

        // Snapshots change only on success. After a failure, a later convert with the new formats
        // sees a mismatch and rebuilds the handle through init.
        if (success) {
            this.currentFromInfo = copyTrackInfo(fromInfo);
            this.currentTargetInfo = copyTrackInfo(targetInfo);
        }
        return success;
    }

    /**
     * 释放重采样器
     */
    public void release() {
        // Behaves exactly like reset. The object stays usable, and a later convert creates a new
        // handle.
        reset();
    }

    /**
     * 重置重采样器
     */
    public void reset() {
        if (nativeHandle != 0) {
            // Zeroing the handle stops a later reset or init from calling nativeRelease again on
            // the same pointer.
            nativeRelease(nativeHandle);
            nativeHandle = 0;
            currentFromInfo = null;
            currentTargetInfo = null;
        }
    }

    /**
     * 仅重置重采样器状态，不释放资源
     */
    public void resetState() {
        if (nativeHandle != 0) {
            // The handle and snapshots are kept, so the next convert with the same formats reuses
            // this handle without init.
            nativeReset(nativeHandle);
        }
    }

    /**
     * 初始化重采样器
     * @return 重采样器句柄，失败返回0
     */
    private static native long nativeInit(
            int fromChannel,
            int fromFormat,
            int fromSampleRate,
            int toChannel,
            int toFormat,
            int toSampleRate
    );

    /**
     * 释放重采样器
     */
    private static native void nativeRelease(long handle);

    /**
     * 执行音频转换
     *
     * @param handle           重采样器句柄
     * @param inputBuffer      输入缓冲区 (为null时不写入新数据)
     * @param inputSamples     输入样本数 (每通道)
     * @param outputBuffer     输出缓冲区
     * @param outputMaxSamples 调用方传入的最后一个参数
     */
    private static native int nativeConvert(
            long handle,
            ByteBuffer inputBuffer,
            int inputSamples,
            ByteBuffer outputBuffer,
            int outputMaxSamples
    );

    /**
     * 获取输入延迟帧数
     */
    private static native int nativeGetInputDelay(long handle);
    /**
     * Changes formats on the existing handle instead of releasing it and creating a new one. Only
     * reconfigure calls it.
     */
    private static native boolean nativeReconfigure(
            long handle,
            int fromChannel,
            int fromFormat,
            int fromSampleRate,
            int toChannel,
            int toFormat,
            int toSampleRate
    );

    /**
     * 获取输出延迟帧数
     */
    private static native int nativeGetOutputDelay(long handle);

    /**
     * 重置重采样器
     */
    private static native void nativeReset(long handle);

}
