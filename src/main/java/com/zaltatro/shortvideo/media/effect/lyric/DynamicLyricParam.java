package com.zaltatro.shortvideo.media.effect.lyric;

import com.zaltatro.shortvideo.media.effect.BaseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The animated lyric: its show mode (0..6 pick the lyric filter), whether it shows, how far the
 * lyric is shifted against the video (milliseconds), the resource folders and pictures it draws
 * with, its font, line layout and frame rate.
 */
public class DynamicLyricParam extends BaseParam {
    /**
     * -1 is the default, which is outside the 0..6 range that picks a filter.
     */
    public int mLyricShowMode = -1;
    public boolean mLyricIsShow = false;
    public long mLyricOffsetPts = 0;
    public List<String> mFilePathList = null;
    public String mTypefaceFilePath = null;
    public int mMultiLineMode = 0;
    /**
     * The default is DynamicLyricTools.INVALID_VALUE until a count is set.
     */
    public long mTaxRowWordCount = DynamicLyricTools.INVALID_VALUE;
    public int mFrameRate = 0;

    public void copyValueFrom(DynamicLyricParam param) {
        super.copyValueFrom(param);
        mLyricShowMode = param.mLyricShowMode;
        mLyricIsShow = param.mLyricIsShow;
        mLyricOffsetPts = param.mLyricOffsetPts;
        // The path list is copied into a new list, so adding or removing paths on one side leaves
        // the other unchanged. A null list stays null.
        mFilePathList = param.mFilePathList == null ? null : new ArrayList<>(param.mFilePathList);
        mTypefaceFilePath = param.mTypefaceFilePath;
        mMultiLineMode = param.mMultiLineMode;
        mTaxRowWordCount = param.mTaxRowWordCount;
        mFrameRate = param.mFrameRate;
    }
}
