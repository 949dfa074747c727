/*
 * Applies an animated picture effect chosen per source clip, driven by how long the current clip
 * has been playing. updateParam supplies one entry per source index with an effect type from 0 to
 * 11, a speed from 0 to 2 and a duration. processData takes the entry at the frame's mSourceIndex
 * and sends types 0 to 7 to one engine filter and types 8 to 11, rebased to 0 to 3, to a second.
 * The clip's start time is the first timestamp seen after the source index changes, and the
 * progress sent to the engine is clamped at 1.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

/**
 *  Unity图片动态效果滤镜
 */
public class UnityPictureDynamicFilter extends BaseFilter {
    private final String TAG = UnityPictureDynamicFilter.class.getSimpleName();


    // type 0-7 使用 mPictureDynamic8，type 8-11 使用 mPictureDynamic4（参数为 0-3）
    private int mPictureDynamic8;
    private int mPictureDynamic4;

    // 当前第几个sourceIndex
    private int mCurrentSourceIndex;

    // 开始时间戳
    private long mStartPts;

    /**
     * Handles of 0 mean no engine filter exists yet; -1 for both the index and the start pts means
     * no clip has started.
     */
    public UnityPictureDynamicFilter() {
        super();
        mFilterType = FilterCommon.FILTER_TYPE_UNITY_PICTURE_DYNAMIC;
        mPictureDynamic8 = 0;
        mPictureDynamic4 = 0;
        mCurrentSourceIndex = -1;
        mStartPts = -1;

        mBaseParam = new UnityPictureDynamicParam();
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");
        // Each handle is released only when non-zero and then reset to 0, so calling destroy twice
        // does no harm.
        if (0 != mPictureDynamic8) {
            mMediaEffectAPI.destroyFilter(mPictureDynamic8);
            mPictureDynamic8 = 0;
        }
        if (0 != mPictureDynamic4) {
            mMediaEffectAPI.destroyFilter(mPictureDynamic4);
            mPictureDynamic4 = 0;
        }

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
        // Bad sizes or a null engine return silently, leaving the filter uninitialised and
        // processData a pass-through.
        if (textureWidth > 0 && textureHeight > 0 && null != mediaEffectAPI) {
            OpenGlUtils.checkGlError(TAG + " init begin");
            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;
            mMediaEffectAPI = mediaEffectAPI;

            mFilterInitParam.nTextureWidth = textureWidth;
            mFilterInitParam.nTextureHeight = textureHeight;

            // Both filters are created up front, whatever types the params later use.
            mPictureDynamic8 = mMediaEffectAPI.createFilter(18, mFilterInitParam);
            mPictureDynamic4 = mMediaEffectAPI.createFilter(19, mFilterInitParam);

           	// 重置输入纹理
        	mTextureDataInput[0].textureID = -1;
        	mTextureDataInput[0].data = null;
        	mTextureDataInput[1].textureID = -1;
        	mTextureDataInput[1].data = null;

        	// 创建输出纹理
    		mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        	mTextureDataOutput.data = null;

            mIsInit = true;
            OpenGlUtils.checkGlError(TAG + " init end");
            MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight
                    + " mPictureDynamic8=" + mPictureDynamic8 + " mPictureDynamic4=" + mPictureDynamic4);
        }		
    }

    @Override
    public void processData(MediaData mediaData) {
    	// Frames before init or without a texture pass through unchanged.
    	if (!mIsInit || null == mediaData || -1 == mediaData.mTextureId) {
    		return;
    	}

        // Nothing is drawn until updateParam has run at least once.
        if (!mParamIsSet) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");

        // 设置输入纹理
        mTextureDataInput[0].textureID = mediaData.mTextureId;
        mTextureDataInput[0].data = null;

        // 设置输出纹理data
        mTextureDataOutput.data = null;

        mRenderParam.pts = mediaData.mTimestampMs;

        UnityPictureDynamicParam unityPictureDynamicParam = (UnityPictureDynamicParam) mBaseParam;
        // sourceIndex是否有效
        int totalSourceIndex = unityPictureDynamicParam.mUnityPictureDynamicInternalParamList.size();
        int sourceIndex = mediaData.mSourceIndex;
        // The frame's source index picks the list entry directly, so entries must be ordered by
        // source index; an out-of-range index or a negative timestamp skips rendering but still
        // reaches the final GL check.
        if (sourceIndex >= 0 && sourceIndex < totalSourceIndex && mediaData.mTimestampMs >= 0) {
            UnityPictureDynamicParam.UnityPictureDynamicInternalParam param = unityPictureDynamicParam.mUnityPictureDynamicInternalParamList.get(sourceIndex);

            int filterType = param.type;
            int playType = param.speed;
            long duration = param.duration;
            // An invalid entry returns before the clock update, so the previously tracked source
            // index stays current.
            if (filterType < 0 || filterType > 11
                    || playType < 0 || playType > 2 || duration <= 0) {
                return;
            }

            // A new source index restarts the clock: if source 2 first arrives at 4000 ms, that
            // frame has progress 0. Going back to an earlier source also restarts it, since only
            // the last index is kept.
            if (mCurrentSourceIndex != mediaData.mSourceIndex) {
                mCurrentSourceIndex = mediaData.mSourceIndex;
                mStartPts = mediaData.mTimestampMs;
            }

            // Types 8 to 11 go to the second filter, shifted down to 0 to 3, so type 10 sends 2.
            int filterID = mPictureDynamic8;
            // Used only in error log messages.
            int createType = 18;
            mFilterParam.fValueArray[0] = filterType;
            if (filterType >= 8) {
                filterID = mPictureDynamic4;
                createType = 19;
                mFilterParam.fValueArray[0] = filterType - 8;
            }
            mFilterParam.fValueArray[1] = playType;
            // Elapsed time over duration, which must be in the same unit as mTimestampMs: start
            // 4000, frame 4500 and duration 1000 give 0.5, and values from 5000 on are clamped to
            // 1.0. A timestamp before the start gives a negative value that is not clamped.
            float dTimes = (float)(mediaData.mTimestampMs - mStartPts) / duration ;
            mFilterParam.fValueArray[2] = dTimes;
            if (dTimes > 1) {
                mFilterParam.fValueArray[2] = 1.0f;
            }
            // A failed set or render returns without replacing the frame texture.
            int retVal = mMediaEffectAPI.setFilterParam(filterID, mFilterParam);
            if (0 != retVal) {
                MediaEffectLog.e(TAG, "setFilterParam error filterID=" + filterID + " filterType=" + createType + " result=" + retVal);
                return;
            }

            retVal = mMediaEffectAPI.renderFilter(filterID, mTextureDataInput, 1,
                    mTextureDataOutput, mRenderParam);
            if (0 != retVal) {
                MediaEffectLog.e(TAG, "renderFilter error filterID=" + filterID + " filterType=" + createType + " result=" + retVal);
                return;
            }

            // Later filters receive this object's output texture, which is reused on every frame.
            mediaData.mTextureId = mTextureDataOutput.textureID;
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        // A null argument is ignored; values are copied into the filter's own param object through
        // copyValueFrom.
        if (null != baseParam) {
            ((UnityPictureDynamicParam) mBaseParam).copyValueFrom((UnityPictureDynamicParam) baseParam);
            mParamIsSet = true;
        }
    }
}
