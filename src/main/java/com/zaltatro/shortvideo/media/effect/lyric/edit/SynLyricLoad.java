/*
 * Stateless helpers that build one lyric row's texture synchronously on the calling thread, which
 * must have a current GL context. A lookup binary-searches the node list for the node covering a
 * time, renders it with a font path or a paint, uploads it and returns it. The layout method then
 * combines the texture size, the style's config entry and the video ratios into row and curve
 * data. It writes that data into the caller's render info.
 */
package com.zaltatro.shortvideo.media.effect.lyric.edit;

import android.graphics.Paint;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.lyric.CoordInfo;
import com.zaltatro.shortvideo.media.effect.lyric.CurveType;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParamNode;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricTools;
import com.zaltatro.shortvideo.media.effect.lyric.LyricPositionRowInfo;
import com.zaltatro.shortvideo.media.effect.lyric.LyricRenderRowInfo;
import com.zaltatro.shortvideo.media.effect.lyric.RowInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.List;

public class SynLyricLoad {
    public final static String TAG = SynLyricLoad.class.getSimpleName();

    /**
     * Each call uploads a new texture that nothing here keeps or deletes, so the caller owns it;
     * returns null when no node covers pts.
     */
    public static LyricPositionRowInfo GetLyricPositionRowInfo(long pts, List<DynamicLyricParamNode> list, String fontPath) {
        int[] posArray = new int[1];
        // The one-element array carries the found index out of the search.
        if (true == commonBinarySearch(pts, posArray, list)) {
            LyricPositionRowInfo lyricPositionRowInfo = DynamicLyricTools.getLyricPositionRowInfo(list.get(posArray[0]), fontPath,
                    0xFFFFFFFF);
            lyricPositionRowInfo.mTextureInfo = new TextureInfo();
            OpenGlUtils.loadTexture(lyricPositionRowInfo.mBitmap, lyricPositionRowInfo.mTextureInfo);
            lyricPositionRowInfo.mBitmap = null;
            return lyricPositionRowInfo;
        }
        return null;
    }

    /**
     * Same as the font-path variant, but the text is drawn with the given paint.
     */
    public static LyricPositionRowInfo GetLyricPositionRowInfo(long pts, List<DynamicLyricParamNode> list, Paint paint) {
        int[] posArray = new int[1];
        if (true == commonBinarySearch(pts, posArray, list)) {
            LyricPositionRowInfo lyricPositionRowInfo = DynamicLyricTools.getLyricPositionRowInfo(list.get(posArray[0]), paint,
                    0xFFFFFFFF);
            lyricPositionRowInfo.mTextureInfo = new TextureInfo();
            OpenGlUtils.loadTexture(lyricPositionRowInfo.mBitmap, lyricPositionRowInfo.mTextureInfo);
            lyricPositionRowInfo.mBitmap = null;
            return lyricPositionRowInfo;
        }
        return null;
    }

    /**
     * lyricConfigStyle must be a valid index into LYRIC_CONFIG, and the row must already have a
     * texture. Coordinates come from the texture size and ratios, rows from the style's margins,
     * and curves from the row's duration. Effect timings are then computed over the adjusted rows.
     */
    public static void GetLyricRenderRowInfo(LyricPositionRowInfo lyricPositionRowInfo, LyricRenderRowInfo lyricRenderRowInfo,
                                             int lyricConfigStyle, int multiRowModel, int superVideoRatio, int videoRatio) {
        List<CurveType> curveTypeList = null;
        float imageWidth = (float) lyricPositionRowInfo.mTextureInfo.mTextureWidth;
        float imageHeight = (float) lyricPositionRowInfo.mTextureInfo.mTextureHeight;
        long startTime = lyricPositionRowInfo.mStartTime;
        long endTime = lyricPositionRowInfo.mEndTime;
        long totalTime = endTime - startTime;
        List<LyricPositionRowInfo.LyricPositionRowInfoInternal> lyricPositionRowInfoInternalList = lyricPositionRowInfo.mLyricPositionRowInfoInternalList;

        List<CoordInfo> coordInfoList = DynamicLyricTools.getCoordInfoList(superVideoRatio, videoRatio, imageWidth, imageHeight,
                lyricPositionRowInfoInternalList,
                DynamicLyricTools.LYRIC_CONFIG[lyricConfigStyle].maxRowWordCount,
                DynamicLyricTools.LYRIC_CONFIG[lyricConfigStyle].firstWordWidth);
        List<RowInfo> oriRowInfoList = DynamicLyricTools.getRowInfoList(coordInfoList,
                DynamicLyricTools.LYRIC_CONFIG[lyricConfigStyle].leftDiff,
                DynamicLyricTools.LYRIC_CONFIG[lyricConfigStyle].rightDiff,
                DynamicLyricTools.LYRIC_CONFIG[lyricConfigStyle].topDiff);
        DynamicLyricTools.adjustMultiLineMode(oriRowInfoList, multiRowModel);
        curveTypeList = DynamicLyricTools.getCurveTypeArray(totalTime, lyricConfigStyle,
                DynamicLyricTools.LYRIC_CONFIG[lyricConfigStyle].effectRefSmallTime,
                DynamicLyricTools.LYRIC_CONFIG[lyricConfigStyle].effectRefBigTime);
        // The style's per-character interval is applied only when a curve list exists; otherwise 0
        // is passed, for example when getCurveTypeArray returns null.
        long perCharSumotalTime = 0;
        if (null != curveTypeList) {
            perCharSumotalTime = DynamicLyricTools.LYRIC_CONFIG[lyricConfigStyle].sumIntervalTime;
        }
        DynamicLyricTools.calcTakeEffectTimeRowInfoList(oriRowInfoList, startTime, endTime, perCharSumotalTime, lyricConfigStyle);
        lyricRenderRowInfo.rowInfoList = oriRowInfoList;
        lyricRenderRowInfo.curveTypeList = curveTypeList;
        lyricRenderRowInfo.startTime = startTime;
        lyricRenderRowInfo.endTime = endTime;
        lyricRenderRowInfo.textureInfo = lyricPositionRowInfo.mTextureInfo;
    }

    /**
     * Same inclusive search as the cache loader, but it reports the index through posArray. An
     * empty list gives a high of -1, so it returns false at once.
     */
    private static boolean commonBinarySearch(long pts, int[] posArray, List<DynamicLyricParamNode> mDynamicLyricParamNodeList) {
        int mid;
        int low = 0;
        int high = mDynamicLyricParamNodeList.size() - 1;
        while (low <= high) {
            mid = (low + high) / 2;
            DynamicLyricParamNode node = mDynamicLyricParamNodeList.get(mid);
            if (node.startTime > pts) {
                high = mid-1;
            } else {
                if (node.endTime < pts) {
                    low = mid + 1;
                } else {
                    posArray[0] = mid;
                    return true;
                }
            }
        }
        return false;
    }
}
