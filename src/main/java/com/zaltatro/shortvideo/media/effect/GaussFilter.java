/*
 * Wraps a native Gaussian blur filter created through MediaEffectAPI and applies it to one input
 * texture per frame. init creates the native filter and an output texture of the given size.
 * updateParam copies new values into the stored GaussParam and sends scaled values to the native
 * filter. processData renders the frame's texture into the output texture and points the MediaData
 * at it. Frames pass through unchanged until init has succeeded and at least one parameter update
 * has been accepted; values set before init are resent when init runs.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.FilterParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class GaussFilter extends BaseFilter {

    private final String TAG = GaussFilter.class.getSimpleName();
    /**
     * Zero means no native filter exists; destroy relies on this.
     */
    private int           mGaussFilterID = 0;    // 高斯模糊滤镜的ID

    public GaussFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_GAUSS;

        mBaseParam = new GaussParam();
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        // On invalid input the filter stays uninitialized, so processData does nothing and leaves
        // frames as they are.
        if (textureWidth <= 0 || textureHeight <= 0 || mediaEffectAPI == null){
            return ;
        }

        OpenGlUtils.checkGlError(TAG + " init begin");

        mTextureWidth  = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffectAPI;

        mFilterInitParam.nTextureWidth = mTextureWidth;
        mFilterInitParam.nTextureHeight = mTextureHeight;
        mGaussFilterID = mMediaEffectAPI.createFilter(14, mFilterInitParam);
        // The flag is cleared first, so only a successful setFilterParam on the new filter sets it
        // back to true.
        if (mParamIsSet){
            mParamIsSet = false;
            updateParam(mBaseParam);
        }

        // Both input slots are reset, but only slot 0 is filled, because renderFilter is called
        // with a count of 1.
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;
        // 3553 = GL_TEXTURE_2D
        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput.data = null;

        mIsInit = true;

        OpenGlUtils.checkGlError(TAG + " init end");

        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight + " mGaussFilterID=" + mGaussFilterID);
    }

    @Override
    public void processData(MediaData mediaData) {
        if (mIsInit == false){
            return ;
        }

        if (mediaData == null || mediaData.mTextureId == -1){
            return ;
        }

        // Until a parameter set has been accepted, frames keep their original texture id.
        if (mParamIsSet == false){
            return ;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");

        int result = 0;

        mTextureDataInput[0].textureID = mediaData.mTextureId;
        mTextureDataInput[0].data = null;

        mTextureDataOutput.data = null;

        // The frame timestamp travels with the render call.
        mRenderParam.pts = mediaData.mTimestampMs;

        result = mMediaEffectAPI.renderFilter(mGaussFilterID, mTextureDataInput, 1, mTextureDataOutput, mRenderParam);

        OpenGlUtils.checkGlError(TAG + " processData end");

        // On a render error mediaData keeps its input texture, so later stages still receive the
        // unblurred frame.
        if (result != 0){
            MediaEffectLog.e(TAG, "filterRender error filterID=" + mGaussFilterID + " result=" + result);
            return ;
        }


        // Every frame writes to the same output texture, so each result is overwritten by the next
        // frame.
        mediaData.mTextureId = mTextureDataOutput.textureID;
    }

    @Override
    public BaseParam getParam() {
        return  mBaseParam;
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        if (baseParam == null){
            return ;
        }

        ((GaussParam) mBaseParam).copyValueFrom((GaussParam) baseParam);

        int result = 0;
        GaussParam param = (GaussParam) mBaseParam;

        FilterParam paramIn = mFilterParam;

        // The blur radius is scaled by 25 before sending; for example, mBlurRadius 0.4 is sent as
        // 10.0. Sigma and step are sent unchanged.
        paramIn.fValueArray[0] = 25 * param.mBlurRadius;
        paramIn.fValueArray[1] = param.mSigma;
        paramIn.fValueArray[2] = param.mStep;

        result = mMediaEffectAPI.setFilterParam(mGaussFilterID, paramIn);
        // On failure the stored values are already overwritten by the copy, and mParamIsSet keeps
        // its earlier value.
        if (result != 0){
            MediaEffectLog.e(TAG, "setFilterParam error filterID=" + mGaussFilterID + " result=" + result);
            return ;
        }

        mParamIsSet = true;
    }

    @Override
    public void destroy() {
        if (mIsInit == false){
            return ;
        }

        OpenGlUtils.checkGlError(TAG + " destroy end");


        // Ids are reset to 0 and -1 after release, so a second destroy frees nothing twice.
        // mParamIsSet is not cleared, so a new init sends the stored values to the new filter
        // before frames render with them.
        if (mGaussFilterID != 0){
            mMediaEffectAPI.destroyFilter(mGaussFilterID);
            mGaussFilterID = 0;
        }
        if (mTextureDataOutput.textureID != -1){
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        // From here processData returns early until init runs again.
        mIsInit = false;

        OpenGlUtils.checkGlError(TAG + " destroy end");
    }
}
