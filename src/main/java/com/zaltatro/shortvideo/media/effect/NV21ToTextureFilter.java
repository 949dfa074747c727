/*
 * Turns an NV21 byte frame held in a MediaData into an RGB texture by running a filter created
 * through MediaEffectAPI, then writes the texture id back into the MediaData. init creates that
 * filter and an output texture of the given size. processData recreates the filter whenever the
 * frame size differs from the size it was last created with, passes the output size and rotation
 * as filter parameters, and swaps the frame's width and height for 90 and 270 degree turns.
 * destroy frees both the filter and the texture. The parameter and texture-data objects inherited
 * from BaseFilter are reused across calls.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.FilterInitParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.FilterParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.RenderParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class NV21ToTextureFilter extends BaseFilter {

    private final String TAG = NV21ToTextureFilter.class.getSimpleName();

    /**
     * Zero means no filter exists, which is what the destroy checks test for.
     */
    private int mNV21ToTextureFilterID = 0;

    public NV21ToTextureFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_YUVDATATORGBTEXTURE;
    }

    @Override
    public void processData(MediaData data) {
        if (!mIsInit || null == data || null == data.mOutputNV21Array) {
            MediaEffectLog.e(TAG, "processData param is error mIsInit=" + mIsInit);
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");

        // mFilterInitParam holds the size the current filter was built for, so a new frame size
        // destroys the old filter and builds a new one. The output texture keeps its init size.
        if (mFilterInitParam.nTextureWidth != data.mWidth || mFilterInitParam.nTextureHeight != data.mHeight) {
            if (0 != mNV21ToTextureFilterID) {
                mMediaEffectAPI.destroyFilter(mNV21ToTextureFilterID);
                mNV21ToTextureFilterID = 0;
            }

            mFilterInitParam.nTextureWidth = data.mWidth;
            mFilterInitParam.nTextureHeight = data.mHeight;
            mNV21ToTextureFilterID = mMediaEffectAPI.createFilter(mFilterType, mFilterInitParam);
        }

        // Slots 0 and 1 hold the output size fixed at init, and slot 2 holds the frame's rotation.
        mFilterParam.fValueArray[0] = mTextureWidth;
        mFilterParam.fValueArray[1] = mTextureHeight;
        mFilterParam.fValueArray[2] = data.mRotateAngle;

        int result = mMediaEffectAPI.setFilterParam(mNV21ToTextureFilterID, mFilterParam);
        // A failure returns before data is changed, so its texture id and size stay as they were.
        if (0 != result) {
            MediaEffectLog.e(TAG, "setFilterParam error filterID=" + mNV21ToTextureFilterID + " result=" + result);
            return;
        }

        // The frame goes in as bytes through slot 0 only, matching the input count of 1 passed to
        // renderFilter.
        mTextureDataInput[0].data = data.mOutputNV21Array;
        mRenderParam.pts = data.mTimestampMs;
        result = mMediaEffectAPI.renderFilter(mNV21ToTextureFilterID, mTextureDataInput, 1,  mTextureDataOutput, mRenderParam);
        if (0 != result) {
            MediaEffectLog.e(TAG, "renderFilter error mNV21ToTextureFilterID=" + mNV21ToTextureFilterID + " result=" + result);
            return;
        }

        data.mTextureId = mTextureDataOutput.textureID;
        // The output is rotated, so a 1280x720 frame at 90 degrees is reported as 720x1280; other
        // angles keep the size.
        if (90 == data.mRotateAngle || 270 == data.mRotateAngle) {
            int tmp = data.mWidth;
            data.mWidth = data.mHeight;
            data.mHeight = tmp;
        }

        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        // Bad arguments return with mIsInit still false, so later processData calls only log an
        // error.
        if (textureWidth <= 0 || textureHeight <= 0 || null == mediaEffectAPI) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " init begin");

        this.mTextureWidth = textureWidth;
        this.mTextureHeight = textureHeight;

        this.mMediaEffectAPI = mediaEffectAPI;
        mFilterInitParam.nTextureWidth = textureWidth;
        mFilterInitParam.nTextureHeight = textureHeight;
        mNV21ToTextureFilterID = mMediaEffectAPI.createFilter(mFilterType, mFilterInitParam);

        // -1 marks that these slots carry no texture.
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;

        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, textureWidth, textureHeight);
        mTextureDataOutput.data = null;

        mIsInit = true;

        OpenGlUtils.checkGlError(TAG + " init end");

        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight + " mNV21ToTextureFilterID=" + mNV21ToTextureFilterID);
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");

        if (0 != mNV21ToTextureFilterID) {
            mMediaEffectAPI.destroyFilter(mNV21ToTextureFilterID);
            mNV21ToTextureFilterID = 0;
        }

        // -1 is the marker init and this block use for no texture, so a repeated destroy skips the
        // delete.
        if (-1 != mTextureDataOutput.textureID) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        mIsInit = false;

        OpenGlUtils.checkGlError(TAG + " destroy end");
    }
}
