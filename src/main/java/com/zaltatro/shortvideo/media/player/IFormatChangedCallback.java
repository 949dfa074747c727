package com.zaltatro.shortvideo.media.player;

import android.media.MediaFormat;

/**
 * Told the output format a decoder reports once it knows it.
 */
public interface IFormatChangedCallback {
    /**
     * Gets the output format the decoder reports.
     */
    void onFormatChanged(MediaFormat format);
}
