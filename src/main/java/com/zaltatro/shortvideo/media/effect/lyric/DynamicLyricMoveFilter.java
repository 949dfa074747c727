/*
 * Draws the lyric characters active at a frame's time onto a copy of that frame through a native
 * effect filter. init only stores the effect API. updateParam copies and validates the parameters
 * and, when the surface size changes, recreates the native filter and an output texture of that
 * size. processData shifts the frame time by the lyric offset, asks the LyricLoad for the rows to
 * show, copies the frame into the output texture and calls renderOneRowLyric, which sets
 * per-character coordinates and draws each character in turn. The frame's texture id switches to
 * the output texture only when every draw succeeds.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.util.List;

public class DynamicLyricMoveFilter extends BaseFilter {

    private final String TAG = DynamicLyricMoveFilter.class.getSimpleName();

    /**
     * Native filter handle; 0 means none exists.
     */
    private int mDynamicLyricFilterID = 0;

    private MediaEffectContext mMediaEffectContext = null;
    private LyricLoad mLyricLoad = null;

    /**
     * Size the native filter and output texture were built for. It stays 0 until updateParam sees
     * a valid size, so the first valid call always builds them.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * 构造函数
     */
    public DynamicLyricMoveFilter(MediaEffectContext mec, LyricLoad lyricLoad) {
        mFilterType = FilterCommon.FILTER_TYPE_DYNAMIC_MOVE_LYRIC;
        mBaseParam = new DynamicLyricParam();

        mMediaEffectContext = mec;
        mLyricLoad = lyricLoad;
        // -1 marks that no output texture exists, which destroy and updateParam check before
        // deleting.
        mTextureDataOutput.textureID = -1;
    }

    /**
     * 校验参数
     */
    private boolean checkParam(final DynamicLyricParam dynamicLyricParam) {
        // do-while(false) acts as a breakable block, and any break falls through to false. The
        // offset must be zero or more and both surface sides must be positive.
        do {
            if (dynamicLyricParam.mLyricOffsetPts < 0) {
                break;
            }

            if (dynamicLyricParam.mSurfaceWidth <= 0 || dynamicLyricParam.mSurfaceHeight <= 0) {
                break;
            }

            return true;
        } while (false);

        return false;
    }

    /**
     * 渲染一行歌词
     */
    private boolean renderOneRowLyric(long pts, List<RowInfo> rowInfoList, List<CurveType> curveTypeList,
                                      float lyricDurationTime, int textureId, int lyricMode) {
        int rowSize = rowInfoList.size();
        // progress value is kept across characters when no curve phase applies
        float time = -1;

        // 遍历每一行
        for (int i = 0; i < rowSize; i++) {
            List<CoordInfo> coordInfoList = rowInfoList.get(i).mCoordInfoList;
            // 遍历每一个字
            for (int j = 0; j < coordInfoList.size(); j++) {
                CoordInfo coordInfo = coordInfoList.get(j);
                // Characters outside their own start-to-end window are skipped; both bounds are
                // inclusive.
                if (pts < coordInfo.mStartTime || pts > coordInfo.mEndTime) {
                    continue;
                }

                float curTime = pts - coordInfo.mStartTime;
                // status stays -1 outside the curve phases, while 3 marks the enter phase and 4
                // the out phase; curveDeal receives it together with the progress value.
                int status = -1;
                // Slot 0 is 1 except in the out phase, where it falls from 1 to 0.
                mFilterParam.fValueArray[0] = 1.0f;
                if (null != curveTypeList) {
                    // Two curves give only an enter phase and three give enter and out phases;
                    // other counts or a null list leave status at -1.
                    if (2 == curveTypeList.size()) {
                        long enterTime = DynamicLyricTools.LYRIC_CONFIG[lyricMode].enterTime;

                        if (curTime <= enterTime) {
                            status = 3;
                            // This is progress through the enter phase: for example, 150 ms into a
                            // 300 ms enterTime gives 0.5.
                            time = curTime / enterTime;
                        }
                    } else if (3 == curveTypeList.size()) {
                        long enterTime = DynamicLyricTools.LYRIC_CONFIG[lyricMode].enterTime;
                        long outTime = DynamicLyricTools.LYRIC_CONFIG[lyricMode].outTime;
                        if (curTime <= enterTime) {
                            status = 3;
                            time = curTime / enterTime;
                        } else if (curTime > (lyricDurationTime - outTime)) {
                            status = 4;
                            // Example: durationTime 4000, outTime 500 and curTime 3750 give (3750
                            // - 3500) / 500 = 0.5, and slot 0 becomes 0.5. durationTime spans the
                            // whole row info, while curTime counts from this character's own
                            // start.
                            time = (curTime - (lyricDurationTime - outTime)) / outTime;
                            mFilterParam.fValueArray[0] = 1.0f - time;
                        }
                    }
                }

                coordInfo = DynamicLyricTools.curveDeal(coordInfo, j, coordInfoList.size(), curveTypeList, time, status, lyricMode);

                // Slots 1 to 4 carry the vertex edges and slots 5 to 8 the texture edges, as
                // returned by curveDeal.
                mFilterParam.fValueArray[1] = coordInfo.mVertexCoordLeft;
                mFilterParam.fValueArray[2] = coordInfo.mVertexCoordRight;
                mFilterParam.fValueArray[3] = coordInfo.mVertexCoordTop;
                mFilterParam.fValueArray[4] = coordInfo.mVertexCoordDown;

                mFilterParam.fValueArray[5] = coordInfo.mTextureCoordLeft;
                mFilterParam.fValueArray[6] = coordInfo.mTextureCoordRight;
                mFilterParam.fValueArray[7] = coordInfo.mTextureCoordTop;
                mFilterParam.fValueArray[8] = coordInfo.mTextureCoordDown;

                int result = mMediaEffectAPI.setFilterParam(mDynamicLyricFilterID, mFilterParam);
                if (result != 0) {
                    MediaEffectLog.e(TAG, "setFilterParam error filterID=" + mDynamicLyricFilterID + " result=" + result);
                    return false;
                }

                TextureData textureDataInput = mTextureDataInput[0];
                textureDataInput.textureID = textureId;
                textureDataInput.data = null;
                mTextureDataOutput.data = null;
                mRenderParam.pts = pts;
                // Each character is drawn into the same output texture in turn. A failed set or
                // render returns false at once, and characters drawn before it stay drawn.
                result = mMediaEffectAPI.renderFilter(mDynamicLyricFilterID, mTextureDataInput, 1, mTextureDataOutput, mRenderParam);
                if (result != 0) {
                    MediaEffectLog.e(TAG, "filterRender error filterID=" + mDynamicLyricFilterID + " result=" + result);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 销毁
     */
    @Override public void destroy() {
        if (!mIsInit) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " destroy begin");

        // 销毁滤镜ID
        if (mDynamicLyricFilterID != 0) {
            mMediaEffectAPI.destroyFilter(mDynamicLyricFilterID);
            mDynamicLyricFilterID = 0;
        }
        if (mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        // A zero size makes the next valid updateParam rebuild the filter and texture, and
        // clearing the flags stops processData until then.
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mParamIsSet = false;
        mIsInit = false;

        OpenGlUtils.checkGlError(TAG + " destroy end");
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    /**
     * 初始化滤镜
     */
    @Override
    public void init(int surfaceWidth, int surfaceHeight, MediaEffectAPI mediaEffect) {
        if (mediaEffect == null) {
            return;
        }

        // The size arguments are unused here; updateParam sizes the filter and texture and needs
        // this API to be set before it rebuilds them.
        mMediaEffectAPI = mediaEffect;
        mIsInit = true;
    }

    /**
     * 实现具体的AV数据处理
     */
    @Override
    public void processData(MediaData mediaData) {
        if (!mIsInit) {
            return;
        }

        if (mediaData == null || -1 == mediaData.mTextureId) {
            return;
        }

        if (false == mParamIsSet) {
            return;
        }

        if (null == mLyricLoad) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");

        int lyricMode = ((DynamicLyricParam)mBaseParam).mLyricShowMode;
        long lyricOffsetPts = ((DynamicLyricParam)mBaseParam).mLyricOffsetPts;
        // Lyric time is the frame time plus the offset: for example, a frame at 10000 ms with an
        // offset of 500 looks up lyrics at 10500.
        long pts = mediaData.mTimestampMs + lyricOffsetPts;
        LyricRenderRowInfo lyricRenderRowInfo = mLyricLoad.GetLyricRenderRowInfo(pts);
        if (null != lyricRenderRowInfo) {
            List<RowInfo> rowInfoList = lyricRenderRowInfo.rowInfoList;
            List<CurveType> curveTypeList = lyricRenderRowInfo.curveTypeList;
            float durationTime = lyricRenderRowInfo.endTime - lyricRenderRowInfo.startTime;
            TextureInfo textureInfo = lyricRenderRowInfo.textureInfo;
            if (null != rowInfoList && rowInfoList.size() > 0) {
                // The frame is copied first so the characters are drawn over it. The copy covers
                // mSurfaceWidth by mSurfaceHeight from updateParam, not the MediaData size.
                mMediaEffectContext.copyTexture(mediaData.mTextureId, mTextureDataOutput.textureID, 0, 0, mSurfaceWidth, mSurfaceHeight, OpenGlUtils.VERTEXCOORD_BUFFER);

                boolean result = renderOneRowLyric(pts, rowInfoList, curveTypeList, durationTime, textureInfo.mTextureID, lyricMode);
                if (true == result) {
                    // On failure the frame keeps its original texture id.
                    mediaData.mTextureId = mTextureDataOutput.textureID;
                }
            }
        }

        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    /**
     * 更新动态歌词参数
     */
    @Override
    public void updateParam(BaseParam param) {
        if (param == null) {
            return;
        }

        ((DynamicLyricParam)mBaseParam).copyValueFrom((DynamicLyricParam)param);

        // Values are copied before validation, so invalid ones are still stored, but mParamIsSet
        // goes false and processData skips frames.
        if (!checkParam((DynamicLyricParam)mBaseParam)) {
            mParamIsSet = false;
            return;
        }

        // With an unchanged size only the values change, and the existing filter and texture are
        // reused.
        if (mSurfaceWidth != ((DynamicLyricParam)mBaseParam).mSurfaceWidth ||
                mSurfaceHeight != ((DynamicLyricParam)mBaseParam).mSurfaceHeight) {
            mSurfaceWidth = ((DynamicLyricParam)mBaseParam).mSurfaceWidth;
            mSurfaceHeight = ((DynamicLyricParam)mBaseParam).mSurfaceHeight;

            OpenGlUtils.checkGlError(TAG + "updateParam begin");
            // The old filter and texture are released before new ones of the new size are created,
            // and both input slots are cleared.
            if (mDynamicLyricFilterID != 0) {
                mMediaEffectAPI.destroyFilter(mDynamicLyricFilterID);
                mDynamicLyricFilterID = 0;
            }
            if (mTextureDataOutput.textureID != -1) {
                OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
                mTextureDataOutput.textureID = -1;
            }

            mFilterInitParam.nTextureWidth = mSurfaceWidth;
            mFilterInitParam.nTextureHeight = mSurfaceHeight;
            mDynamicLyricFilterID = mMediaEffectAPI.createFilter(24, mFilterInitParam);
            mTextureDataInput[0].textureID = -1;
            mTextureDataInput[0].data = null;
            mTextureDataInput[1].textureID = -1;
            mTextureDataInput[1].data = null;
            mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mSurfaceWidth, mSurfaceHeight);
            mTextureDataOutput.data = null;

            OpenGlUtils.checkGlError(TAG + "updateParam end");
            MediaEffectLog.i(TAG, "updateParam mSurfaceWidth=" + mSurfaceWidth + " mSurfaceHeight=" + mSurfaceHeight +
                    " mDynamicLyricFilterID=" + mDynamicLyricFilterID);
        }

        mParamIsSet = true;
    }
}
