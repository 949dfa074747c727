package com.zaltatro.modulesv.syvenor.map;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.zaltatro.modulesv.syvenor.entity.map.KgMapParam;
import com.zaltatro.shortvideo.media.effect.map.MapParam;

import java.io.File;

/**
 * Turns the editor's running-map settings (KgMapParam, as parcelled between screens) into the map
 * filter's MapParam: the same values, with the font file loaded as a Typeface.
 */
public class MapParamConverter {

    /** Null for a null param; a font path that is empty or names no file gives no typeface. */
    public static MapParam convertToMapParam(KgMapParam kgMapParam) {
        if (kgMapParam == null) {
            return null;
        }
        MapParam param = new MapParam();
        // A field-for-field copy; mNoteImgPathArray is the same array, not a copy, so a change to
        // one shows in both.
        param.mSurfaceWidth = kgMapParam.mSurfaceWidth;
        param.mSurfaceHeight = kgMapParam.mSurfaceHeight;
        param.mDurationTimeImgPath = kgMapParam.mDurationTimeImgPath;
        param.mSpeedImgPath = kgMapParam.mSpeedImgPath;
        param.mStepSpeedImgPath = kgMapParam.mStepSpeedImgPath;
        param.mSpeedContent = kgMapParam.mSpeedContent;
        param.mSumStep = kgMapParam.mSumStep;
        param.mSumDistance = kgMapParam.mSumDistance;
        param.mSumVideoTime = kgMapParam.mSumVideoTime;
        param.mSumStepTime = kgMapParam.mSumStepTime;
        param.mNoteImgPathArray = kgMapParam.mNoteImgPathArray;
        param.mMusicName = kgMapParam.mMusicName;
        param.mInvalidVideoIndex = kgMapParam.mInvalidVideoIndex;
        param.mOffsetTimeMs = kgMapParam.mOffsetTimeMs;
        String fontPath = kgMapParam.mTypefacePath;
        // Checked first, because createFromFile fails on a missing file; without a file, mTypeface
        // keeps MapParam's default.
        if (!TextUtils.isEmpty(fontPath) && new File(fontPath).isFile()) {
            param.mTypeface = Typeface.createFromFile(fontPath);
        }
        return param;
    }
}
