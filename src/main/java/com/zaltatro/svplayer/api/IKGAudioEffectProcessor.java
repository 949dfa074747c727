/*
 * Processes audio buffers passed to process, with the format set by setAudioParams and speed,
 * pitch and volume set by the other setters; IPlayerView accepts one through
 * setKGAudioEffectProcessor.
 */
package com.zaltatro.svplayer.api;

import java.nio.ByteBuffer;

public interface IKGAudioEffectProcessor {
    void flush();

    int[] getPlaySpeed();

    ByteBuffer process(ByteBuffer byteBuffer, int offset, int size);

    void release();

    /**
     * The input format comes first, then the output format.
     */
    void setAudioParams(int sampleRate, int channels, int bitsPerSample, int outSampleRate, int outChannels, int outBitsPerSample);

    void setPlaySpeed(int speed, int pitch);

    void setVolume(float volume);

    void setVolume(int leftVolume, int rightVolume);

    void setVolumeBalance(float left, float right);

    void setVolumeRate(float leftRate, float rightRate);
}
