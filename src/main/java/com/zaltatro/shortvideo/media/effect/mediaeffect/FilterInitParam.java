package com.zaltatro.shortvideo.media.effect.mediaeffect;

/**
 * What the native effect engine needs to create a filter: the size of the textures it will render.
 */
public class FilterInitParam {
    /**
     * Size of the textures the filter will be created to render.
     */
    public int nTextureWidth;
    public int nTextureHeight;
}
