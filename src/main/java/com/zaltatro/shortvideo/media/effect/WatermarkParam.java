package com.zaltatro.shortvideo.media.effect;

/**
 * The watermark a WatermarkFilter hands to the engine: its image file and its id.
 */
public class WatermarkParam extends BaseParam {
    /**
     * Both fields start null until they are set.
     */
    public String path;
    public String id;

    public void copyValueFrom(WatermarkParam param) {
        super.copyValueFrom(param);
        path = param.path;
        id = param.id;
    }
}
