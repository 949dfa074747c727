/*
 * Applies a time-windowed translate or scale transition to a whole frame texture. updateParam
 * supplies a list of segments, each with start and end times in seconds and a type. processData
 * uses the first segment whose range holds the frame timestamp. Types 0 to 4 send the normalized
 * progress to one of five effect-engine filters, rendering into a shared output texture; type 5
 * hands the frame to a ScaleTransitionFilter. Nothing is drawn before init and updateParam, and a
 * change in frame size rebuilds every resource.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.transition.ScaleTransitionFilter;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

/**
 * Translate滤镜，按时间段对整体纹理做平移或缩放转场
 */
public class TranslateFilter extends BaseFilter {
    private final String TAG = TranslateFilter.class.getSimpleName();

    /**
     * Engine filter handles indexed by segment type 0 to 4; a value of 0 marks a slot that destroy
     * must skip.
     */
    private int[] mTranslatesFilterID = new int[5];

    /**
     * Handles segment type 5; created in init, destroyed and nulled in destroy.
     */
    private ScaleTransitionFilter mScaleTransitionFilter = null;

    public TranslateFilter() {
        super();
        mFilterType = FilterCommon.FILTER_TYPE_UNITY_TANSLATE;
        
        mBaseParam = new TranslateParam();
    }

    /**
     * Runs on each frame, so a size change tears down every engine filter and texture and rebuilds
     * them at the new size with the engine already held; an unchanged size costs only the
     * comparison.
     */
    private void reInit(int textureWidth, int textureHeight) {
        // 纹理尺寸发生改变，需要重新init
        if (mTextureWidth != textureWidth || mTextureHeight != textureHeight) {
            destroy();
            init(textureWidth, textureHeight, mMediaEffectAPI);
        }
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");
        for (int i = 0; i < mTranslatesFilterID.length; i++) {
            if (0 != mTranslatesFilterID[i]) {
                mMediaEffectAPI.destroyFilter(mTranslatesFilterID[i]);
            }
        }

        // -1 marks that no output texture exists, so a second destroy does not delete the same id
        // twice.
        if (-1 != mTextureDataOutput.textureID) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        if (null != mScaleTransitionFilter) {
            mScaleTransitionFilter.destroy();
            mScaleTransitionFilter = null;
        }

        // With the flag cleared, processData returns early until init runs again.
        mIsInit = false;
        OpenGlUtils.checkGlError(TAG + " destroy end");
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        // Bad sizes or a null engine leave the filter uninitialised without any error, so
        // processData stays a pass-through.
        if (textureWidth > 0 && textureHeight > 0 && null != mediaEffectAPI) {
            OpenGlUtils.checkGlError(TAG + " init begin");

            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;
            mMediaEffectAPI = mediaEffectAPI;

            mFilterInitParam.nTextureWidth = textureWidth;
            mFilterInitParam.nTextureHeight = textureHeight;

            // The slot index must equal the segment filterType, because processData picks the
            // handle by that index.
            mTranslatesFilterID[0] = mMediaEffectAPI.createFilter(15, mFilterInitParam);
            mTranslatesFilterID[1] = mMediaEffectAPI.createFilter(16, mFilterInitParam);
            mTranslatesFilterID[2] = mMediaEffectAPI.createFilter(17, mFilterInitParam);
            mTranslatesFilterID[3] = mMediaEffectAPI.createFilter(23, mFilterInitParam);
            mTranslatesFilterID[4] = mMediaEffectAPI.createFilter(17, mFilterInitParam);

            // 重置输入纹理
            mTextureDataInput[0].textureID = -1;
            mTextureDataInput[0].data = null;

            // 创建输出纹理
            mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
            mTextureDataOutput.data = null;

            // 缩放转场滤镜
            mScaleTransitionFilter = new ScaleTransitionFilter();
            // The scale transition filter shares this size and engine, so reInit rebuilds it
            // together with the engine filters.
            mScaleTransitionFilter.init(textureWidth, textureHeight, mediaEffectAPI);

            mIsInit = true;
            OpenGlUtils.checkGlError(TAG + " processData end");
            MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight
                             + " mTranslatesFilterID[0]=" + mTranslatesFilterID[0]
                             + "mTranslatesFilterID[1]=" + mTranslatesFilterID[1]
                             + "mTranslatesFilterID[2]=" + mTranslatesFilterID[2]);
        }
    }

    @Override
    public void processData(MediaData mediaData) {
        // Frames before init or without a texture (id -1) pass through unchanged.
        if (!mIsInit || null == mediaData || -1 == mediaData.mTextureId) {
            return;
        }

        // Nothing is drawn until updateParam has supplied segments at least once.
        if (!mParamIsSet) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");

        // Must come before the input slot is set, since reinit resets that slot and recreates the
        // output texture.
        reInit(mediaData.mWidth, mediaData.mHeight);

        // 设置输入纹理
        mTextureDataInput[0].textureID = mediaData.mTextureId;
        mTextureDataInput[0].data = null;

        // 设置输出纹理data
        mTextureDataOutput.data = null;

        mRenderParam.pts = mediaData.mTimestampMs;

        TranslateParam param = (TranslateParam) mBaseParam;

        // Stays -1 unless a render succeeds, so a frame outside every segment keeps its own
        // texture.
        int outTextureID = -1;
        for (int i = 0, sz = param.mTranslateInternalParamList.size(); i < sz; i++) {
            TranslateParam.TranslateInternalParam translateInternalParam = param.mTranslateInternalParamList.get(i);
            float startTime = translateInternalParam.startTime;
            float endTime = translateInternalParam.endTime;
            // Segment times are in seconds and frame timestamps in milliseconds; 2500 ms becomes
            // 2.5 s.
            float posTs = mediaData.mTimestampMs / 1000.0f;
            // Both bounds are inclusive, and the break after rendering means only the first
            // matching segment is used; a segment whose type is outside 0 to 5 is skipped and the
            // search continues.
            if (posTs >= startTime && posTs <= endTime && translateInternalParam.filterType >= 0 && translateInternalParam
                    .filterType <= 5) {
                // Progress through the segment: start 1.0, end 3.0 and a timestamp of 2.5 s give
                // (2.5 - 1.0) / (3.0 - 1.0) = 0.75. A segment whose start equals its end yields
                // 0/0, which is NaN in float arithmetic.
                float offset = (posTs - startTime) / (endTime - startTime);
                int retVal;
                switch (translateInternalParam.filterType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Progress is the only value written into the parameter block before it is
                        // sent to the engine.
                        mFilterParam.fValueArray[0] = offset;

                        retVal = mMediaEffectAPI.setFilterParam(mTranslatesFilterID[translateInternalParam.filterType],
                                mFilterParam);
                        // A failed set or render returns at once, so mediaData keeps its input
                        // texture and the final GL check is skipped.
                        if (0 != retVal) {
                            MediaEffectLog.e(TAG, "setFilterParam error mTranslatesFilterID[translateInternalParam.filterType]="
                                    + mTranslatesFilterID[translateInternalParam.filterType] + " result=" + retVal);
                            return;
                        }

                        retVal = mMediaEffectAPI.renderFilter(mTranslatesFilterID[translateInternalParam.filterType], mTextureDataInput, 1,
                                mTextureDataOutput, mRenderParam);
                        if (0 != retVal) {
                            MediaEffectLog.e(TAG, "renderFilter error mTranslatesFilterID[translateInternalParam.filterType]="
                                    + mTranslatesFilterID[translateInternalParam.filterType] + " result=" + retVal);
                            return;
                        }
                        // The output id stays the same from frame to frame until reinit, so
                        // mediaData ends up pointing at a texture that this filter deletes in
                        // destroy.
                        outTextureID = mTextureDataOutput.textureID;
                        break;
                    case 5:
                        // Type 5 bypasses the engine slots and the texture records, passing the
                        // raw frame texture and the progress straight to the scale transition
                        // filter.
                        outTextureID = mScaleTransitionFilter.renderScaleTransition(mediaData.mTextureId, offset);
                        break;
                    default:
                        break;
                }
                // A -1 from the scale transition leaves the frame texture as it was.
                if (-1 != outTextureID) {
                    mediaData.mTextureId = outTextureID;
                }
                break;
            }
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        // A null argument is ignored, keeping the earlier segments and the set flag; values go
        // into the filter's own param object through copyValueFrom, not by keeping the caller's
        // instance.
        if (null != baseParam) {
            ((TranslateParam) mBaseParam).copyValueFrom((TranslateParam) baseParam);
            mParamIsSet = true;
        }
    }
}
