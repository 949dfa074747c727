package com.zaltatro.shortvideo.media.player;

import android.media.MediaExtractor;

import java.io.IOException;

/**
 * A source the edit player reads: its media type and a fresh extractor for each of its audio and
 * video streams, which the caller owns and releases (null where the source has none).
 */
public interface IMediaSource {
    int getMediaType();

    /**
     * Each call opens a new extractor, or gives null when there is no such stream.
     */
    MediaExtractor getAudioExtractor() throws IOException;

    MediaExtractor getVideoExtractor() throws IOException;
}
