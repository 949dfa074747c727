package com.zaltatro.shortvideo.media.process.mediacodec.codec;

import android.view.Surface;

import com.zaltatro.shortvideo.media.process.IMediaFormatChangedCallback;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;

/**
 * A video encoder fed through its input surface: configured for a stream, started, told of each
 * rendered frame (handleSyncFrame) and of the end of input, then stopped. Encoded data and the
 * output format go to the callbacks.
 */
public interface IVideoEncoder {
    /**
     * This may be set after start. MediaProcessFormatChangedImpl sets it only once the output
     * format is known.
     */
    void setEncodedDataCallback(IEncoderDataCallback callback);

    void setMediaFormatChangedCallback(IMediaFormatChangedCallback callback);

    void configure(String encoderMime, VideoStreamFormat format);

    Surface getEncoderInputSurface();

    void signalEndOfInputStream();

    boolean hasFreeInputBuffer();

    void start();

    void stop();

    /**
     * Called once for each frame rendered into the input surface.
     */
    void handleSyncFrame();
}
