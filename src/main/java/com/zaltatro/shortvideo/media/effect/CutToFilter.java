/*
 * Renders a transition between two input textures through a filter created on the shared
 * MediaEffectAPI. init creates the filter and an output texture. updateParam copies a CutToParam
 * and enables processing. For each configured time window that contains the frame's timestamp,
 * processData sets the effect type and progress, renders both inputs into the output texture and
 * points mediaData.mTextureId at that output. destroy frees the filter and texture, so init must
 * come before processData, and updateParam must also be called before any rendering takes place.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.FilterInitParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class CutToFilter extends BaseFilter {
    private final String TAG = CutToFilter.class.getSimpleName();
    /**
     * Zero means no filter exists; destroy checks this before freeing it and resets it afterwards.
     */
    private int mCutToFilterID = 0; // 转场特效渲染器ID

    public CutToFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_CUTTO;
        mBaseParam = new CutToParam();
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");

        if (0 != mCutToFilterID) {
            MediaEffectAPI openGlAPI = mMediaEffectAPI;
            openGlAPI.destroyFilter(mCutToFilterID);
            mCutToFilterID = 0;
        }

        // A value of -1 marks that no output texture exists, and resetting it stops a second
        // destroy from deleting the texture again.
        if (-1 != mTextureDataOutput.textureID) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        mIsInit = false;

        OpenGlUtils.checkGlError(TAG + " destroy end");
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        // On bad sizes or a null API, mIsInit stays false, so processData returns at once.
        if (textureWidth <= 0 || textureHeight <= 0 || mediaEffectAPI == null) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " init begin");

        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffectAPI;
        // 初始化滤镜
        mFilterInitParam.nTextureWidth = textureWidth;
        mFilterInitParam.nTextureHeight = textureHeight;
        mCutToFilterID = mMediaEffectAPI.createFilter(mFilterType, mFilterInitParam);

        // The inputs hold -1 placeholders until processData fills them from each frame.
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        // This filter owns the output texture, which is sized to the texture dimensions and
        // deleted in destroy.
        mTextureDataOutput.textureID = OpenGlUtils.createTexture(
                GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput.data = null;

        mIsInit = true;

        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight
                + " mCutToFilterID=" + mCutToFilterID);
    }

    @Override
    public void processData(MediaData mediaData) {
        // Both source textures must be present; -1 on either means there is nothing to blend.
        if (!mIsInit || mediaData == null || -1 == mediaData.mTextureId || -1 == mediaData.mTextureId1) {
            return;
        }

        // Until updateParam has run, there are no windows to apply.
        if (!mParamIsSet) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");

        mTextureDataInput[0].textureID = mediaData.mTextureId;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = mediaData.mTextureId1;
        mTextureDataInput[1].data = null;
        mTextureDataOutput.data = null;
        // The render param takes milliseconds, while the windows below are compared in seconds.
        mRenderParam.pts = mediaData.mTimestampMs;

        CutToParam cutToParam = (CutToParam) mBaseParam;
        int cutToInternalParamSize = cutToParam.mCutToInternalParams.size();
        for (int i = 0; i < cutToInternalParamSize; i++) {
            CutToParam.CutToInternalParam cutToInternalParam = cutToParam.mCutToInternalParams.get(i);
            float startTime = cutToInternalParam.startTime;
            float endTime = cutToInternalParam.endTime;
            // For example, 1500 ms becomes 1.5 s.
            float pts = mediaData.mTimestampMs / 1000.0f;
            if (pts >= startTime && pts <= endTime) {
                mFilterParam.fValueArray[0] = cutToInternalParam.filterType;
                // Progress runs from 0 to 1 across the window, so start 1.0, end 3.0 and pts 1.5
                // give 0.25.
                mFilterParam.fValueArray[1] = (pts - startTime) / (endTime - startTime);
                MediaEffectLog.i(TAG, "processData mFilterParam.fValueArray[1]=" + mFilterParam.fValueArray[1] +
                        " pts=" + pts + " startTime=" + startTime + " startTime=" + startTime);
                int setParam = mMediaEffectAPI.setFilterParam(mCutToFilterID, mFilterParam);
                // On failure the loop stops, and mTextureId keeps whatever value it had before
                // this window.
                if (0 != setParam) {
                    MediaEffectLog.e(TAG, "setFilterParam error mCutToFilterID=" + mCutToFilterID + " result=" + setParam);
                    break;
                }

                int renderResult = mMediaEffectAPI.renderFilter(mCutToFilterID, mTextureDataInput, 2,
                        mTextureDataOutput, mRenderParam);
                if (0 != renderResult) {
                    MediaEffectLog.e(TAG, "renderFilter error mCutToFilterID=" + mCutToFilterID + " result=" + renderResult);
                    break;
                }

                // The inputs are not refreshed inside the loop, so overlapping windows each render
                // from the original textures, and the last matching window's output is what
                // remains.
                mediaData.mTextureId = mTextureDataOutput.textureID;
            }
        }

        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        // A null value is ignored, and the values are copied into this filter's own CutToParam
        // instead of keeping the caller's object.
        if (null != baseParam) {
            ((CutToParam) mBaseParam).copyValueFrom((CutToParam) baseParam);
            mParamIsSet = true;
        }
    }
}
