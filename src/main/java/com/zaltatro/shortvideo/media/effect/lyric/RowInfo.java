package com.zaltatro.shortvideo.media.effect.lyric;

import java.util.ArrayList;
import java.util.List;

/**
 * One lyric row on screen: its index and the pieces it is drawn in.
 */
public class RowInfo {
    public int mRowIndex;
    /**
     * The list starts empty rather than null.
     */
    public List<CoordInfo> mCoordInfoList = new ArrayList<>();
}
