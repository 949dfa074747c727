package com.zaltatro.shortvideo.media.player.codec;

import android.media.MediaExtractor;

import com.zaltatro.shortvideo.media.codec.FrameInfo;

import java.io.IOException;

/**
 * One track's decoder of the EditPlayer: samples go in with queueSampleToCodec, decoded frames
 * come out with dequeueDecodedFrame and are rendered, dismissed or released. Times are in
 * microseconds.
 */
public interface IDecoder {
    void release();

    FrameInfo dequeueDecodedFrame();

    FrameInfo seekTo(long us) throws IOException;

    void releaseFrame(FrameInfo frameInfo);

    boolean isOutputEos();

    void reinitCodec(MediaExtractor extractor, int trackIndex);

    void dismissFrame(FrameInfo frameInfo);

    void dismissFrame();

    void renderFrame();

    void renderFrame(FrameInfo frameInfo);

    long getCurrentDecodingPTS();

    boolean queueSampleToCodec(boolean skipMismatchedFrames);
}
