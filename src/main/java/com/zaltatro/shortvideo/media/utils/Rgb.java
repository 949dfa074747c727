package com.zaltatro.shortvideo.media.utils;

/**
 * A template's background colour (components 0..255) and the video it is for.
 */
public class Rgb {

    /**
     * Filled by Gson by field name; absent components read as 0.
     */
    private int r;
    private int g;
    private int b;
    private int videoIndex;

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public int getVideoIndex() {
        return videoIndex;
    }
}
