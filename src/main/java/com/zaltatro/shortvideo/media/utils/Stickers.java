package com.zaltatro.shortvideo.media.utils;

import java.util.List;

/**
 * A template's sticker sequence: count images named baseName + index + type (its extension),
 * played cycleNum times (-1 until the video ends, -2 once and then holding the last image), and
 * the image ranges that take their own source.
 */
public class Stickers {

    /**
     * Field names are the JSON keys Gson reads. A missing number reads as 0, and a missing string
     * or list reads as null.
     */
    private int count;
    private String baseName;
    private String type;
    private int cycleNum;
    private List<Indexs> indexs;

    public int getCount() {
        return count;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getType() {
        return type;
    }

    public int getCycleNum() {
        return cycleNum;
    }

    public List<Indexs> getIndexs() {
        return indexs;
    }
}
