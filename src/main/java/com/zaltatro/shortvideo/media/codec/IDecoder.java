/*
 * Contract for a decoder fed from an FfmpegExtractorNative: lifecycle calls, then decoded frames
 * reached by index through dequeueVideoFrame and getVideoFrame and handed back, optionally
 * rendered, with releaseOutputBuffer.
 */
package com.zaltatro.shortvideo.media.codec;

import android.media.MediaFormat;
import android.view.Surface;

import com.zaltatro.shortvideo.media.extractor.FfmpegExtractorNative;
import com.zaltatro.shortvideo.media.process.FormatInfo;

public interface IDecoder {
    void init (FfmpegExtractorNative extractor, FormatInfo formatInfo, Surface surface);
    void start ();
    void stop();
    void flush();
    void release ();
    boolean isStopped();

    int dequeueVideoFrame();
    void releaseOutputBuffer (FrameInfo frame, boolean render);
    FrameInfo getVideoFrame (int frameIndex);

    MediaFormat getOutputFormat();
    MediaFormat getInputFormat();
}
