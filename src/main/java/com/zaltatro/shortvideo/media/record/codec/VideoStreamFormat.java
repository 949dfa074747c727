package com.zaltatro.shortvideo.media.record.codec;

/**
 * The stream an encoder is set up for: picture size, bit rate, frame rate and key-frame interval
 * (frames). The frame rate starts at 30, the recording default.
 */
public class VideoStreamFormat {
    public int width;
    public int height;
    public int bitRate;
    /**
     * The frame rate is in frames per second.
     */
    public int frameRate = 30;
    /**
     * At 30 fps, a gopSize of 30 gives one key frame per second.
     */
    public int gopSize;

    @Override
    public String toString() {
        return "VideoStreamFormat{width=" + width + ", height=" + height + ", bitRate=" + bitRate
                + ", frameRate=" + frameRate + ", gopSize=" + gopSize + "}";
    }
}
