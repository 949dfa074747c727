/*
 * Plain mutable holder for one track's share of a batch mix: an integer track id, a buffer of raw
 * PCM, the count of its bytes that hold data, and the absolute frame where that data starts.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

import java.nio.ByteBuffer;

public class BatchTrackInput {
    /**
     * 轨道ID
     */
    public int trackId;
    /**
     * 轨道输入数据
     */
    public ByteBuffer rawPcmData;
    /**
     * 轨道PCM字节数量
     */
    public int rawPcmByteCount;
    /**
     * 轨道绝对位置
     */
    public long absoluteStartFrame;
    /**
     * Delegates to the full constructor with an absoluteStartFrame of 0.
     */
    public BatchTrackInput(int trackId, ByteBuffer rawPcmData, int rawPcmByteCount) {
        this(trackId, rawPcmData, rawPcmByteCount, 0);
    }
    public BatchTrackInput(int trackId, ByteBuffer rawPcmData, int rawPcmByteCount, long startAbsFrame) {
        this.trackId = trackId;
        this.rawPcmData = rawPcmData;
        this.rawPcmByteCount = rawPcmByteCount;
        this.absoluteStartFrame = startAbsFrame;
    }
}
