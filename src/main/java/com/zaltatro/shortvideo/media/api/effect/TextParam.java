package com.zaltatro.shortvideo.media.api.effect;

/**
 * The state of the magic text at one moment: the lyric row shown, its animation type, the stage
 * (enter, normal, exit), the progress through that stage and the progress of each word.
 */
public class TextParam {
    public int lineIndex;
    public int type;
    public int stage;
    public float progress;
    public float[] progressArray;

    public TextParam(int lineIndex, int type, int stage, float progress, float[] progressArray) {
        this.lineIndex = lineIndex;
        this.type = type;
        this.stage = stage;
        this.progress = progress;
        this.progressArray = progressArray;
    }
}
