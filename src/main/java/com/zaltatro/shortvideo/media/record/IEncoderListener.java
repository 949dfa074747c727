package com.zaltatro.shortvideo.media.record;

/**
 * Told when an encoder fails, with its error code (11: it could not be configured or started,
 * 12: encoding failed).
 */
public interface IEncoderListener {
    /**
     * This can run inside an encoder's constructor, before the encoder is returned.
     */
    void onError(int errorCode);
}
