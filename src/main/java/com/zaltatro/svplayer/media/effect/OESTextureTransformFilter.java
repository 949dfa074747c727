/*
 * Draws the incoming frame texture, either an external OES texture or an ordinary 2D one, into
 * this filter's own framebuffer, giving a 2D texture the size of the surface with the picture
 * placed according to a fit mode. updateParam must come first: it copies a ScreenParam, records
 * the surface size and creates one framebuffer of that size. processData then rebuilds the shader
 * program when the kind of texture changes, gets the vertex rectangle from
 * calcuteVertexCoordBuffer, renders, and rewrites the MediaData's texture id, width and height to
 * the output. destroy frees the program and the framebuffer.
 */
package com.zaltatro.svplayer.media.effect;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.MediaData;
import com.zaltatro.svplayer.media.effect.base.FilterCommon;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.FloatBuffer;

/**
 * OES纹理转换为Texture2D纹理
 */
public class OESTextureTransformFilter extends BaseFilter {
    /**
     * Positions are passed through unchanged, while texture coordinates are multiplied by the 4x4
     * textureTransform taken from MediaData.mTransform.
     */
    private final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "\ttextureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "\tgl_Position = position;\n" +
            "}";

    /**
     * Written for a 2D sampler; initInternal rewrites this exact text for OES input.
     */
    private final String FRAGMENT_SHADER =
            "precision mediump float; \n" +
                    "varying mediump vec2 textureCoordinate; \n" +
                    "uniform sampler2D inputImageTexture; \n" +
                    "void main() \n" +
                    "{ \n" +
                    "\tgl_FragColor = texture2D(inputImageTexture, textureCoordinate); \n" +
                    "}";

    private final String TAG = "OESTextureTransformFilter";

    /**
     * -1 means no program exists; processData checks it before deleting an old program.
     */
    private int mGLProgId = -1;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mTextureTransformMatrixLocation;
    /**
     * Chosen together with the program in initInternal and used for every bind in internalRender.
     */
    private int mTextureTarget;
    private boolean mIsOESTexture = false;

    /**
     * Holds the same array object as OpenGlUtils.VERTEX_COORD rather than a copy, so the corner
     * writes in calcuteVertexCoordBuffer land in that array. The layout is x,y pairs: indexes 0-1
     * and 2-3 are the lower left and lower right corners, 4-5 and 6-7 the upper left and upper
     * right.
     */
    private float mCutPicVertexCoord[] = OpenGlUtils.VERTEX_COORD;
    /**
     * Refreshed with updateFloatBuffer each time the corners are recomputed.
     */
    private FloatBuffer mCutPicVertexCoordBuffer = OpenGlUtils.createFloatBuffer(mCutPicVertexCoord);
    /**
     * Overwritten by updateParam; here it only serves as the cached key that
     * calcuteVertexCoordBuffer compares against.
     */
    private int mFitMode = 3;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * Forces the next calcuteVertexCoordBuffer call to recompute even when picture size and fit
     * mode are unchanged.
     */
    private boolean mSurfaceChange = false;
    private static final int DELT_DISTANCE = 1;

    public OESTextureTransformFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_OESTEXTURE_TRANSFORM;
        mBaseParam = new ScreenParam();
    }

    /**
     * Converts the picture's on-surface size into a rectangle in clip space (-1..1), caching the
     * result. Only the surface flag, picture size and fit mode are compared, so a change in diffX,
     * diffY or needBorderScale alone does not move the picture until one of those changes.
     */
    private FloatBuffer calcuteVertexCoordBuffer(int picWidth, int picHeight, int fitMode, float diffX, float diffY, boolean needBorderScale) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy6Arg(picWidth, picHeight, fitMode, diffX, diffY, needBorderScale, this,
                    225687646793754L);
            if (proxyResult.isSupported) {
                return (FloatBuffer) proxyResult.result;
            }
        }
        if (mSurfaceChange ||
                picWidth != mTextureWidth ||
                picHeight != mTextureHeight ||
                fitMode != mFitMode) {

            mTextureWidth = picWidth;
            mTextureHeight = picHeight;
            mFitMode = fitMode;
            mSurfaceChange = false;
            float picWidthTmp = picWidth;
            float picHeightTmp = picHeight;
            float dataRatio = picWidthTmp / picHeightTmp;
            float surfaceRatio = (float) mSurfaceWidth / (float) mSurfaceHeight;
            PlayerLog.e(TAG, "999111 calcuteVertexCoordBuffer: picWidth:" + picWidth + " picHeight:" + picHeight
                    + " mSurfaceWidth:" + mSurfaceWidth + " mSurfaceHeight:" + mSurfaceHeight
                    + " fitMode:" + fitMode);
            switch (fitMode) {
                case 1:
                    //图片的宽高比大于SurfaceView的宽高比，则图片按宽比例缩放
                    if (dataRatio > surfaceRatio) {
                        picWidthTmp = mSurfaceWidth;
                        picHeightTmp = (int) (mSurfaceWidth / dataRatio);
                    } else {
                        picHeightTmp = mSurfaceHeight;
                        picWidthTmp = (int) (mSurfaceHeight * dataRatio);
                    }
                    PlayerLog.i(TAG, "cutTexture: picWidthTmp:" + picWidthTmp +
                            " picHeightTmp:" + picHeightTmp +
                            " fitMode:" + fitMode);
                    break;
                case 2:
                    // fill the whole surface, the overflowing side is cut off
                    if (dataRatio > surfaceRatio) {
                        picHeightTmp = mSurfaceHeight;
                        picWidthTmp = (int) (mSurfaceHeight * dataRatio);
                    } else {
                        picWidthTmp = mSurfaceWidth;
                        picHeightTmp = (int) (mSurfaceWidth / dataRatio);
                    }
                    break;
                case 3:
                    // always match the surface width
                    picWidthTmp = mSurfaceWidth;
                    picHeightTmp = (int) (mSurfaceWidth / dataRatio);
                    break;
                case 4:
                    // fit inside, but fill the surface when the border would be under a quarter of it
                    if (surfaceRatio > dataRatio) {
                        picHeightTmp = mSurfaceHeight;
                        picWidthTmp = (int) (mSurfaceHeight * dataRatio);
                        float widthDiff = mSurfaceWidth - picWidthTmp;
                        if (widthDiff > 0 && widthDiff < mSurfaceWidth / 4.0f) {
                            picWidthTmp = mSurfaceWidth;
                            picHeightTmp = (int) (mSurfaceWidth / dataRatio);
                        }
                    } else {
                        picWidthTmp = mSurfaceWidth;
                        picHeightTmp = (int) (mSurfaceWidth / dataRatio);
                        float heightDiff = mSurfaceHeight - picHeightTmp;
                        // Example with a 1080x1920 surface. A 1080x1600 picture leaves heightDiff
                        // 320, under 480, so it grows to 1296x1920 and overflows sideways. A
                        // 1080x1440 picture leaves exactly 480, which is not under 480, so the
                        // bars stay.
                        if (heightDiff > 0 && heightDiff < mSurfaceHeight / 4.0f) {
                            picHeightTmp = mSurfaceHeight;
                            picWidthTmp = (int) (mSurfaceHeight * dataRatio);
                        }
                    }
                    break;
                // Unknown modes keep the picture's own pixel size, which the scale below measures
                // against the surface.
                default:
                    break;
            }
            // snap sizes that are within DELT_DISTANCE of the surface size
            picWidthTmp = Math.abs(picWidthTmp - mSurfaceWidth) <= DELT_DISTANCE ? mSurfaceWidth : picWidthTmp;
            picHeightTmp = Math.abs(picHeightTmp - mSurfaceHeight) <= DELT_DISTANCE ? mSurfaceHeight : picHeightTmp;
            // Example with a 1080x1920 surface and a 1920x1080 picture in mode 1: the size becomes
            // 1080x607, widthScale 1 and heightScale 0.316. That gives left 0 and top 0.342, which
            // map to x -1..1 and y -0.316..0.316, a centred strip with bars above and below.
            float widthScale = picWidthTmp / mSurfaceWidth;
            float heightScale = picHeightTmp / mSurfaceHeight;
            float left = (1 - widthScale) / 2;//当前宽比例下计算的左边界
            float top = (1 - heightScale) / 2;//当前高比例下计算的上边界
            float right = 0.0f;
            float down = 0.0f;
            // Maps a 0..1 fraction to clip space with v*2-1; diffX and diffY then shift the
            // rectangle in clip units while keeping its width and height.
            float convertWidthLeft = (left * 2 - 1);
            float convertWidthRight = ((1 - left) * 2 - 1);
            float convertHeightTop = (1 - top) * 2 - 1;
            float convertHeightDown = (top * 2 - 1);
            left = convertWidthLeft + diffX;
            right = left + (convertWidthRight - convertWidthLeft);
            top = convertHeightTop + diffY;
            down = top - (convertHeightTop - convertHeightDown);

            mCutPicVertexCoord[0] = left;//左下
            mCutPicVertexCoord[4] = left;

            mCutPicVertexCoord[2] = right;//右下
            mCutPicVertexCoord[6] = right;

            mCutPicVertexCoord[1] = down;
            mCutPicVertexCoord[3] = down;

            mCutPicVertexCoord[5] = top;
            mCutPicVertexCoord[7] = top;

            // Swapping the y values puts the top edge on the lower vertices, mirroring the picture
            // vertically; processData always passes true.
            if (needBorderScale) {
                mCutPicVertexCoord[1] = top;
                mCutPicVertexCoord[3] = top;
                mCutPicVertexCoord[5] = down;
                mCutPicVertexCoord[7] = down;
            }
            PlayerLog.i(TAG, "calcuteVertexCoordBuffer: left:" + left +
                    " right:" + right + " top:" + top + " down:" + down);
            OpenGlUtils.updateFloatBuffer(mCutPicVertexCoordBuffer, mCutPicVertexCoord);

        }
        // The same buffer object is returned on every call, recomputed or not.
        return mCutPicVertexCoordBuffer;
    }

    /**
     * OES sampling needs the extension directive ahead of the shader code and a samplerExternalOES
     * uniform. The replace only works while FRAGMENT_SHADER contains exactly "uniform sampler2D
     * inputImageTexture;", and if that text changes the OES program would still declare a
     * sampler2D.
     */
    private void initInternal(boolean isOESTexture) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isOESTexture, this, 225674761891359L).isSupported) {
            return;
        }
        mTextureTarget = GLES20.GL_TEXTURE_2D;
        String fragmentShader = FRAGMENT_SHADER;
        if (isOESTexture) {
            mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            fragmentShader = "#extension GL_OES_EGL_image_external : require\n" + FRAGMENT_SHADER;
            fragmentShader = fragmentShader.replace("uniform sampler2D inputImageTexture;", "uniform samplerExternalOES inputImageTexture;");
        }
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, fragmentShader);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
        mTextureTransformMatrixLocation = GLES20.glGetUniformLocation(mGLProgId, "textureTransform");

        mIsInit = true;
    }

    /**
     * Returns the input texture unchanged when an argument is invalid or no framebuffer exists
     * yet, which is the case before updateParam has set a surface size.
     */
    private int internalRender(int fboIndex, int textureId, float[] transformMatrix, boolean isOESTexture, int rotationAngle, FloatBuffer vBuffer) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy6Arg(fboIndex, textureId, transformMatrix, isOESTexture, rotationAngle, vBuffer, this, 225691941761051L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if (fboIndex < 0 || -1 == textureId || transformMatrix == null || vBuffer == null ||
                mFBOLen <= 0 || mFramebuffers == null || mFramebufferTextures == null) {
            return textureId;
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[fboIndex]);
        // The viewport matches the framebuffer that updateParam created at the surface size.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        // clear screen color buffer
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glUseProgram(mGLProgId);
        // draw elements
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        // Only 90 and 270 select rotated texture coordinates; every other angle, 180 included,
        // uses the unrotated buffer.
        FloatBuffer texBuffer = OpenGlUtils.TEXTURECOORD_BUFFER;
        if (90 == rotationAngle) {
            texBuffer = OpenGlUtils.TEXTURECOORD_BUFFER_ROTATE90;
        } else if (270 == rotationAngle) {
            texBuffer = OpenGlUtils.TEXTURECOORD_BUFFER_ROTATE270;
        }

        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glUniformMatrix4fv(mTextureTransformMatrixLocation, 1, false, transformMatrix, 0);

        // The sampler uniform is set to 0 to match texture unit 0 activated here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        // The four corners from vBuffer, in the layout of mCutPicVertexCoord, form a two-triangle
        // strip covering the rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Unbinding keeps the program, attributes, texture and framebuffer from carrying over into
        // whatever draws next.
        GLES20.glUseProgram(0);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The output is the colour texture attached to the framebuffer that was just drawn.
        return mFramebufferTextures[fboIndex];
    }

    @Override
    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225683351826457L).isSupported) {
            return;
        }
        GLES20.glDeleteProgram(mGLProgId);
        mGLProgId = -1;
        if (mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }
        mIsInit = false;
    }

    @Override
    public void processData(MediaData data) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(data, this, 225696236728348L).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // The program is built on first use and rebuilt whenever frames switch between OES and 2D
        // textures, deleting the old one first.
        if (!mIsInit || mIsOESTexture != data.mIsOESTexture) {
            if (mGLProgId != -1) {
                GLES20.glDeleteProgram(mGLProgId);
            }
            initInternal(data.mIsOESTexture);
            mIsOESTexture = data.mIsOESTexture;
        }
        int picWidth = data.mWidth;
        int picHeight = data.mHeight;
        // Fit mode and offsets are read from mBaseParam on every frame, so updateParam changes to
        // them reach the next frame.
        FloatBuffer vertexBuffer = calcuteVertexCoordBuffer(picWidth, picHeight, ((ScreenParam) mBaseParam).mFitMode, ((ScreenParam) mBaseParam).mFillModeDiffX, ((ScreenParam) mBaseParam).mFillModeDiffY, true);
        int outTextureId = internalRender(0, data.mTextureId, data.mTransform, data.mDataCoordTransformType == 0, data.mRotateAngle, vertexBuffer);
        // From here on, later stages see this filter's 2D texture at surface size instead of the
        // source texture and picture size.
        data.mTextureId = outTextureId;
        data.mWidth = mSurfaceWidth;
        data.mHeight = mSurfaceHeight;
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(baseParam, this, 225679056859160L).isSupported) {
            return;
        }
        if (baseParam != null) {
            ((ScreenParam) mBaseParam).copyValueFrom((ScreenParam) baseParam);
            if (mSurfaceWidth != ((ScreenParam) mBaseParam).mSurfaceWidth ||
                    mSurfaceHeight != ((ScreenParam) mBaseParam).mSurfaceHeight) {
                mSurfaceWidth = ((ScreenParam) mBaseParam).mSurfaceWidth;
                mSurfaceHeight = ((ScreenParam) mBaseParam).mSurfaceHeight;
                if (mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures) {
                    OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                    mFBOLen = 0;
                    mFramebuffers = null;
                    mFramebufferTextures = null;
                }

                // True both after the release above and when no framebuffer was ever created, so
                // exactly one framebuffer of the new size is allocated.
                if (null == mFramebuffers
                        && null == mFramebufferTextures) {
                    mFBOLen = 1;
                    mFramebuffers = new int[1];
                    mFramebufferTextures = new int[1];
                    OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
                }
                mFitMode = ((ScreenParam) mBaseParam).mFitMode;
                // Makes the next frame recompute the vertex rectangle for the new surface ratio.
                mSurfaceChange = true;
                mParamIsSet = true;
                PlayerLog.e(TAG, "999111 updateParam: " + ((ScreenParam) mBaseParam).toString());
            }
        }
    }
}
