/*
 * Overlays a watermark on each frame through a native effect filter created via MediaEffectAPI.
 * updateParam stores a path and id, requires both to be non-empty, and pushes them to the engine
 * filter. processData renders only after that has succeeded. init creates the engine filter and an
 * output texture, and replays any already accepted params to the newly created filter. destroy
 * releases the filter and texture only when initialized.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class WatermarkFilter extends BaseFilter {
    private final String TAG = WatermarkFilter.class.getSimpleName();

    private int mWatermarkFilterID = 0;

    public WatermarkFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_WATERMARK;
        mBaseParam = new WatermarkParam();
    }

    /**
     * Both path and id must be non-null and non-empty. A null or empty id fails even when path is
     * set.
     */
    private boolean checkParam(WatermarkParam watermarkParam) {
        return !(watermarkParam.path == null || watermarkParam.path.isEmpty())
                && !(watermarkParam.id == null || watermarkParam.id.isEmpty());
    }

    @Override
    public void destroy() {
        // The guard makes a repeated destroy, or a destroy before init, do nothing.
        if (!mIsInit) {
            return;
        }
        if (mWatermarkFilterID != 0) {
            mMediaEffectAPI.destroyFilter(mWatermarkFilterID);
            mWatermarkFilterID = 0;
        }
        //delete texture
        if (mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }
        mIsInit = false;
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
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
        mFilterInitParam.nTextureWidth = textureWidth;
        mFilterInitParam.nTextureHeight = textureHeight;
        //create filter
        mWatermarkFilterID =
                mMediaEffectAPI.createFilter(7, mFilterInitParam);
        // The flag is cleared first so the replay below sets it again only if validation and
        // setFilterParam succeed for the new filter id.
        if (mParamIsSet) {
            mParamIsSet = false;
            updateParam(mBaseParam);
        }
        //create texture data
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;
        mTextureDataOutput.textureID =
                OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput.data = null;
        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight
                + " mWatermarkFilterID=" + mWatermarkFilterID);
    }

    @Override
    public void processData(MediaData mediaData) {
        if (!mIsInit || mediaData == null || -1 == mediaData.mTextureId) {
            return;
        }
        // No frame is rendered until a valid path and id have been accepted by the engine.
        if (!mParamIsSet) {
            return;
        }
        mTextureDataInput[0].textureID = mediaData.mTextureId;
        mTextureDataInput[0].data = null;
        mTextureDataOutput.data = null;
        mRenderParam.pts = mediaData.mTimestampMs;
        int result =
                mMediaEffectAPI.renderFilter(mWatermarkFilterID, mTextureDataInput, 1, mTextureDataOutput, mRenderParam);
        // On failure the frame keeps its original texture, so the watermark is skipped for that
        // frame.
        if (result != 0) {
            MediaEffectLog.e(TAG, "filterRender error filterID=" + mWatermarkFilterID + " result=" + result);
            return;
        }
        mediaData.mTextureId = mTextureDataOutput.textureID;
    }

    @Override
    public void updateParam(BaseParam param) {
        if (param != null) {
            ((WatermarkParam) mBaseParam).copyValueFrom((WatermarkParam) param);
            // Failed validation clears the flag, so processData stops rendering even if an earlier
            // valid watermark was already pushed to the engine.
            if (!checkParam(((WatermarkParam) mBaseParam))) {
                mParamIsSet = false;
                return;
            }
            // Path goes into engine path slot 0 and id into slot 1.
            mFilterParam.sPathArray[0] = ((WatermarkParam) mBaseParam).path;
            mFilterParam.sPathArray[1] = ((WatermarkParam) mBaseParam).id;
            int result = mMediaEffectAPI.setFilterParam(mWatermarkFilterID, mFilterParam);
            // On an engine error the flag is left as it was. If a watermark had been accepted
            // before, rendering continues.
            if (result != 0) {
                MediaEffectLog.e(TAG, "setFilterParam error filterID=" + mWatermarkFilterID + " result=" + result);
                return;
            }
            mParamIsSet = true;
        }
    }

}
