package com.zaltatro.shortvideo.media.effect;

/**
 * The lyric band of the native engine: the lyric package, its time offset, the band's size and
 * offset, and the background size.
 */
public class LyricParam extends BaseParam {
    public String path = null;
    public int offsettime = 0;
    public int w = 0;
    public int h = 0;
    public int ox = 0;
    public int oy = 0;
    public int bgWidth = 0;
    public int bgHeight = 0;

    /**
     * Copies the base fields, then all eight of its own. A field added to this class must be added
     * here too, or copies will drop it.
     */
    public void copyValueFrom(LyricParam param) {
        super.copyValueFrom(param);
        path = param.path;
        offsettime = param.offsettime;
        w = param.w;
        h = param.h;
        ox = param.ox;
        oy = param.oy;
        bgWidth = param.bgWidth;
        bgHeight = param.bgHeight;
    }
}
