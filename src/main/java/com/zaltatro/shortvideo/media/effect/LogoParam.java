package com.zaltatro.shortvideo.media.effect;

/**
 * The logo watermark: the image's path and its id.
 */
public class LogoParam extends BaseParam {
    /**
     * Unlike most other params, this class has no copyValueFrom for path and id.
     */
    public String path = null;
    public String id = null;
}
