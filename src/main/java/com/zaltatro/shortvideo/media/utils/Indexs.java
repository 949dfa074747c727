package com.zaltatro.shortvideo.media.utils;

/**
 * A range of a sticker sequence's images, both ends included.
 */
public class Indexs {

    /**
     * Set by Gson from the JSON keys of the same name; a missing key reads as 0.
     */
    private int startIndex;
    private int endIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
