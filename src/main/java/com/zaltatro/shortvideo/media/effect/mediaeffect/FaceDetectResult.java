package com.zaltatro.shortvideo.media.effect.mediaeffect;

/**
 * A face detector's result for one camera frame, with the size of the frame it refers to.
 */
public class FaceDetectResult {
    /**
     * Size of the frame the detection was run on.
     */
    public int width;
    public int height;
}
