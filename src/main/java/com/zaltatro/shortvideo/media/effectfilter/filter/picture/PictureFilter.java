/*
 * Composes each video frame onto an output canvas whose size comes from PictureParam, using two
 * framebuffers. Framebuffer 0 holds a background: a solid colour, a local image cropped to cover,
 * or a Gaussian-blurred copy of the frame. Framebuffer 1 receives that background at full size
 * plus the frame placed by the show mode; in effect mode 3 it receives only the frame, scaled to
 * cover, with no background. init compiles the pass-through program, and updateParam with positive
 * surface sizes must also run, since it sets the canvas size, builds both framebuffers and the
 * blur filter, and loads the local image. processData then replaces the MediaData texture and size
 * with framebuffer 1's texture and the canvas size.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.picture;

import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effectfilter.TextureData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effectfilter.filter.BaseFilter;
import com.zaltatro.shortvideo.media.effectfilter.filter.MediaEffectContext;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.BaseParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.PictureParam;

import java.nio.FloatBuffer;

public class PictureFilter extends BaseFilter {
    private final String TAG = PictureFilter.class.getSimpleName();

    /**
     * Pass-through vertex stage: the position attribute is used directly as clip space and the
     * texture coordinate's xy goes to the fragment stage, so placement comes only from the vertex
     * buffer or the viewport.
     */
    public static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";


    /**
     * Samples the bound 2D texture unchanged; every draw in this class, background or foreground,
     * goes through this one program.
     */
    public static final String FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";

    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;

    /**
     * Created in updateParam at the canvas size whenever that size changes; it is null until then,
     * so the blur background needs a valid updateParam first.
     */
    private GaussFilter mGaussFilter = null;
    private GaussParam mGaussParam = null;

    private MediaData mGaussMediaData = null;

    private TextureInfo mTextureInfo = null;
    private String mCurrentImagePath = null;

    /**
     * Canvas size, taken only from a valid PictureParam in updateParam; it sizes both
     * framebuffers, every viewport and the aspect ratios.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    /**
     * Four x,y pairs for a triangle strip in the order bottom-left, bottom-right, top-left,
     * top-right; cutLocalPicTexture rewrites them on every call before uploading them to the
     * buffer below.
     */
    private float[] mCutPicVertexCoord = new float[] { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, };

    private FloatBuffer mCutPicVertexCoordBuffer = OpenGlUtils.createFloatBuffer(mCutPicVertexCoord);


    /**
     * Source index whose blur is in the cache; -1 means nothing is cached yet, so the first
     * cached-path call renders.
     */
    private int mCurrentSourceIndex = -1;

    /**
     * Holds the last blurred background for frames whose texture type is not 0; init creates it at
     * 360x640 and guassVideoRender copies into it at that same size.
     */
    private TextureData mPictureTextureGaussCache = new TextureData();

    private MediaEffectContext mMediaEffectContext = null;

    /**
     * Only allocates the parameter and helper objects; program, framebuffers and textures come
     * later from init and updateParam.
     */
    public PictureFilter(final MediaEffectContext mediaEffectContext) {
        mFilterType = 100;
        mBaseParam = new PictureParam();

        mGaussParam = new GaussParam();
        mGaussMediaData = new MediaData();
        mTextureInfo = new TextureInfo();
        mMediaEffectContext = mediaEffectContext;
    }

    @Override
    public void setTextureSize(int width, int height) {
        // Only records the texture size; the canvas size used for drawing comes from updateParam.
        mTextureWidth = width;
        mTextureHeight = height;
    }

    private boolean checkParam(PictureParam param) {
        // A null param or any non-positive surface side is rejected, keeping the later ratio
        // divisions and framebuffer sizes away from zero.
        if (param == null || param.mSurfaceWidth <= 0 || param.mSurfaceHeight <= 0) {
            return false;
        }

        return true;
    }

    private boolean checkInputDataSize(int dataWidth, int dataHeight) {
        // True means the frame already has the canvas size, and processData then passes it through
        // untouched.
        if (mSurfaceWidth != dataWidth || mSurfaceHeight != dataHeight) {
            return false;
        }

        return true;
    }

    @Override
    public void init(int surfaceWidth, int surfaceHeight) {
        // Non-positive sizes return early and leave mIsInit false, so processData keeps rejecting
        // frames.
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            return;
        }
        mTextureWidth = surfaceWidth;
        mTextureHeight = surfaceHeight;
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

        // Both input slots are marked empty with -1 and no data.
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;

        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        mPictureTextureGaussCache.textureID = OpenGlUtils.createTexture(360, 640);
        mPictureTextureGaussCache.data = null;

        mIsInit = true;
    }

    @Override
    public void destroy() {
        // Releases what this filter created: the program, the blur filter, both framebuffers, the
        // loaded local picture and the blur cache.
        GLES20.glDeleteProgram(mGLProgId);

        if (mGaussFilter != null) {
            mGaussFilter.destroy();
            mGaussFilter = null;
        }

        if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        if (mTextureInfo != null && mTextureInfo.mTextureID != -1) {
            OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
        }

        if (mPictureTextureGaussCache != null && mPictureTextureGaussCache.textureID != -1) {
            OpenGlUtils.deleteTexture(mPictureTextureGaussCache.textureID);
            mPictureTextureGaussCache = null;
        }

        mIsInit = false;
    }

    /**
     * Draws a texture into framebuffer fboIndex at canvas size, scaled to cover: the quad keeps
     * the picture's aspect ratio and overflows the canvas on one axis, clipping the excess equally
     * on both sides. With a 720x1280 canvas and a 1080x1080 picture, the else branch gives
     * 1280x1280, so translateW is about 1.78, translateH is 1, and the quad spans x from -1.78 to
     * 1.78. Returns that framebuffer's colour texture.
     */
    private int cutLocalPicTexture(int textureID, int picWidth, int picHeight, int fboIndex, boolean needFlip) {

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[fboIndex]);
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        GLES20.glUseProgram(mGLProgId);

        float surfaceRatio = (float) mSurfaceWidth / (float) mSurfaceHeight;
        float picRatio = (float) picWidth / (float) picHeight;
        int youPicWidth, youPicHeight;
        // A canvas wider than the picture matches widths and lets the height overflow; otherwise
        // heights match and the width overflows.
        if (surfaceRatio > picRatio) {
            youPicWidth = mSurfaceWidth;
            youPicHeight = (int) ((float) picHeight * (float) mSurfaceWidth / (float) picWidth);
        } else {
            youPicWidth = (int) ((float) picWidth * (float) mSurfaceHeight / (float) picHeight);
            youPicHeight = mSurfaceHeight;
        }
        float translateW = ((float) youPicWidth / (float) mSurfaceWidth);
        float translateH = ((float) youPicHeight / (float) mSurfaceHeight);

        // These reduce to -translateW, translateW, -translateH and translateH, a quad centred on
        // the origin in clip space.
        float leftX = (1.0f - translateW) / 2.0f * 2.0f - 1.0f;
        float rightX = (1.0f - (1.0f - translateW) / 2.0f) * 2.0f - 1.0f;
        float bottomY = (1.0f - translateH) / 2.0f * 2.0f - 1.0f;
        float topY = (1.0f - (1.0f - translateH) / 2.0f) * 2.0f - 1.0f;
        mCutPicVertexCoord[0] = leftX;
        mCutPicVertexCoord[4] = leftX;
        mCutPicVertexCoord[2] = rightX;
        mCutPicVertexCoord[6] = rightX;

        mCutPicVertexCoord[1] = bottomY;
        mCutPicVertexCoord[3] = bottomY;
        mCutPicVertexCoord[5] = topY;
        mCutPicVertexCoord[7] = topY;

        // Swapping top and bottom y turns the picture upside down while the texture coordinates
        // stay fixed.
        if (needFlip) {
            mCutPicVertexCoord[1] = topY;
            mCutPicVertexCoord[3] = topY;
            mCutPicVertexCoord[5] = bottomY;
            mCutPicVertexCoord[7] = bottomY;
        }

        // The shared float buffer must be refreshed here, since it still holds the previous call's
        // quad.
        OpenGlUtils.updateFloatBuffer(mCutPicVertexCoordBuffer, mCutPicVertexCoord);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mCutPicVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return mFramebufferTextures[fboIndex];
    }


    /**
     * Computes the foreground viewport for processData through the one-element arrays. Mode 0
     * matches the canvas width and centres vertically, mode 1 matches the height and centres
     * horizontally, both possibly overflowing; mode 2 fits inside, choosing whichever side limits.
     * Any other mode leaves the arrays as the caller made them, all zero, so the foreground covers
     * no pixels.
     */
    private void getShowModeRect(int[] rectX, int[] rectY, int[] rectWidth, int[] rectHeight, int showMode,
                                 float videoRatio, float surfaceRatio) {
        switch (showMode) {
            case 0: {
                // 填充自身
                rectX[0] = 0;
                rectWidth[0] = mSurfaceWidth;
                // Height rounds up from the float division; the centring offset uses integer
                // division, so the ceil on it changes nothing.
                rectHeight[0] = (int) Math.ceil(rectWidth[0] / videoRatio);
                rectY[0] = 0 - (rectHeight[0] - mSurfaceHeight) / 2;
                rectY[0] = (int) Math.ceil(rectY[0]);
                break;
            }
            case 1: {
                // 等比缩放
                rectY[0] = 0;
                rectHeight[0] = mSurfaceHeight;
                rectWidth[0] = (int) (rectHeight[0] * videoRatio);
                rectX[0] = (mSurfaceWidth - rectWidth[0]) / 2;
                break;
            }
            case 2: {
                // 等比填充
                if (videoRatio >= surfaceRatio) {
                    rectX[0] = 0;
                    rectWidth[0] = mSurfaceWidth;
                    rectHeight[0] = (int) Math.ceil(rectWidth[0] / videoRatio);
                    rectY[0] = 0 - (rectHeight[0] - mSurfaceHeight) / 2;
                    rectY[0] = (int) Math.ceil(rectY[0]);

                } else {
                    rectY[0] = 0;
                    rectHeight[0] = mSurfaceHeight;
                    rectWidth[0] = (int) (rectHeight[0] * videoRatio);
                    rectX[0] = (mSurfaceWidth - rectWidth[0]) / 2;
                }
                break;
            }
            default:
                break;
        }
    }


    // 这里用来做高斯模糊渲染
    private int guassVideoRender(int oesTextureID, int backGroundVideoTextureID, int textureType, int textureIndex,
                                 int videoWidth, int videoHeight, float blurRadius) {

        // Texture type 0 blurs the frame texture itself on every call: it is cover-cropped and
        // flipped into framebuffer 0, blurred at canvas size, and the blur filter's output texture
        // is returned without caching.
        if (textureType == 0) {
            mGaussParam.mBlurRadius = blurRadius;
            mGaussFilter.updateParam(mGaussParam);
            mGaussMediaData.mTextureId = cutLocalPicTexture(oesTextureID, videoWidth, videoHeight, 0, true);
            mGaussMediaData.mWidth = videoWidth;
            mGaussMediaData.mHeight = videoHeight;
            mGaussFilter.processData(mGaussMediaData);

            return mGaussMediaData.mTextureId;
        } else if (mCurrentSourceIndex != textureIndex || mGaussParam.mBlurRadius != blurRadius) {
            mCurrentSourceIndex = textureIndex;
            mGaussParam.mBlurRadius = blurRadius;
            mGaussFilter.updateParam(mGaussParam);
            mGaussMediaData.mTextureId = cutLocalPicTexture(backGroundVideoTextureID, videoWidth, videoHeight, 0, true);
            mGaussMediaData.mWidth = videoWidth;
            mGaussMediaData.mHeight = videoHeight;
            mGaussFilter.processData(mGaussMediaData);
            mMediaEffectContext.copyTexture(mGaussMediaData.mTextureId, mPictureTextureGaussCache.textureID,
                    0, 0, 360, 640, OpenGlUtils.VERTEXCOORD_BUFFER);
            return mPictureTextureGaussCache.textureID;
        } else {
            return mPictureTextureGaussCache.textureID;
        }
    }

    /*
     * 这里用来 制定渲染策略
     * 0 是纯色背景模式
     * 1 是本地背景图片模式
     * 2 是高斯模糊背景模式
     * 3 是归一化到坐标系模式 (在 processData 中处理)
     */
    private int pictureEffectRender(int oesTextureID, int backGroundVideoTextureID, int textureType, int textureIndex,
                                    int videoWidth, int videoHeight, int mode, float[] rgbData, TextureInfo localPic, float blurRadius) {

        // 先将 FBO 清为黑色
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        // Framebuffer 0 is cleared to opaque black first, so an unknown mode returns a black
        // background.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Framebuffer 0's texture is the default result; mode 1 returns that same texture from
        // cutLocalPicTexture, and mode 2 returns the blur output or the cache.
        int pictureTextureID = mFramebufferTextures[0];
        switch (mode) {
            case 0: {
                // 这里使用纯色填充
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
                GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
                // rgbData needs at least three components, used directly as the red, green and
                // blue clear values.
                GLES20.glClearColor(rgbData[0], rgbData[1], rgbData[2], 1f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                pictureTextureID = mFramebufferTextures[0];
                break;
            }
            // The local picture loaded in updateParam is cover-cropped and flipped into
            // framebuffer 0 using its own stored width and height.
            case 1: {
                // 将背景图片绘制到FBO上
                int newLocalPicTextureID = cutLocalPicTexture(localPic.mTextureID, localPic.mTextureWidth, localPic.mTextureHeight, 0, true);
                pictureTextureID = newLocalPicTextureID;
                break;
            }
            // Both the frame texture and its source texture are passed on; guassVideoRender picks
            // one by texture type.
            case 2: {
                // 将背景进行高斯模糊处理再绘制到FBO上
                pictureTextureID = guassVideoRender(oesTextureID, backGroundVideoTextureID, textureType, textureIndex, videoWidth, videoHeight, blurRadius);
                break;
            }
            default: {
                break;
            }
        }

        return pictureTextureID;
    }


    /**
     * Draws a texture as a full-screen quad into whatever framebuffer the caller has bound, with
     * the viewport as the placement; a viewport larger than the target or at a negative origin
     * crops the image, which is how the cover and overflow modes work.
     */
    private void processDataInternal(int textureID, int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void processData(MediaData mediaData) {
        // Without init there is no program, and without a valid updateParam there are no
        // framebuffers, so both cases return and leave the frame unchanged.
        if (mIsInit == false || mediaData == null) {
            Log.e(TAG, "processData param is error mIsInit=" + mIsInit + " mParamIsSet=" + mParamIsSet);
            return;
        }

        if (mParamIsSet == false) {
            return;
        }

        // 输入尺寸已与输出一致时不做处理
        if (true == checkInputDataSize(mediaData.mWidth, mediaData.mHeight)) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");
        // Results are written through one-element arrays so getShowModeRect can hand back four
        // values.
        PictureParam param = (PictureParam) mBaseParam;
        int[] modeX = new int[1];
        int[] modeY = new int[1];
        int[] modeWidth = new int[1];
        int[] modeHeight = new int[1];
        int mediaWidth = mediaData.mWidth;
        int mediaHeight = mediaData.mHeight;
        float mediaRatio = (float) mediaWidth / (float) mediaHeight;
        float surfaceRatio = (float) mSurfaceWidth / (float) mSurfaceHeight;
        int backGroundMode = param.pictureEffectMode;
        // Mode 3 scales the frame to cover the canvas with no background. Example: canvas 720x1280
        // and frame 1280x720; the frame is wider, so height 1280, width ceil(1280 x 1.778) = 2276,
        // and x = 0 - (2276 - 720) / 2 = -778, cropping 778 pixels from each side.
        if (3 == backGroundMode) {
            // 直接填充整个矩形
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[1]);
            if (mediaRatio > surfaceRatio) {
                modeHeight[0] = mSurfaceHeight;
                modeWidth[0] = (int) Math.ceil(modeHeight[0] * mediaRatio);
                modeX[0] = 0 - (modeWidth[0] - mSurfaceWidth) / 2;
                modeX[0] = (int) Math.ceil(modeX[0]);
                modeY[0] = 0;

            } else {
                modeWidth[0] = mSurfaceWidth;
                modeHeight[0] = (int) Math.ceil(modeWidth[0] / mediaRatio);
                modeY[0] = 0 - (modeHeight[0] - mSurfaceHeight) / 2;
                modeY[0] = (int) Math.ceil(modeY[0]);
                modeX[0] = 0;

            }
            processDataInternal(mediaData.mTextureId, modeX[0], modeY[0], modeWidth[0], modeHeight[0]);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            mediaData.mTextureId = mFramebufferTextures[1];
            mediaData.mWidth = mSurfaceWidth;
            mediaData.mHeight = mSurfaceHeight;

        } else {

            // 首先将背景图片渲染到mFramebuffers[0] 上
            int backGroundTexuteId = pictureEffectRender(mediaData.mTextureId, mediaData.mSrcTexture, mediaData.mTextureType, mediaData.mSourceIndex,
                    mediaWidth, mediaHeight, backGroundMode, param.RGB, mTextureInfo, param.gaussParam);
            // 将背景渲染到 mFramebuffers[1] 上
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[1]);
            // The background is drawn at full canvas size first and the frame second, so the frame
            // lands on top; the background is read from framebuffer 0 or the blur output while
            // framebuffer 1 is written, keeping source and target apart.
            processDataInternal(backGroundTexuteId, 0, 0, mSurfaceWidth, mSurfaceHeight);
            // 将前景图片 渲染进去
            getShowModeRect(modeX, modeY, modeWidth, modeHeight, param.pictureShowMode, mediaRatio, surfaceRatio);
            processDataInternal(mediaData.mTextureId, modeX[0], modeY[0], modeWidth[0], modeHeight[0]);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            // The caller receives framebuffer 1's texture at canvas size; framebuffer 1 is reused,
            // so the next processData call overwrites it.
            mediaData.mTextureId = mFramebufferTextures[1];
            mediaData.mWidth = mSurfaceWidth;
            mediaData.mHeight = mSurfaceHeight;
        }

        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public BaseParam getParam() {
        // Returns a new PictureParam filled with copyValueFrom, so the caller does not hold
        // mBaseParam itself.
        PictureParam param = new PictureParam();
        param.copyValueFrom((PictureParam) mBaseParam);
        return param;
    }

    @Override
    public void updateParam(BaseParam param) {
        // The incoming values are copied into mBaseParam even when the size check below fails; the
        // old canvas size, framebuffers and mParamIsSet then stay as they were.
        if (param == null)
            return;

        ((PictureParam) mBaseParam).copyValueFrom((PictureParam) param);

        if (true == checkParam((PictureParam) mBaseParam)) {

            // A size change rebuilds the blur filter and both framebuffers at the new size; an
            // unchanged size keeps them.
            if (mSurfaceWidth != ((PictureParam) mBaseParam).mSurfaceWidth
                    || mSurfaceHeight != ((PictureParam) mBaseParam).mSurfaceHeight) {

                this.mSurfaceWidth = ((PictureParam) mBaseParam).mSurfaceWidth;
                this.mSurfaceHeight = ((PictureParam) mBaseParam).mSurfaceHeight;

                if (mGaussFilter != null) {
                    mGaussFilter.destroy();
                    mGaussFilter = null;
                }
                mGaussFilter = new GaussFilter(mMediaEffectContext);
                mGaussFilter.init(mSurfaceWidth, mSurfaceHeight);

                if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
                    OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                    mFBOLen = 0;
                    mFramebuffers = null;
                    mFramebufferTextures = null;
                }

                // Two framebuffers: index 0 for the background and blur input, index 1 for the
                // composed output.
                if (mFramebuffers == null && mFramebufferTextures == null) {
                    mFBOLen = 2;
                    mFramebuffers = new int[mFBOLen];
                    mFramebufferTextures = new int[mFBOLen];
                    OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers,
                            mFramebufferTextures, mFBOLen);
                }
            }

            // The local picture is reloaded only in mode 1 and only when its path differs from the
            // loaded one, deleting the previous texture first; its EXIF orientation is stored with
            // it.
            if (1 == ((PictureParam) mBaseParam).pictureEffectMode) {
                // 如果背景地址改变了
                if (mCurrentImagePath == null || false == mCurrentImagePath.equals(((PictureParam) mBaseParam).localPicPath)) {
                    if (mTextureInfo.mTextureID != -1) {
                        OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
                    }

                    OpenGlUtils.loadTexture(((PictureParam) mBaseParam).localPicPath, mTextureInfo);
                    mTextureInfo.mRotateAngle = OpenGlUtils.getExifOrientation(((PictureParam) mBaseParam).localPicPath);
                    mCurrentImagePath = ((PictureParam) mBaseParam).localPicPath;
                }
            }

            // Set only after a valid size, so processData starts drawing from the first valid
            // update.
            mParamIsSet = true;
        }
    }
}
