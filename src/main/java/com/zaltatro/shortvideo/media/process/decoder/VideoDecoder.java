package com.zaltatro.shortvideo.media.process.decoder;

import com.zaltatro.shortvideo.media.codec.IDecoder;
import com.zaltatro.shortvideo.media.codec.IDecoderListener;
import com.zaltatro.shortvideo.media.extractor.FfmpegExtractorNative;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.mediacodec.VideoDecoderWrapper;

/**
 * A video source that MediaLoad prepares ahead of its turn: the extractor opened on the file and
 * sought to the section's start, and the decoder that MediaProcess takes, inits and starts on it.
 * An extractor that could not open the file has no format info, which MediaProcess reports.
 */
public class VideoDecoder implements IMediaDecoder {
    private static final String TAG = VideoDecoder.class.getSimpleName();

    private IDecoder mDecoder;
    private FfmpegExtractorNative mExtractor;

    public VideoDecoder(boolean useHardware, IDecoderListener listener, String path, long targetTimeMs) {
        mExtractor = new FfmpegExtractorNative();
        // A failed open is only logged. The extractor is kept so MediaProcess can see it has no
        // format info.
        if (mExtractor.setDataSource(path)) {
            // A target of 0 or less leaves the extractor at the file's start.
            if (targetTimeMs > 0) {
                mExtractor.seekTo(targetTimeMs);
            }
        } else {
            SVLog.e(TAG, "open failed path=" + path);
        }
        // The decoder is made whether or not the file opened. It is neither inited nor started
        // here.
        mDecoder = new VideoDecoderWrapper(useHardware, listener);
    }

    public IDecoder getDecoder() {
        return mDecoder;
    }

    public FfmpegExtractorNative getExtractor() {
        return mExtractor;
    }

    /** Frees a source that nobody took. */
    @Override
    public void release() {
        // Each part is released at most once. Nulling makes a second release a no-op and makes the
        // getters return null afterwards.
        if (mDecoder != null) {
            mDecoder.release();
            mDecoder = null;
        }
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
    }
}
