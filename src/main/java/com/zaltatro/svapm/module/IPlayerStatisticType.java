package com.zaltatro.svapm.module;

/**
 * 模块监控统计数据 Player
 * 预定义了常使用的模块统计数据
 */
public interface IPlayerStatisticType {
    /**
     * 获取播放器底层缓冲次数
     * @return count
     */
    int getPlayerBufferCount();

    /**
     * 获取播放器底层缓冲时长
     * @return ms
     */
    int getPlayerBufferDurationMs();

    /**
     * 获取解码帧数
     * @return count
     */
    int getPlayerDecodeFrames();


    /**
     * 获取拖动次数
     * @return count
     */
    int getPlayerSeekCount();

    /**
     * 获取播放卡顿次数
     * @return count
     */
    int getPlayerStallCount();

    /**
     * 获取渲染帧率的上报类型
     * @return type id
     */
    int getRenderRateType();
}
