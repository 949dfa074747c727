package com.zaltatro.shortvideo.media.base.api;

/**
 * What VideoTranscode cuts and places: the clip's start (ms, negative for none) and length (s, 0
 * or less for the whole file), the size the video is scaled to, and the canvas it is padded onto
 * at targetX, targetY in backgroundColor (an ffmpeg colour, e.g. "black" or "0x000000").
 */
public class TranscodeParams {
    /**
     * Any negative value means no start cut, not only -1.
     */
    public int startTimeMS = -1;
    public double durationS = 0;
    /**
     * The scaled size and the canvas size have no default and stay 0 until set.
     */
    public int targetWidth;
    public int targetHeight;
    public int totalWidth;
    public int totalHeight;
    public int targetX;
    public int targetY;
    public String backgroundColor = "black";
}
