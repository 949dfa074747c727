/*
 * Holds the settings for one recording session (bitrate, frame rate, key frame interval, audio,
 * accompaniment, time range, size, output path), annotated for access from native code.
 */
package com.zaltatro.shortvideo.media.record;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;

/**
 * 录制参数
 */
@CalledByNative
public class VideoRecordParam {

    /**
     * 录制视频的比特率
     */
    public int v_bit_rate = 30000000;
    /**
     * 录制视频的帧率
     */
    public int v_fps = 30;
    /**
     * 关键帧的间隔
     */
    public int gopSize = 1;

    public boolean r_record_audio = true;
    /**
     * 伴奏
     */
    public String accompany = null;

    /**
     * 开始时间
     */
    public long startMs = 0;
    /**
     * 结束时间
     */
    public long endMs = 0;

    /**
     * Off by default, so software encoding is used unless this is set.
     */
    public boolean useHardwareEncoder = false;

    /**
     * Both default to 0, so a caller needs to set them before recording.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    public String destPath = null;
    public int delayTime = 0;

    public boolean isAutoRec = true;

    /**
     * Prints only some fields; gopSize, the encoder choice, destPath, delayTime and isAutoRec are
     * left out.
     */
    @Override
    public String toString() {
        return "VideoRecordParam{" +
                "v_bit_rate=" + v_bit_rate +
                ", v_fps=" + v_fps +
                ", r_record_audio=" + r_record_audio +
                ", accompany='" + accompany + '\'' +
                ", startMs=" + startMs +
                ", endMs=" + endMs +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                '}';
    }

}
