/*
 * Produces a blurred, reduced-size copy of an input texture: process copies the frame into a
 * private texture at 40% of the given size, runs the Gauss filter over it, and returns that
 * texture's id. init must run before process so the filter is ready, and destroy releases the
 * filter, the framebuffer and any texture still held. The returned texture stays owned by this
 * object and is reused from frame to frame, so callers should not delete it.
 */
package com.zaltatro.svplayer.media.effect.mask;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.media.effect.base.MediaEffectContext;
import com.zaltatro.svplayer.media.effect.base.TextureInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GaussBack {

    private GaussFilter mGaussFilter = new GaussFilter(8f,28f,1f);
    private int[] mFbo = new int[1];
    private TextureInfo mLocalPicPathTextureInfo = new TextureInfo();
    /**
     * Cached downscaled target, where an mTextureID of -1 means nothing is allocated yet and the
     * width and height record the size it was created with.
     */
    private TextureInfo mScaleTextureInfo = new TextureInfo();

    private MediaEffectContext mMediaEffectContext = null;

    public GaussBack(MediaEffectContext mediaEffectContext) {
        mMediaEffectContext = mediaEffectContext;
    }

    public void destroy() {
        // When the proxy is set and reports the call as supported, the body is skipped; init and
        // process use the same guard, and process then returns the proxy's result.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225962524704794L).isSupported) {
            return;
        }
        mGaussFilter.destroy();
        mGaussFilter = null;
        OpenGlUtils.releaseFrameBuffer(mFbo, 1);

        if (mLocalPicPathTextureInfo.mTextureID != -1) {
            OpenGlUtils.deleteTexture(mLocalPicPathTextureInfo.mTextureID);
        }

        if (mScaleTextureInfo.mTextureID != -1) {
            OpenGlUtils.deleteTexture(mScaleTextureInfo.mTextureID);
        }

        mFbo = null;
    }

    public void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225958229737497L).isSupported) {
            return;
        }
        mGaussFilter.init();
        OpenGlUtils.createFrameBuffer(mFbo, 1);
    }

    public int process(int textureId, int mWidth, int mHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(textureId, mWidth, mHeight, this, 225966819672091L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The cast truncates, so 720x1280 gives 288x512, and a width of 721 also gives 288 because
        // 288.4 is cut down.
        int scaleWidth = (int) (mWidth * 0.4f);
        int scaleHeight = (int) (mHeight * 0.4f);
        // The texture is reallocated only when none exists or the frame size changed, so a steady
        // frame size keeps reusing one texture.
        if (-1 == mScaleTextureInfo.mTextureID || mScaleTextureInfo.mTextureWidth != scaleWidth || mScaleTextureInfo.mTextureHeight != scaleHeight) {
            if (mScaleTextureInfo.mTextureID != -1) {
               OpenGlUtils.deleteTexture(mScaleTextureInfo.mTextureID);
            }
            mScaleTextureInfo.mTextureWidth = scaleWidth;
            mScaleTextureInfo.mTextureHeight = scaleHeight;
            mScaleTextureInfo.mTextureID = OpenGlUtils.createTexture(mScaleTextureInfo.mTextureWidth, mScaleTextureInfo.mTextureHeight);
        }

        mMediaEffectContext.copyTexture(textureId, mScaleTextureInfo.mTextureID, 0, 0, mScaleTextureInfo.mTextureWidth, mScaleTextureInfo.mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER);
        mGaussFilter.render(mScaleTextureInfo.mTextureID,mScaleTextureInfo.mTextureWidth, mScaleTextureInfo.mTextureHeight);
        return mScaleTextureInfo.mTextureID;
    }
}
