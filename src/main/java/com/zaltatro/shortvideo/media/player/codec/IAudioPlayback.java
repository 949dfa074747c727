package com.zaltatro.shortvideo.media.player.codec;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Where an AudioDecoder sends its output: the format once known, then the decoded PCM with its
 * presentation time (us).
 */
public interface IAudioPlayback {
    /**
     * Comes before the write calls for that format.
     */
    void init(MediaFormat format);

    void write(ByteBuffer data, long ptsUs);
}
