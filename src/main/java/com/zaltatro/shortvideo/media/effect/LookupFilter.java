/*
 * Applies up to two lookup-table filters to a video frame texture and, when both produce output,
 * blends their results through a TwoTextureMerge weighted by the slide value. updateParam stores
 * and validates a LookupParam. processData runs only after init has created both native filter
 * instances and both output textures, and only once a valid parameter set is stored. Both filters
 * read the same original input texture, and a per-slot cache of range and path means native
 * parameters are re-sent only on change. destroy releases the filters, the merge helper and the
 * textures, and a later init recreates them.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.io.File;

public class LookupFilter extends BaseFilter {
    private final String TAG = LookupFilter.class.getSimpleName();

    /**
     * Native filter handles from createFilter; 0 means not created, and destroy relies on this to
     * skip the release.
     */
    private int mLookupFilterID = 0;
    private int mLookupFilterID1 = 0;
    private TwoTextureMerge mTwoTextureMerge;
    /**
     * Output target for the second lookup slot; the first slot writes into the inherited
     * mTextureDataOutput.
     */
    private TextureData mTextureDataOutput1 = new TextureData();
    /**
     * Last range and path sent to each native filter, with index 0 for path/range and index 1 for
     * path1/range1. init clears them, so the first render after init always re-sends parameters.
     */
    private float[] mCurrentRange = new float[2];
    private String[] mCurrentPath = new String[2];

    public LookupFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_LOOKUP;
        mBaseParam = new LookupParam();
        mTwoTextureMerge = new TwoTextureMerge();
    }

    /**
     * Rejects a set when neither path is usable, when neither range is positive, or when
     * slideValue is negative, and any non-empty path must name an existing file. For example, path
     * "a.png" with range 0.8 and path1 null with range1 0 passes, and processData then renders
     * only slot 0.
     */
    private boolean checkParam(LookupParam lookupParam) {
        String lookupPath = lookupParam.path;
        String lookupPath1 = lookupParam.path1;

        if ((null == lookupPath && null == lookupPath1)
                || ("".equals(lookupPath) && null == lookupPath1)
                || (null == lookupPath && "".equals(lookupPath1))
                || ("".equals(lookupPath) && "".equals(lookupPath1))
                || (lookupParam.range <= 0 && lookupParam.range1 <= 0)
                || lookupParam.slideValue < 0) {
            return false;
        }

        if (!"".equals(lookupPath) && null != lookupPath && !new File(lookupParam.path).exists()) {
            MediaEffectLog.e(TAG, "checkParam lookupParam.path=" + lookupParam.path + " is no exists");
            return false;
        }

        if (!"".equals(lookupPath1) && null != lookupPath1 && !new File(lookupParam.path1).exists()) {
            MediaEffectLog.e(TAG, "checkParam lookupParam.path1=" + lookupParam.path1 + " is no exists");
            return false;
        }

        return true;
    }

    /**
     * Renders one slot and returns its output texture ID, or -1 when the slot is off (range not
     * positive or path null) or a native call fails. The path counts as changed when it is a
     * different String object, since the comparison is by reference.
     */
    private int filterRender(float range, String path, int filterID, TextureData textureDataOutput, int index, MediaData mediaData) {
        int result = 0;

        if (range > 0 && null != path) {
            if (range != mCurrentRange[index] || mCurrentPath[index] != path) {
                mCurrentRange[index] = range;
                mCurrentPath[index] = path;
                mFilterParam.fValueArray[0] = range;
                mFilterParam.sPathArray[0] = path;

                result = mMediaEffectAPI.setFilterParam(filterID, mFilterParam);
                if (result != 0) {
                    MediaEffectLog.e(TAG, "setFilterParam error filterID="+ filterID + " result=" + result);
                    return -1;
                }
            }
            // The input is always mTextureDataInput as set by processData, so this slot reads the
            // original frame even if the other slot already replaced mediaData.mTextureId.
            result = mMediaEffectAPI.renderFilter(filterID, mTextureDataInput, 1, textureDataOutput, mRenderParam);
            if (result != 0) {
                MediaEffectLog.e(TAG, "filterRender error filterID="+ filterID + " result=" + result);
                return -1;
            }

            // Writing into mediaData means that when only one slot renders, its output becomes the
            // frame texture without any merge.
            mediaData.mTextureId = textureDataOutput.textureID;
            return mediaData.mTextureId;
        } else {
            return -1;
        }
    }

    @Override
    public void destroy() {
        if (!mIsInit) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " destroy begin");
        if (mLookupFilterID != 0) {
            mMediaEffectAPI.destroyFilter(mLookupFilterID);
            mLookupFilterID = 0;
        }

        if (mLookupFilterID1 != 0) {
            mMediaEffectAPI.destroyFilter(mLookupFilterID1);
            mLookupFilterID1 = 0;
        }

        // The helper is nulled here and init builds a new one, so calling init after destroy
        // leaves the filter usable again.
        if (mTwoTextureMerge != null) {
            mTwoTextureMerge.destroy();
            mTwoTextureMerge = null;
        }

        if (mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        if (mTextureDataOutput1.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
            mTextureDataOutput1.textureID = -1;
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
        if (textureWidth <= 0 || textureHeight <= 0 || mediaEffectAPI == null) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " init begin");
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffectAPI;

        mFilterInitParam.nTextureWidth = mTextureWidth;
        mFilterInitParam.nTextureHeight = mTextureHeight;
        // Both slots use the same filter kind, and the two instances keep separate parameters so
        // their outputs can be blended.
        mLookupFilterID = mMediaEffectAPI.createFilter(11, mFilterInitParam);
        mLookupFilterID1 = mMediaEffectAPI.createFilter(11, mFilterInitParam);
        mCurrentRange[0] = 0;
        mCurrentRange[1] = 0;
        mCurrentPath[0] = null;
        mCurrentPath[1] = null;
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D,
                mTextureWidth, mTextureHeight);
        mTextureDataOutput.data = null;
        mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D,
                mTextureWidth, mTextureHeight);
        mTextureDataOutput1.data = null;

        if (mTwoTextureMerge == null) {
            mTwoTextureMerge = new TwoTextureMerge();
        }
        mTwoTextureMerge.init(mTextureWidth, mTextureHeight, mediaEffectAPI);
        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + mTextureWidth + " textureHeight=" +mTextureHeight
        + " mLookupFilterID=" + mLookupFilterID + " mLookupFilterID1=" + mLookupFilterID1);
    }

    @Override
    public void processData(MediaData videoData) {
        if (!mIsInit || videoData == null || -1 == videoData.mTextureId) {
            return;
        }
        // Without a parameter set that passed checkParam, the frame passes through untouched.
        if (!mParamIsSet) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");
        mTextureDataInput[0].textureID = videoData.mTextureId;
        mTextureDataInput[0].data = null;
        mTextureDataOutput.data = null;
        mTextureDataOutput1.data = null;
        mRenderParam.pts = videoData.mTimestampMs;

        float range = ((LookupParam)mBaseParam).range;
        String path = ((LookupParam)mBaseParam).path;
        float range1 = ((LookupParam)mBaseParam).range1;
        String path1 = ((LookupParam)mBaseParam).path1;
        float slideValue = ((LookupParam)mBaseParam).slideValue;
        // Slot 0 runs first and, on success, already updates videoData.mTextureId. Example: if
        // slot 0 succeeds and slot 1 returns -1 because range1 is 0, the frame keeps slot 0's
        // output and no merge happens.
        int textureID = filterRender(range, path, mLookupFilterID, mTextureDataOutput, 0, videoData);
        int textureID1 = filterRender(range1, path1, mLookupFilterID1, mTextureDataOutput1, 1, videoData);
        // Only when both slots produced a texture are they combined, weighted by slideValue.
        if (textureID != -1 && textureID1 != -1) {
            int textureID2 = mTwoTextureMerge.twoTextureMerge(textureID, textureID1, slideValue);
            videoData.mTextureId = textureID2;
        }
        // Mirrors the final texture into mTextureId1, whether it was merged, single-slot or left
        // unchanged.
        videoData.mTextureId1 = videoData.mTextureId;
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        if (baseParam != null) {
            ((LookupParam)mBaseParam).copyValueFrom((LookupParam)baseParam);
            // mParamIsSet follows only the latest check, so an invalid update stops rendering even
            // if an earlier one was valid.
            if (!checkParam((LookupParam)mBaseParam)) {
                mParamIsSet = false;
            } else {
                mParamIsSet = true;
            }
        }
    }
}
