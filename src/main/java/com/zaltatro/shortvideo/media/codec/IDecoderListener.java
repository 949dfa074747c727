package com.zaltatro.shortvideo.media.codec;

/**
 * Told when a decoder fails, with its error code (201: the video decoder could not be created).
 */
public interface IDecoderListener {
    /**
     * The code alone does not say whether the decoder can go on after this.
     */
    void onError(int errorCode);
}
