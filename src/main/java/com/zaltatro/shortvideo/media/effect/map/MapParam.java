package com.zaltatro.shortvideo.media.effect.map;

import android.graphics.Typeface;

import com.zaltatro.shortvideo.media.effect.BaseParam;

/**
 * The running-map overlay: its icons, the totals it shows (steps, distance, time, speed), the music
 * name, the font, the source it is hidden on and the time offset.
 */
public class MapParam extends BaseParam {
    /**
     * All fields start null, 0 or -1 until they are set.
     */
    public String mDurationTimeImgPath = null;
    public String mSpeedImgPath = null;
    public String mStepSpeedImgPath = null;
    public String mSpeedContent = null;
    public int mSumStep = 0;
    public float mSumDistance = 0;
    public float mSumVideoTime = 0;
    public long mSumStepTime = 0;
    public String[] mNoteImgPathArray = null;
    public String mMusicName = null;
    /**
     * -1 is the default.
     */
    public int mInvalidVideoIndex = -1;
    public Typeface mTypeface = null;
    public float mOffsetTimeMs = 0;

    public void copyValueFrom(MapParam param) {
        super.copyValueFrom(param);
        mDurationTimeImgPath = param.mDurationTimeImgPath;
        mSpeedImgPath = param.mSpeedImgPath;
        mStepSpeedImgPath = param.mStepSpeedImgPath;
        mSpeedContent = param.mSpeedContent;
        mSumStep = param.mSumStep;
        mSumDistance = param.mSumDistance;
        mSumVideoTime = param.mSumVideoTime;
        mSumStepTime = param.mSumStepTime;
        // The note array and the typeface are not copied, only referenced, so both params share
        // them.
        mNoteImgPathArray = param.mNoteImgPathArray;
        mMusicName = param.mMusicName;
        mInvalidVideoIndex = param.mInvalidVideoIndex;
        mTypeface = param.mTypeface;
        mOffsetTimeMs = param.mOffsetTimeMs;
    }
}
