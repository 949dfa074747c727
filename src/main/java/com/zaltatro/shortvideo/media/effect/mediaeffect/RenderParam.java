package com.zaltatro.shortvideo.media.effect.mediaeffect;

/**
 * Per-frame input of the native effect engine's render call: the frame's timestamp.
 */
public class RenderParam {
    /**
     * Timestamp of the frame being rendered, passed on each render call.
     */
    public long pts;
}
