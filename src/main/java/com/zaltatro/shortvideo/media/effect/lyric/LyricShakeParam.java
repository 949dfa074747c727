package com.zaltatro.shortvideo.media.effect.lyric;

/**
 * One colour pass of the shaking lyric: its colour (r, g, b in 0..1) and its alpha.
 */
public class LyricShakeParam {
    /**
     * rgb holds three entries, in r, g, b order.
     */
    public float[] rgb;
    public float alpha;
}
