package com.zaltatro.shortvideo.media.effect.mediaeffect;

/**
 * One input or output of an effect: the GL texture, and the NV21 bytes when the frame comes from
 * the camera as a buffer.
 */
public class TextureData {
    /**
     * Starts at -1, which names no texture; data may stay null.
     */
    public int textureID = -1;
    public byte[] data;
}
