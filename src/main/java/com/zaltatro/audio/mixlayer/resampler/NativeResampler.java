package com.zaltatro.audio.mixlayer.resampler;

import java.nio.ByteBuffer;

/**
 * 音频重采样器，通过 native 库完成 PCM 音频格式转换
 * 
 * 使用示例：
 * <pre>
 * NativeResampler resampler = new NativeResampler();
 * boolean inited = resampler.configure(
 *     44100, 2, 16,    // 输入: 44.1kHz, 立体声, 16 位
 *     48000, 1, 32     // 输出: 48kHz, 单声道, 32 位
 * );
 * if (inited) {
 *     int result = resampler.convert(inputBuffer, inputSize, outputBuffer, outputSize);
 * }
 * </pre>
 */
public class NativeResampler {
    // native 句柄
    private long handle = 0;

    static {
        // If the library cannot be loaded, class initialization fails and no instance can be
        // created.
        System.loadLibrary("kgaudiomixlayer");
    }

    /**
     * 配置重采样器（初始化或重新配置）
     * 如果已经配置过，会先释放旧的资源，然后根据新的参数进行重新初始化
     * 
     * @param inSampleRate 输入采样率 (Hz)
     * @param inChannels 输入通道数 (1=单声道, 2=立体声)
     * @param inBitsPerSample 输入位宽
     * @param outSampleRate 输出采样率 (Hz)
     * @param outChannels 输出通道数 (1=单声道, 2=立体声)
     * @param outBitsPerSample 输出位宽
     * @return 成功返回 true，失败返回 false
     */
    public boolean configure(int inSampleRate, int inChannels, int inBitsPerSample,
                                        int outSampleRate, int outChannels, int outBitsPerSample) {
        // 如果已经有句柄，先释放
        if (handle != 0) {
            // The old handle is freed and zeroed first, so an exception from nativeInit leaves the
            // object unconfigured instead of holding a freed handle.
            nativeRelease(handle);
            handle = 0;
        }
        
        handle = nativeInit(
                inSampleRate, inChannels, inBitsPerSample,
                outSampleRate, outChannels, outBitsPerSample);
        // A zero handle means native init failed; convert and reconfigure then return their
        // failure values until configure succeeds.
        return handle != 0;
    }
    
    /**
     * 重新配置重采样器（需要先 configure）
     * 
     * @param inSampleRate 输入采样率 (Hz)
     * @param inChannels 输入通道数 (1=单声道, 2=立体声)
     * @param inBitsPerSample 输入位宽
     * @param outSampleRate 输出采样率 (Hz)
     * @param outChannels 输出通道数 (1=单声道, 2=立体声)
     * @param outBitsPerSample 输出位宽
     * @return 成功返回 true，失败返回 false
     */
    public boolean reconfigure(int inSampleRate, int inChannels, int inBitsPerSample,
                               int outSampleRate, int outChannels, int outBitsPerSample) {
        // Unlike configure, this never creates a handle; it only changes an existing one.
        if (handle == 0) return false;
        
        return nativeReconfigure(handle,
                inSampleRate, inChannels, inBitsPerSample,
                outSampleRate, outChannels, outBitsPerSample);
    }
    
    /**
     * 将输入缓冲区的 PCM 数据转换为另一种格式，结果写入输出缓冲区。
     * 调用前必须先调用 {@link #configure} 配置参数。
     * 
     * @param inputBuffer 输入 PCM 数据的 ByteBuffer
     * @param inputSize 输入数据大小（字节）
     * @param outputBuffer 输出 PCM 数据写入的 ByteBuffer
     * @param outputSize 输出缓冲区大小（字节）
     * @return native 转换的结果；未配置或输出缓冲区无效时返回 -1
     */
    public int convert(ByteBuffer inputBuffer, int inputSize, ByteBuffer outputBuffer, int outputSize) {
        // Both failure cases return -1, so a caller cannot tell "not configured" from "bad output
        // buffer". inputBuffer and inputSize are not checked here.
        if (handle == 0) return -1;

        if (outputBuffer != null && outputSize > 0) {
            return nativeConvert(handle, inputBuffer, inputSize, outputBuffer, outputSize);
        }
        
        return -1;
    }
    
    /**
     * 释放底层资源
     */
    public void release() {
        if (handle != 0) {
            nativeRelease(handle);
            // Zeroing makes release idempotent, so a later call or finalize never frees the same
            // handle twice.
            handle = 0;
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        try {
            // This runs only if release was never called. Finalizer timing is not guaranteed, so
            // callers should release explicitly.
            release();
        } finally {
            super.finalize();
        }
    }
    
    // ---------- Native 方法 ----------
    private static native long nativeInit(
            int inSampleRate, int inChannels, int inBitsPerSample,
            int outSampleRate, int outChannels, int outBitsPerSample);
    
    private static native boolean nativeReconfigure(long handle,
            int inSampleRate, int inChannels, int inBitsPerSample,
            int outSampleRate, int outChannels, int outBitsPerSample);
    
    /**
     * PCM 格式转换
     */
    private static native int nativeConvert(long handle,
            ByteBuffer inputBuffer, int inputSize,
            ByteBuffer outputBuffer, int outputSize);
    
    private static native long nativeGetInputDelay(long handle);
    private static native long nativeGetOutputDelay(long handle);
    private static native boolean nativeReset(long handle);
    private static native void nativeRelease(long handle);

}
