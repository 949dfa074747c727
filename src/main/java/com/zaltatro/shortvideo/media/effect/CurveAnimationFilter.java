/*
 * Animates the opening of each source segment by sending an offset and rotation to the effect API.
 * Both settle to zero along a damped oscillating curve, while a slow zoom keeps growing.
 * updateParam copies the per-source list and works out each source's start time as the running sum
 * of earlier durations. init creates the API filter and an output texture. processData sets the
 * parameters for the frame's source and time, renders into the output texture, and swaps that
 * texture into the frame. Frames are left as they are until both init and a non-empty parameter
 * list have happened.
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

import java.util.List;

public class CurveAnimationFilter extends BaseFilter {
    private final String TAG = CurveAnimationFilter.class.getSimpleName();

    /**
     * Filter id returned by createFilter. 0 means none exists, which is what destroy checks.
     */
    private int mPictureDynamicID = 0;      //曲线动画滤镜ID

    /**
     * Start time of each source in the frame timeline. Durations 3000, 1500 and 2500 give starts
     * 0, 3000 and 4500.
     */
    private long[] mStartPtsArray = null;

    public CurveAnimationFilter() {
        super();
        mFilterType = FilterCommon.FILTER_TYPE_CURVE_ANIMATION;
        mBaseParam = new CurveAnimationParam();
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");

        // Destroys the API filter only if init created one, then resets the id so a repeated
        // destroy does nothing.
        if (mPictureDynamicID != 0) {
            mMediaEffectAPI.destroyFilter(mPictureDynamicID);
            mPictureDynamicID = 0;
        }

        // The output texture comes from init. Resetting the id to -1 stops a second destroy from
        // deleting it again.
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
        // A non-positive size or a null API leaves the filter uninitialized, and processData then
        // ignores every frame.
        if (textureWidth > 0 && textureHeight > 0 && null != mediaEffectAPI) {
            OpenGlUtils.checkGlError(TAG + " init begin");

            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;
            mMediaEffectAPI = mediaEffectAPI;
            mFilterInitParam.nTextureWidth = textureWidth;
            mFilterInitParam.nTextureHeight = textureHeight;

            // The returned id is not checked here. setFilterParam, renderFilter and destroy all
            // use the stored value.
            mPictureDynamicID = mediaEffectAPI.createFilter(mFilterType, mFilterInitParam);

            mTextureDataInput[0].textureID = -1;
            mTextureDataInput[0].data = null;
            mTextureDataInput[1].textureID = -1;
            mTextureDataInput[1].data = null;
            // The output texture has the init size. Each rendered frame goes into it and then
            // replaces the frame's texture id.
            mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
            mTextureDataOutput.data = null;
            mIsInit = true;

            OpenGlUtils.checkGlError(TAG + " init end");
            MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight + " mPictureDynamicID=" + mPictureDynamicID);
        }
    }

    @Override
    public void processData(MediaData mediaData) {
        if (mIsInit && null != mediaData && -1 != mediaData.mTextureId) {
            // Without parameters the frame passes through unchanged, before any GL check runs.
            if (!mParamIsSet) {
                return;
            }

            OpenGlUtils.checkGlError(TAG + " processData begin");
            mTextureDataInput[0].textureID = mediaData.mTextureId;
            mTextureDataInput[0].data = null;
            mTextureDataOutput.data = null;
            mRenderParam.pts = mediaData.mTimestampMs;

            CurveAnimationParam param = (CurveAnimationParam) mBaseParam;
            int listSize = param.mCurveAnimationInternalParamList.size();

            // A source index outside the list or a negative timestamp leaves the frame untouched.
            if (mediaData.mSourceIndex >= 0 && mediaData.mSourceIndex < listSize && mediaData.mTimestampMs >= 0) {

                CurveAnimationParam.CurveAnimationInternalParam internalParam = param.mCurveAnimationInternalParamList.get(mediaData.mSourceIndex);
                if (!internalParam.isEnable) {
                    return;
                }

                // A source with no positive duration is not animated.
                if (internalParam.duration <= 0) {
                    return;
                }
                // Sources up to 2000 ms finish the curve in 400 ms. A 3000 ms source uses 2000 ms
                // instead.
                float curveDuration = 400;				//持续0.4秒左右曲线就已经变化好了
                if (internalParam.duration > 2000) {
                    curveDuration = 2000;				//较长的素材用2秒完成曲线变化
                }
                // Guards the start-time lookup, since the start array is rebuilt only in
                // updateParam.
                if (mediaData.mSourceIndex >= mStartPtsArray.length) {
                    return;
                }
                long startPts = mStartPtsArray[mediaData.mSourceIndex];
                // Time already spent inside this source. Frames before the source's start count as
                // 0.
                float deltaPts = mediaData.mTimestampMs - startPts;

                if (deltaPts < 0) {
                    deltaPts = 0;
                }

                float[] paramArray = mFilterParam.fValueArray;
                paramArray[0] = 0; //x
                paramArray[1] = 0; //y
                paramArray[2] = 0;
                // Zoom grows by 0.00003 per millisecond for the whole source, not just the curve
                // window. At 2000 ms it is 1.06, and at 10000 ms it is 1.3.
                paramArray[3] = 1 + 0.00003f * deltaPts;

                paramArray[4] = mediaData.mWidth;
                paramArray[5] = mediaData.mHeight;

                // At percent 0 the curve is 0, which gives x = 0.30·width, y = -0.20·height and
                // -20 degrees. At percent 0.5 the curve is about 1.125, so x ≈ -0.0375·width.
                // After the window, the zeroes set above remain.
                if (deltaPts <= curveDuration) {
                    double percent = deltaPts / curveDuration; // max 1.0
                    double curveValue = getCurveValue(percent);
                    paramArray[0] = mTextureWidth * 0.30f * (1 - (float) curveValue); 	//x 逐渐移动
                    paramArray[1] = mTextureHeight * (-0.2f) * (1 - (float) curveValue);  //y 逐渐移动
                    // -0.34906587 radians equals -20 degrees. The rotation shrinks in step with x
                    // and y.
                    paramArray[2] = -0.34906587f * (1 - (float) curveValue);			//弧度
                }

                // If setting the parameters fails, the frame is not rendered and keeps its input
                // texture.
                int retCode = mMediaEffectAPI.setFilterParam(mPictureDynamicID, mFilterParam);
                if (retCode != 0) {
                    MediaEffectLog.e(TAG, "setFilterParam error filterID=" + mPictureDynamicID + " result=" + retCode);
                    return;
                }

                mTextureDataInput[0].textureID = mediaData.mTextureId;
                // Renders from only the first input slot.
                retCode = mMediaEffectAPI.renderFilter(mPictureDynamicID, mTextureDataInput, 1, mTextureDataOutput, mRenderParam);
                if (retCode != 0) {
                    MediaEffectLog.e(TAG, "renderFilter error filterID=" + mPictureDynamicID + " filterType=" + mFilterType + " result=" + retCode);
                    return;
                }

                // Later stages now read the animated output instead of the original texture.
                mediaData.mTextureId = mTextureDataOutput.textureID;
            }
            OpenGlUtils.checkGlError(TAG + " processData end");
        }
    }

    // 衰减振荡曲线：t=0 时为 0，随 t 增大趋近于 1
    private double getCurveValue(double t) {
        double offsetScale = 0.1; // 相位偏移
        double s = 0.4; // 振荡周期
        double v = -10.0; // 衰减强度

        // At t=0 the value is 1 + 1·sin(-π/2) = 0. At t=1 it is 1 + 2^-5·sin(2π) ≈ 1. Between
        // those it overshoots, for example about 1.125 at t=0.5.
        return (1.0 + Math.pow(2, v * (t * 0.5)) * Math.sin((t * 0.5 - offsetScale) * (Math.PI * 2) / s));
    }

    @Override
    public void updateParam(BaseParam param) {
        if (null != param) {
            ((CurveAnimationParam) mBaseParam).copyValueFrom((CurveAnimationParam) param);
            CurveAnimationParam thisParam = (CurveAnimationParam) mBaseParam;

            // A missing or empty list turns processing off until a later update supplies sources.
            if (null == thisParam.mCurveAnimationInternalParamList
                    || thisParam.mCurveAnimationInternalParamList.size() <= 0) {
                mParamIsSet = false;
                return;
            }

            int listSize = thisParam.mCurveAnimationInternalParamList.size();
            // Rebuilt on every update so its length matches the new list.
            mStartPtsArray = new long[listSize];
            mStartPtsArray[0] = 0;
            for (int i = 1; i < listSize; ++i) {
                CurveAnimationParam.CurveAnimationInternalParam temp = thisParam.mCurveAnimationInternalParamList.get(i - 1);
                // Each start is the previous start plus the previous source's duration.
                mStartPtsArray[i] = mStartPtsArray[i - 1] + temp.duration;
            }
            mParamIsSet = true;
        }
    }
}
