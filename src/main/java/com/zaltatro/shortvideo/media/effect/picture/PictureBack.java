package com.zaltatro.shortvideo.media.effect.picture;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.api.effect.PictureParamInternalNode;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

/**
 * Draws the background of the picture effect into the output texture, before PictureFront draws
 * the frame over it. By effect mode: 0 a solid colour (RGB, 0..1), 1 the local picture filling the
 * output (cropped to its ratio), 2 the frame itself filling the output and blurred; any other mode
 * (3 and 4 show the frame full screen) leaves a black background.
 */
public class PictureBack {
    private final MediaEffectContext mMediaEffectContext;
    private int[] mFbo = new int[1];
    private GaussFilter mGaussFilter = null;
    private final TextureInfo mPictureTextureInfo = new TextureInfo();
    private String mPicturePath = null;
    private final TextureInfo mBlurTextureInfo = new TextureInfo();

    public PictureBack(MediaEffectContext mediaEffectContext) {
        mMediaEffectContext = mediaEffectContext;
    }

    /**
     * Needs a current GL context; process and destroy must run on that same context.
     */
    public void init() {
        OpenGlUtils.createFrameBuffer(mFbo, 1);
        mGaussFilter = new GaussFilter();
        mGaussFilter.init();
    }

    public void process(int pictureEffectMode, float[] rgb, String localPicPath, int outTexture, int outWidth, int outHeight,
                        int inputTexture, int inputWidth, int inputHeight, PictureParamInternalNode paramInternal) {
        switch (pictureEffectMode) {
            case 0:
                // With fewer than three components, or none, the background falls back to black.
                if (rgb != null && rgb.length >= 3) {
                    clear(outTexture, outWidth, outHeight, rgb[0], rgb[1], rgb[2]);
                } else {
                    clear(outTexture, outWidth, outHeight, 0f, 0f, 0f);
                }
                break;
            case 1:
                // Black first, so the output stays black while no picture is loaded.
                clear(outTexture, outWidth, outHeight, 0f, 0f, 0f);
                // Reloads only when the path changes, and a null path keeps the loaded picture. A
                // failed load clears the path, so the same path is retried on the next frame.
                if (localPicPath != null && !localPicPath.equals(mPicturePath)) {
                    releasePicture();
                    if (OpenGlUtils.loadTexture(localPicPath, mPictureTextureInfo)) {
                        mPicturePath = localPicPath;
                    }
                }
                if (mPictureTextureInfo.mTextureID != -1) {
                    // Fill mode: the viewport can reach past the output, which crops the picture
                    // around its centre.
                    int[] view = OpenGlUtils.GetViewportParam(1, mPictureTextureInfo.mTextureWidth,
                            mPictureTextureInfo.mTextureHeight, outWidth, outHeight);
                    mMediaEffectContext.copyTexture(mPictureTextureInfo.mTextureID, outTexture, view[0], view[1],
                            view[2], view[3], OpenGlUtils.VERTEXCOORD_BUFFER);
                }
                break;
            case 2:
                // Rebuilt only when the output size changes, so one texture the size of the output
                // is kept between frames.
                if (mBlurTextureInfo.mTextureID == -1 || mBlurTextureInfo.mTextureWidth != outWidth
                        || mBlurTextureInfo.mTextureHeight != outHeight) {
                    if (mBlurTextureInfo.mTextureID != -1) {
                        OpenGlUtils.deleteTexture(mBlurTextureInfo.mTextureID);
                    }
                    mBlurTextureInfo.mTextureID = OpenGlUtils.createTexture(outWidth, outHeight);
                    mBlurTextureInfo.mTextureWidth = outWidth;
                    mBlurTextureInfo.mTextureHeight = outHeight;
                }
                // The frame fills the blur texture, cropped to its ratio, is blurred there, and is
                // then copied 1:1 into the output.
                int[] view = OpenGlUtils.GetViewportParam(1, inputWidth, inputHeight, outWidth, outHeight);
                mMediaEffectContext.copyTexture(inputTexture, mBlurTextureInfo.mTextureID, view[0], view[1],
                        view[2], view[3], OpenGlUtils.VERTEXCOORD_BUFFER);
                mGaussFilter.render(mBlurTextureInfo.mTextureID, outWidth, outHeight);
                mMediaEffectContext.copyTexture(mBlurTextureInfo.mTextureID, outTexture, 0, 0, outWidth, outHeight,
                        OpenGlUtils.VERTEXCOORD_BUFFER);
                break;
            default:
                clear(outTexture, outWidth, outHeight, 0f, 0f, 0f);
                break;
        }
    }

    /**
     * Leaves the default frame buffer bound.
     */
    private void clear(int texture, int width, int height, float r, float g, float b) {
        OpenGlUtils.framebufferBindTexture(mFbo[0], texture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(r, g, b, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void releasePicture() {
        if (mPictureTextureInfo.mTextureID != -1) {
            OpenGlUtils.deleteTexture(mPictureTextureInfo.mTextureID);
            mPictureTextureInfo.mTextureID = -1;
        }
        mPicturePath = null;
    }

    /**
     * Needs the same GL context as init. A second call finds everything released and does nothing.
     */
    public void destroy() {
        releasePicture();
        if (mBlurTextureInfo.mTextureID != -1) {
            OpenGlUtils.deleteTexture(mBlurTextureInfo.mTextureID);
            mBlurTextureInfo.mTextureID = -1;
        }
        if (mGaussFilter != null) {
            mGaussFilter.destroy();
            mGaussFilter = null;
        }
        if (mFbo != null) {
            OpenGlUtils.releaseFrameBuffer(mFbo, 1);
            mFbo = null;
        }
    }
}
