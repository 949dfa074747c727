package com.zaltatro.shortvideo.media.record;

import com.zaltatro.shortvideo.media.record.codec.HardVideoEncoderWrapper;
import com.zaltatro.shortvideo.media.record.codec.IVideoEncoder;
import com.zaltatro.shortvideo.media.record.codec.SoftVideoEncoderWrapper;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;

/**
 * Makes the recorder's video encoder: MediaCodec through its input surface, or x264 in software.
 */
public class EncoderFactory {

    public static IVideoEncoder createVideoEncoder(VideoStreamFormat format, IEncoderDataCallback callback,
                                                   boolean useHardwareEncoder, IEncoderListener listener) {
        // Creation does not throw on a missing x264 library. The software wrapper reports it
        // through listener and getInitStatus, so callers check getInitStatus.
        if (useHardwareEncoder) {
            return new HardVideoEncoderWrapper(format, callback, listener);
        }
        return new SoftVideoEncoderWrapper(format, callback, listener);
    }
}
