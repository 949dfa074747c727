/*
 * Declares one boolean query that reports whether decoding has finished.
 */
package com.zaltatro.svplayer;

/**
 * Decoder 回调
 */
public interface IDecoderCallback {
    boolean isDecoderFinished();
}
