package com.zaltatro.shortvideo.media.utils;

import java.util.List;

/**
 * An effect template's JSON: the background colours per video, the sticker sequences and their
 * frame rate.
 */
public class JsonRootBean {

    /**
     * Missing lists stay null and a missing frameRate reads 0, so callers must check for both.
     */
    private List<Rgb> rgb;
    private List<Stickers> stickers;
    private int frameRate;

    public List<Rgb> getRgb() {
        return rgb;
    }

    public List<Stickers> getStickers() {
        return stickers;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
