/*
 * Compiles one shader program that samples an input texture and can multiply its alpha by the red
 * channel of a mask texture. blendRenderToCurrentFBO draws into whatever framebuffer and viewport
 * the caller set, using premultiplied-alpha blending. preBlendRender draws the masked input into
 * this object's surface-sized framebuffer and returns that texture. blendRender draws with
 * standard alpha blending into the bound framebuffer. mIsInit is set only by setMaskImagePath, and
 * preBlendRender, blendRender and destroy each return early while it is false.
 * blendRenderToCurrentFBO needs only init.
 */
package com.zaltatro.shortvideo.media.effect.magic;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;

import java.nio.FloatBuffer;

public class BlendRender extends BaseFilter {
    private final String TAG = BlendRender.class.getSimpleName();

    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    /**
     * With isPreBlend 1 the output alpha is color.a * mask.r, for example 1.0 * 0.25 = 0.25, with
     * rgb unchanged; with any other value the color passes through as is.
     */
    public static final String FRAGMENT_SHADER = "" +
                    "precision mediump float; \n" +
                    "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "uniform sampler2D maskTexture;\n" +
                    "uniform int isPreBlend;\n" +
                    "void main()\n" +
                    "{\n" +
                    "     vec4 color = texture2D(inputImageTexture, textureCoordinate); \n" +
                    "     vec4 mask = texture2D(maskTexture, textureCoordinate); \n" +
                    "     if (1 == isPreBlend) { \n" +
                    "          gl_FragColor = vec4(color.rgb, color.a * mask.r); \n" +
                    "          //gl_FragColor = vec4(mask.r, mask.r, mask.r, mask.r); \n" +
                    "     } else {\n" +
                    "          gl_FragColor = vec4(color.rgb, color.a); \n" +
                    "     } \n" +
                    "}";

    /**
     * Program and location handles filled by init; each draw method uses them, so init must run
     * first in a current GL context.
     */
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformInputTexture;
    private int mGLUniformMaskTexture;
    private int mGLAttribTextureCoordinate;
    private int mGLUniformIsPreBlend;

    /**
     * Loaded by setMaskImagePath; only preBlendRender samples it, on texture unit 1.
     */
    private TextureInfo mMaskTextureInfo = new TextureInfo();

    public BlendRender() {
    }

    /**
     * Set by setSurfaceSize; gives the framebuffer size and the viewport for preBlendRender and
     * blendRender.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    /**
     * Only compiles the program and looks up locations; it does not set mIsInit.
     */
    @Override
    public void init() {

        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId,
                "position");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId,
                "inputTextureCoordinate");
        mGLUniformInputTexture = GLES20.glGetUniformLocation(mGLProgId,
                "inputImageTexture");
        mGLUniformMaskTexture = GLES20.glGetUniformLocation(mGLProgId,
                "maskTexture");
        mGLUniformIsPreBlend = GLES20.glGetUniformLocation(mGLProgId,
                "isPreBlend");
    }

    @Override
    public void destroy() {

        if (!mIsInit) {
            return;
        }

        GLES20.glDeleteProgram(mGLProgId);

        if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        if (mMaskTextureInfo != null) {
            // The mask info is dropped only when it holds a texture id other than -1.
            if (mMaskTextureInfo.mTextureID != -1) {
                OpenGlUtils.deleteTexture(mMaskTextureInfo.mTextureID);
                mMaskTextureInfo = null;
            }
        }

        mIsInit = false;
    }

    /**
     * Ignores non-positive sizes and a repeat of the current size; for example, calling with
     * 720x1280 twice rebuilds the framebuffer only on the first call.
     */
    public void setSurfaceSize(int surfaceWidth, int surfaceHeight) {

        if (surfaceWidth > 0 && surfaceHeight > 0) {

            if (mSurfaceWidth != surfaceWidth || mSurfaceHeight != surfaceHeight) {

                mSurfaceWidth = surfaceWidth;
                mSurfaceHeight = surfaceHeight;

                if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
                    OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                    mFBOLen = 0;
                    mFramebuffers = null;
                    mFramebufferTextures = null;
                }

                if (mFramebuffers == null && mFramebufferTextures == null) {

                    mFBOLen = 1;
                    mFramebuffers = new int[mFBOLen];
                    mFramebufferTextures = new int[mFBOLen];

                    OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures,
                            mFBOLen);

                }
            }
        }
    }

    /**
     * Binds no framebuffer and sets no viewport, so the caller's target and viewport are used; it
     * always returns true. It expects rgb already multiplied by alpha: a source (0.5,0,0) with
     * alpha 0.5 over a destination (0,0,1) gives (0.5,0,0.5).
     */
    public boolean blendRenderToCurrentFBO(int textureID, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {

        GLES20.glUseProgram(mGLProgId);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformInputTexture, 0);

        GLES20.glUniform1i(mGLUniformIsPreBlend, 0);


        // Blending is enabled only around this draw and disabled again below, so later passes
        // start with it off.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram(0);

        GLES20.glDisable(GLES20.GL_BLEND);

        return true;
    }

    /**
     * Replaces the framebuffer's contents with the masked input, using the plain full-screen quad
     * with no blending. It needs setSurfaceSize to have created the framebuffer and a loaded mask,
     * and returns the framebuffer's texture.
     */
    public int preBlendRender(int textureID) {

        if (!mIsInit) {
            return -1;
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);

        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        GLES20.glUseProgram(mGLProgId);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformInputTexture, 0);

        // Input sits on unit 0 and mask on unit 1, matching the sampler indices set here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskTextureInfo.mTextureID);
        GLES20.glUniform1i(mGLUniformMaskTexture, 1);

        GLES20.glUniform1i(mGLUniformIsPreBlend, 1);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Unbinding leaves the default framebuffer bound for the caller.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GLES20.glUseProgram(0);

        return mFramebufferTextures[0];
    }

    /**
     * Draws into whichever framebuffer is bound when called; the id it returns is this object's
     * framebuffer texture, which this method does not bind.
     */
    public int blendRender(int textureID) {

        if (!mIsInit) {
            return -1;
        }

        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        GLES20.glUseProgram(mGLProgId);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformInputTexture, 0);

        GLES20.glUniform1i(mGLUniformIsPreBlend, 0);

        GLES20.glEnable(GLES20.GL_BLEND);
        // SRC_ALPHA, ONE_MINUS_SRC_ALPHA suits straight alpha: a source alpha of 0.25 keeps a
        // quarter of the source color and three quarters of the destination.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram(0);

        GLES20.glDisable(GLES20.GL_BLEND);


        return mFramebufferTextures[0];
    }

    /**
     * Uploads the bitmap into the mask texture and marks the renderer ready; a null bitmap changes
     * nothing.
     */
    public void setMaskImagePath(Bitmap maskBitmap) {

        if (maskBitmap != null) {

            OpenGlUtils.loadTexture(maskBitmap, mMaskTextureInfo);

            mIsInit = true;

        }
    }
}
