package com.zaltatro.shortvideo.media.api.effect;

/**
 * One animated background: the image to show behind the source with the given index, and the
 * background colour.
 */
public class GifBackParamNode {
    public String imagePath = null;
    public float[] RGB = null;
    public int sourceIndex = -1;
}
