/*
 * Applies at most one time-ranged effect to each frame by handing the frame texture to a native
 * effect engine through MediaEffectAPI. init creates six engine filters and an output texture.
 * updateParam stores a list of entries, each with a time range and a slot index, and marks the
 * params as set. processData finds the first entry whose range contains the frame timestamp,
 * renders that slot into the output texture, and on success points the frame at that texture.
 * processData does nothing until both init and updateParam have run.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class UnityTimeEffectFilter extends BaseFilter {
    private final String TAG = UnityTimeEffectFilter.class.getSimpleName();

    //Unity time effect filter handles
    private int[] mTimeFiltersID = new int[6];

    public UnityTimeEffectFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_UNITY_TIMEEFFECT;
        mBaseParam = new UnityTimeEffectParam();
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");
        //destroy filter
        int i = 0;
        for (; i < mTimeFiltersID.length; i++) {
            if (mTimeFiltersID[i] != 0) {
                mMediaEffectAPI.destroyFilter(mTimeFiltersID[i]);
            }
        }
        //delete texture
        if (mTextureDataOutput.textureID != -1) {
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
        // Invalid arguments leave mIsInit false, so processData keeps returning early.
        if (textureWidth <= 0 || textureHeight <= 0 || mediaEffectAPI == null) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " init begin");
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffectAPI;
        mFilterInitParam.nTextureWidth = textureWidth;
        mFilterInitParam.nTextureHeight = textureHeight;
        //create filter
        mTimeFiltersID[0] = mMediaEffectAPI.createFilter(0, mFilterInitParam);
        mTimeFiltersID[1] = mMediaEffectAPI.createFilter(1, mFilterInitParam);
        mTimeFiltersID[2] = mMediaEffectAPI.createFilter(4, mFilterInitParam);
        mTimeFiltersID[3] = mMediaEffectAPI.createFilter(2, mFilterInitParam);
        mTimeFiltersID[4] = mMediaEffectAPI.createFilter(3, mFilterInitParam);
        mTimeFiltersID[5] = mMediaEffectAPI.createFilter(5, mFilterInitParam);
        //create texture data
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;
        // One output texture is reused for every frame. After a successful render, mediaData
        // refers to this filter-owned texture, which the next render overwrites.
        mTextureDataOutput.textureID =
                OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput.data = null;
        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight
                + " mTimeFiltersID[0]=" + mTimeFiltersID[0] + " mTimeFiltersID[1]=" + mTimeFiltersID[1]
                + " mTimeFiltersID[2]=" + mTimeFiltersID[2] + " mTimeFiltersID[3]=" + mTimeFiltersID[3]
                + " mTimeFiltersID[4]=" + mTimeFiltersID[4] + " mTimeFiltersID[5]=" + mTimeFiltersID[5]);
    }

    @Override
    public void processData(MediaData mediaData) {
        // A texture id of -1 means the frame has nothing to filter, so it passes through
        // unchanged.
        if (!mIsInit || mediaData == null
                || -1 == mediaData.mTextureId) {
            return;
        }
        if (!mParamIsSet) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");
        mTextureDataInput[0].textureID = mediaData.mTextureId;
        mTextureDataInput[0].data = null;
        mTextureDataOutput.data = null;
        // The engine receives the frame timestamp with each render call.
        mRenderParam.pts = mediaData.mTimestampMs;
        UnityTimeEffectParam unityTimeEffectParam = ((UnityTimeEffectParam) mBaseParam);
        int nCount = unityTimeEffectParam.mUnityTimeEffectInternalParams.size();
        // Entries are checked in list order, and the loop stops at the first match even if its
        // filterType is out of range or rendering fails. Example: entries [100,200] type 1 and
        // [-1,-1] type 3. At 150 ms only slot 1 renders; at 300 ms the first entry misses and the
        // second renders slot 3.
        for (int i=0; i < nCount; ++i) {
            UnityTimeEffectParam.UnityTimeEffectInternalParam effectInternalParam = unityTimeEffectParam.mUnityTimeEffectInternalParams.get(i);
            final float startTime = effectInternalParam.startTime;
            final float endTime = effectInternalParam.endTime;
            final int filterType = effectInternalParam.filterType;
            // a start and end time of -1 means the effect applies to the whole timeline
            if ((mediaData.mTimestampMs >= startTime && mediaData.mTimestampMs <= endTime)
                    || (-1.0F == startTime
                    && -1.0F == endTime)) {
                // A matched entry with filterType outside 0..5 consumes the match without
                // rendering, which also keeps the array index in bounds.
                if (filterType >= 0 && filterType <= 5) {
                    int result =
                            mMediaEffectAPI.renderFilter(mTimeFiltersID[filterType], mTextureDataInput, 1, mTextureDataOutput,
                                    mRenderParam);
                    // On a nonzero result mTextureId is left as it was, so the frame continues
                    // unfiltered.
                    if (result != 0) {
                        MediaEffectLog.e(TAG, "renderFilter error mTimeFiltersID[filterType]=" + mTimeFiltersID[filterType]
                                + " filterType=" + filterType + " result="
                                + result);
                    } else {
                        mediaData.mTextureId = mTextureDataOutput.textureID;
                    }

                }
                break;
            }
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam param) {
        // A null param leaves both the stored entries and mParamIsSet unchanged.
        if (param != null) {
            ((UnityTimeEffectParam) mBaseParam).copyValueFrom((UnityTimeEffectParam) param);
            mParamIsSet = true;
        }
    }
}
