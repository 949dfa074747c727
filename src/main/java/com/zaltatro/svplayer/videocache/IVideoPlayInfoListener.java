package com.zaltatro.svplayer.videocache;

/**
 * What the video cache asks of the player about the video it is playing, to decide how far ahead
 * to load: the position being decoded (us), how much the extractor has buffered and the frame rate.
 */
public interface IVideoPlayInfoListener {
    /**
     * The position being decoded, in microseconds.
     */
    long getCurrentDecodingPTS();

    int getExtractorBufferedSize();

    float getFrameRate();
}
