/*
 * Draws a lyric overlay onto video frames through one native filter instance. updateParam
 * validates a LyricParam and pushes its path and seven numeric values to the native filter.
 * processData renders only after init has created the filter and output texture and a parameter
 * set has been applied, passing the frame timestamp on each render. destroy releases the filter
 * and the texture.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class LyricFilter extends BaseFilter {
    private final String TAG = LyricFilter.class.getSimpleName();

    private int mLyricFilterID = 0;

    public LyricFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_LYRIC;
        mBaseParam = new LyricParam();
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    /**
     * Accepts a set only when it has a non-null path and no negative offset time, size, position
     * or background size; zero is allowed for every number.
     */
    private boolean checkParam(LyricParam lyricParam) {
        String lyricZip = lyricParam.path;

        if (null == lyricZip || "" == lyricZip
                || lyricParam.offsettime < 0
                || lyricParam.w < 0
                || lyricParam.h < 0
                || lyricParam.ox < 0
                || lyricParam.oy < 0
                || lyricParam.bgWidth < 0
                || lyricParam.bgHeight < 0) {
            return false;
        }

        return true;
    }

    @Override
    public void destroy() {
        if (!mIsInit) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " destroy begin");
        // A handle of 0 marks that no native filter exists.
        if (mLyricFilterID != 0) {
            mMediaEffectAPI.destroyFilter(mLyricFilterID);
            mLyricFilterID = 0;
        }

        if (mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }
        mIsInit = false;

        OpenGlUtils.checkGlError(TAG + " destroy end");
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        if (textureWidth <= 0 || textureHeight <= 0 || mediaEffectAPI == null) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " init begin");

        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffectAPI;
        mFilterInitParam.nTextureWidth = mTextureWidth;
        mFilterInitParam.nTextureHeight = mTextureHeight;

        // A new native filter has none of the earlier parameters, so a set applied before is sent
        // to it again. mParamIsSet is cleared first so that it ends true only if setFilterParam
        // succeeds on the new filter.
        mLyricFilterID = mMediaEffectAPI.createFilter(6, mFilterInitParam);
        if (mParamIsSet) {
            mParamIsSet = false;
            updateParam(mBaseParam);
        }
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D,
                mTextureWidth, mTextureHeight);
        mTextureDataOutput.data = null;
        mIsInit = true;

        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + mTextureWidth + " textureHeight=" + mTextureHeight
                + " mLyricFilterID=" + mLyricFilterID);
    }

    @Override
    public void processData(MediaData videoData) {
        if (!mIsInit || videoData == null || -1 == videoData.mTextureId) {
            return;
        }

        if (!mParamIsSet) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");
        // Only input slot 0 is filled, matching the count of 1 passed to renderFilter.
        mTextureDataInput[0].textureID = videoData.mTextureId;
        mTextureDataInput[0].data = null;
        mTextureDataOutput.data = null;
        mRenderParam.pts = videoData.mTimestampMs;

        int result = mMediaEffectAPI.renderFilter(mLyricFilterID, mTextureDataInput, 1, mTextureDataOutput, mRenderParam);
        // On failure the frame keeps its incoming texture; mTextureId1 is not touched on either
        // path.
        if (result != 0) {
            MediaEffectLog.e(TAG, "filterRender error filterID="+ mLyricFilterID + " result=" + result);
            return;
        }
        videoData.mTextureId = mTextureDataOutput.textureID;
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        if (baseParam != null) {
            ((LyricParam)mBaseParam).copyValueFrom((LyricParam)baseParam);
            if (!checkParam((LyricParam)mBaseParam)) {
                mParamIsSet = false;
            } else {
                LyricParam lyricParam = (LyricParam)mBaseParam;
                // Fixed layout sent to the native filter: the path goes in sPathArray[0], and
                // fValueArray[0] to [6] hold offsettime, w, h, ox, oy, bgWidth and bgHeight in
                // that order.
                mFilterParam.sPathArray[0] = lyricParam.path;
                mFilterParam.fValueArray[0] = lyricParam.offsettime;
                mFilterParam.fValueArray[1] = lyricParam.w;
                mFilterParam.fValueArray[2] = lyricParam.h;
                mFilterParam.fValueArray[3] = lyricParam.ox;
                mFilterParam.fValueArray[4] = lyricParam.oy;
                mFilterParam.fValueArray[5] = lyricParam.bgWidth;
                mFilterParam.fValueArray[6] = lyricParam.bgHeight;
                int result = mMediaEffectAPI.setFilterParam(mLyricFilterID, mFilterParam);
                // A failed call leaves mParamIsSet as it was. During init's re-apply that value is
                // false, so rendering stops until a later update succeeds.
                if (result != 0) {
                    MediaEffectLog.e(TAG, "setFilterParam error filterID="+ mLyricFilterID + " result=" + result);
                    return;
                }
                mParamIsSet = true;
            }
        }
    }
}
