package com.zaltatro.shortvideo.media.effect.lyric;

import com.zaltatro.shortvideo.media.common.TextureInfo;

import java.util.List;

/**
 * A lyric line ready to draw: its texture, its time span (ms), its rows and the curves that
 * animate it.
 */
public class LyricRenderRowInfo {
    public TextureInfo textureInfo;
    public long startTime;
    public long endTime;
    /**
     * Both lists are null until they are filled, with one RowInfo per row of the line.
     */
    public List<RowInfo> rowInfoList;
    public List<CurveType> curveTypeList;
}
