package com.zaltatro.shortvideo.media.effect;

/**
 * The colour filter (lookup table): two lookup images with their strengths, and where the slide
 * between them stands.
 */
public class LookupParam extends BaseParam {
    public String path = null;
    public float range = 0;
    public String path1 = null;
    public float range1 = 0;
    public float slideValue = 0;

    /**
     * Copies every field after the base ones. A field added to this class must also be added here,
     * or copies will drop it.
     */
    public void copyValueFrom(LookupParam param) {
        super.copyValueFrom(param);
        path = param.path;
        range = param.range;
        path1 = param.path1;
        range1 = param.range1;
        slideValue = param.slideValue;
    }
}
