package com.zaltatro.common.player.kugouplayer.mixlayer.resampler;

import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;

import java.nio.ByteBuffer;

/**
 * 重采样数据消费者接口
 * <p>
 * 用于接收重采样后的 PCM 数据。
 * </p>
 */
public interface IResampledConsumer {

    /**
     * 写入重采样后的 PCM 数据
     *
     * @param track 目标音频轨道对象
     * @param buffer 包含 PCM 数据的缓冲区
     * @param offset 数据在这个 buffer 中的起始偏移
     * @param pcmSize 数据的大小（字节）
     * @param target 额外的标识或目标名称
     * @param isCache 是否是缓存数据
     * @return 写入结果
     */
    int write(MixAudioTrack track, ByteBuffer buffer, int offset, int pcmSize, String target, boolean isCache);
}
