package com.zaltatro.shortvideo.media.process;

import android.media.MediaFormat;

/**
 * Told the output format an encoder settled on, before its first sample, so the muxer can add the
 * track.
 */
public interface IMediaFormatChangedCallback {
    /**
     * format is the encoder's output format, added to the muxer as the video track.
     */
    void onVideoFormatChanged(MediaFormat format);
}
