package com.zaltatro.shortvideo.media.process.decoder;

/**
 * A decoder that MediaLoad keeps for one source; it releases it when the source is dropped.
 */
public interface IMediaDecoder {
    /**
     * Frees what the decoder holds. It is called when MediaLoad drops the source.
     */
    void release();
}
