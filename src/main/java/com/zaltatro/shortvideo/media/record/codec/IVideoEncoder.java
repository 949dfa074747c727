package com.zaltatro.shortvideo.media.record.codec;

import android.opengl.EGLContext;

/**
 * The recorder's video encoder (EncoderFactory makes it): created once on the GL thread with the
 * camera's context, then fed each filtered camera texture with its transform and timestamp.
 */
public interface IVideoEncoder {
    /** False when the encoder could not be set up; the recorder then drops it. */
    boolean getInitStatus();

    boolean isReady();

    /**
     * Called on the GL thread before any encode. Until the encoder is ready, frames are dropped.
     */
    void create(EGLContext shareContext);

    void encode(int textureId, float[] transform, long timestamp);

    /** Copies SPS and PPS; returns their lengths packed (SPS high 32 bits, PPS low), 0 if none. */
    long getFormatInfo(byte[] sps, byte[] pps);

    void start();

    void stop();
}
