package com.zaltatro.common.player.kugouplayer;

/**
 * Source of AI-processed sound data; callers read until isEndOfStream, then call destroy.
 */
public interface IAISoundDataProvider {

    /**
     * 数据读取
     * @return
     */
    byte[] read();

    /**
     * 获取封装所回传的pcm format
     * @return
     */
    String getPcmFormat();

    /**
     * 获取封装所回传的pcm 声道
     * @return
     */
    int getPcmChannels();

    /**
     * 获取封装所回传的pcm 采样率
     * @return
     */
    int getPcmSampleRate();

    /**
     * 是否输出为rawpcm
     * @return
     */
    boolean isRawPcm();

    /**
     * 数据读取结束
     * @return
     */
    boolean isEndOfStream();

    /**
     * Total size of the stream in bytes.
     */
    long totalBytes();

    void destroy();
}
