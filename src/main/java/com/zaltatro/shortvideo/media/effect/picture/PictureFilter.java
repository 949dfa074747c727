/*
 * Composites each frame onto a canvas whose size comes from PictureParam. PictureBack draws a
 * background and PictureFront places the frame, both into one output texture owned here.
 * processData acts only after init has succeeded and updateParam has supplied a valid canvas size
 * at least once. It also skips inputs that already have the canvas size when no rotation angle is
 * set. Otherwise it repoints the MediaData at the output texture and canvas size, so later stages
 * see the composed frame.
 */
package com.zaltatro.shortvideo.media.effect.picture;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class PictureFilter extends BaseFilter {

    private final String TAG = PictureFilter.class.getSimpleName();

    private PictureBack mPictureBack  = null;
    private PictureFront mPictureFront  = null;
    /**
     * Canvas size from the last valid param; mOutputTexture is allocated at that size and stays -1
     * until the first valid updateParam.
     */
    private int mSurfaceWidth  = 0;
    private int mSurfaceHeight = 0;
    private int mOutputTexture = -1;

    public PictureFilter(MediaEffectContext mediaEffectContext) {
        mFilterType = FilterCommon.FILTER_TYPE_PICTURE;
        mBaseParam = new PictureParam();

        mPictureBack = new PictureBack(mediaEffectContext);
        mPictureFront = new PictureFront(mediaEffectContext);
    }

    // 根据当前的输入检查跟预期的输出是否一致,
    private boolean checkInputDataSize(int width, int height) {
        boolean isSame = false;

        if (mSurfaceWidth == width && mSurfaceHeight == height) {
            isSame = true;
        }

        return isSame;
    }

    /**
     * Valid only when the param is present with a positive width and height; updateParam ignores
     * anything else.
     */
    private boolean checkParam(PictureParam param) {
        boolean isValid = false;
        if (param != null && param.mSurfaceWidth > 0 && param.mSurfaceHeight > 0) {
            isValid = true;
        }
        return isValid;
    }

    // 这两个参数必须用户自己设置
    @Override
    public void setTextureSize(int textureWidth, int textureHeight) {
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        // Bad arguments return before any state changes, so mIsInit stays false.
        if (textureWidth <= 0 || textureHeight <= 0 || null == mediaEffectAPI) {
            return;
        }

        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffectAPI;

        // Both layers create GL objects here, so init needs the GL thread.
        mPictureBack.init();
        mPictureFront.init();
        mIsInit = true;
    }

    // 1. 用户必须调用init方法,设置宽高之后，才能调用本接口
    @Override
    public void processData(MediaData mediaData) {
        if (false == mIsInit || null == mediaData ||  -1 == mediaData.mTextureId) {
            return;
        }

        if (false == mParamIsSet) {
            return;
        }

        int textureRotateAngle = ((PictureParam)mBaseParam).textureRotateAngle;
        // For example, a 720x1280 input on a 720x1280 canvas at angle 0 is returned unchanged.
        if (true == checkInputDataSize(mediaData.mWidth, mediaData.mHeight) && textureRotateAngle == 0) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");

        // The background draws first and the front second; both write to mOutputTexture, so the
        // later draw lands on top.
        PictureParam pictureParam = (PictureParam)mBaseParam;
        // 背景图片

        mPictureBack.process(pictureParam.pictureEffectMode, pictureParam.RGB, pictureParam.localPicPath, mOutputTexture, mSurfaceWidth, mSurfaceHeight, mediaData.mTextureId,
                             mediaData.mWidth, mediaData.mHeight, pictureParam.pictureParamInternalNode);

        mPictureFront.process(mediaData.mSourceIndex, pictureParam.pictureEffectMode , pictureParam.pictureShowMode, mediaData.mTextureId, mediaData.mWidth, mediaData.mHeight,
                mOutputTexture, mSurfaceWidth, mSurfaceHeight, pictureParam.pictureParamInternalNode);

        // Later filters now read the composed canvas; the original input texture is not deleted
        // here.
        mediaData.mTextureId = mOutputTexture;
        mediaData.mWidth = mSurfaceWidth;
        mediaData.mHeight = mSurfaceHeight;
        OpenGlUtils.checkGlError(TAG + " processData end");
    }


    // 1. updateParam方法，永远要快速返回
    @Override
    public void updateParam(BaseParam param) {
        if (null == param) {
            return;
        }

        ((PictureParam)mBaseParam).copyValueFrom((PictureParam)param);
        // The values are checked after they are merged into the held param; an invalid size keeps
        // the previous canvas and output texture.
        boolean valid = checkParam((PictureParam)mBaseParam);

        if (true == valid) {
            // The output texture is rebuilt only when the size changes, and the old one is deleted
            // first. mParamIsSet turns true at the first valid size and is never cleared here.
            if (mSurfaceWidth != ((PictureParam)mBaseParam).mSurfaceWidth || mSurfaceHeight != ((PictureParam)mBaseParam).mSurfaceHeight) {
                mSurfaceWidth = ((PictureParam)mBaseParam).mSurfaceWidth;
                mSurfaceHeight = ((PictureParam)mBaseParam).mSurfaceHeight;
                if (-1 != mOutputTexture) {
                    OpenGlUtils.deleteTexture(mOutputTexture);
                }
                mOutputTexture = OpenGlUtils.createTexture(mSurfaceWidth, mSurfaceHeight);

                mParamIsSet = true;
            }
        }

        return;
    }

    @Override
    public void destroy() {
        // Does nothing unless init succeeded; otherwise it releases both layers, drops them, and
        // deletes the output texture.
        if (true == mIsInit) {
            mPictureBack.destroy();
            mPictureBack = null;
            mPictureFront.destroy();
            mPictureFront = null;
            OpenGlUtils.deleteTexture(mOutputTexture);
            mOutputTexture = -1;
            mIsInit = false;
        }
    }

    @Override
    public BaseParam getParam() {
        // Returns a new PictureParam filled from the held one, not the held object itself.
        PictureParam param = new PictureParam();
        PictureParam curParam = (((PictureParam)mBaseParam));
        param.copyValueFrom(curParam);
        return  param;
    }

}
