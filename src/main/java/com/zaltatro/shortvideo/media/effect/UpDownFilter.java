/*
 * Redraws up to two frame textures into this filter's own framebuffers with a small GLSL program.
 * The program multiplies texture coordinates by each frame's matrix and takes vertex positions
 * from OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN. init compiles the program, looks up its locations
 * and allocates two framebuffers sized to the texture. processData renders mTextureId with
 * mTransform into framebuffer 0 and mTextureId1 with mTransform1 into framebuffer 1, then replaces
 * each id with its framebuffer texture. MediaEffectAPI is stored but not used for drawing.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class UpDownFilter extends BaseFilter {
    private final String TAG = UpDownFilter.class.getSimpleName();

    /**
     * Positions pass through unchanged. Each texture coordinate is multiplied by textureTransform,
     * and its xy becomes the sampling coordinate.
     */
    private static final String VERTEX_SHADER = "" +
            "" + "attribute vec4 position;\n" +
            "" + "attribute vec4 inputTextureCoordinate;\n" +
            "" + "uniform mat4 textureTransform;\n" +
            "" + "varying vec2 textureCoordinate;\n" +
            "" + "void main()\n" +
            "" + "{\n" +
            "" + "\ttextureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "" + "\tgl_Position = position;\n" +
            "" + "}";

    /**
     * Copies the input texel at the transformed coordinate with no colour change.
     */
    private static final String FRAGMENT_SHADER = "" +
            "" + "precision mediump float;\n" +
            "" + "varying vec2 textureCoordinate;\n" +
            "" + "uniform sampler2D inputImageTexture;\n" +
            "" + "void main()\n" +
            "" + "{\n" +
            "" + "\tgl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "" + "}";

    /**
     * Locations are looked up in init and are valid only for mGLProgId from the same init.
     */
    private int mGLAttribPosition;
    private int mGLProgId;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mTextureTransformMatrixLocation;

    public UpDownFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_UP_DOWN;
    }

    /**
     * Returns the input id unchanged when fboIndex is negative, the texture is -1 or the matrix is
     * null. This lets a frame without a second texture pass through. Otherwise it returns the
     * texture of the chosen framebuffer.
     */
    private int internalRender(int fboIndex, int textureId, float[] matrix) {
        if (fboIndex < 0 || -1 == textureId || matrix == null) {
            return textureId;
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[fboIndex]);
        // A full-size viewport makes the quad cover the whole framebuffer texture.
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        // The target is cleared to opaque black before drawing.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glUseProgram(mGLProgId);
        // Two floats per vertex, tightly packed (stride 0), matching the vec4 attribute's x and y.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT,
                false, 0, OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2,
                GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glUniformMatrix4fv(mTextureTransformMatrixLocation, 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        // Four vertices drawn as a triangle strip form the full-screen quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Program, attributes, texture and framebuffer bindings are reset so later GL work in the
        // chain does not draw into this framebuffer.
        GLES20.glUseProgram(0);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Each input has its own framebuffer. With a shared one, rendering mTextureId1 would
        // overwrite the result already returned for mTextureId.
        return mFramebufferTextures[fboIndex];
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");
        //destroy render program
        GLES20.glDeleteProgram(mGLProgId);
        //releaseframe buffer
        if (mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }
        mIsInit = false;
        OpenGlUtils.checkGlError(TAG + " destroy end");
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
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId,
                "inputTextureCoordinate");
        mTextureTransformMatrixLocation = GLES20.glGetUniformLocation(mGLProgId, "textureTransform");
        // Framebuffers are allocated only when none exist. Their size stays that of the init that
        // created them until destroy clears the arrays.
        if (null == mFramebuffers && null == mFramebufferTextures) {
            mFBOLen = 2;
            mFramebuffers = new int[mFBOLen];
            mFramebufferTextures = new int[mFBOLen];
            OpenGlUtils.createFrameBuffer(mTextureWidth, mTextureHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
        }
        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
    }

    @Override
    public void processData(MediaData mediaData) {
        // Returns without touching mediaData, so both texture ids stay as they were.
        if (!mIsInit || mediaData == null) {
            MediaEffectLog.e(TAG, "processData param is error mIsInit=" + mIsInit);
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");
        // Slot 0 always pairs mTextureId with mTransform, and slot 1 pairs mTextureId1 with
        // mTransform1.
        mediaData.mTextureId = internalRender(0, mediaData.mTextureId, mediaData.mTransform);
        mediaData.mTextureId1 = internalRender(1, mediaData.mTextureId1, mediaData.mTransform1);
        OpenGlUtils.checkGlError(TAG + " processData end");
    }
}
