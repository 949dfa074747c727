package com.zaltatro.shortvideo.media.effect;

/**
 * The sharpen effect: its strength (above 1 to take effect) and the surface it renders to.
 */
public class SharpenParam extends BaseParam {
    /**
     * The default of 0 leaves sharpening off, since the strength has to be above 1. The surface
     * size is 0 until it is set.
     */
    public float intensity = 0;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    public void copyValueFrom(SharpenParam param) {
        super.copyValueFrom(param);
        intensity = param.intensity;
        surfaceWidth = param.surfaceWidth;
        surfaceHeight = param.surfaceHeight;
    }
}
