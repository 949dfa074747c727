package com.zaltatro.shortvideo.media.effect.transition;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

/**
 * The zoom transition: over its range the picture zooms in about its centre and back out, to 1.5x
 * at the midpoint, so it starts and ends unscaled. It renders into its own texture, which it
 * returns; init, render and destroy need a current GL context.
 */
public class ScaleTransitionFilter {
    private static final float MAX_EXTRA_SCALE = 0.5f;
    /**
     * Dividing the coordinate's offset from the centre by scale samples a smaller middle region
     * that fills the output, which reads as a zoom in. Example: scale 1.5 samples 0.167..0.833.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "uniform float scale;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (inputTextureCoordinate - 0.5) / scale + 0.5;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";

    private int mProgram = 0;
    private int mAttribPosition;
    private int mAttribTextureCoordinate;
    private int mUniformTexture;
    private int mUniformScale;
    private int mWidth;
    private int mHeight;
    private int[] mFramebuffers = null;
    private int[] mFramebufferTextures = null;

    /**
     * Fixes the output size; render draws at this size whatever the input's size. If the program
     * fails to load, render returns -1.
     */
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        mWidth = textureWidth;
        mHeight = textureHeight;
        mProgram = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mAttribPosition = GLES20.glGetAttribLocation(mProgram, "position");
        mAttribTextureCoordinate = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        mUniformTexture = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
        mUniformScale = GLES20.glGetUniformLocation(mProgram, "scale");
        mFramebuffers = new int[1];
        mFramebufferTextures = new int[1];
        OpenGlUtils.createFrameBuffer(mWidth, mHeight, mFramebuffers, mFramebufferTextures, 1);
    }

    /** progress runs 0..1 over the transition; returns the output texture, or -1 before init. */
    public int renderScaleTransition(int textureId, float progress) {
        if (mProgram == 0 || mFramebuffers == null) {
            return -1;
        }
        // Progress outside 0..1 is clamped, so the scale stays within 1..1.5. Example: 0.5 gives
        // sin(pi/2) = 1 and scale 1.5, while 0.25 gives about 1.35.
        float clamped = Math.max(0f, Math.min(1f, progress));
        float scale = 1f + MAX_EXTRA_SCALE * (float) Math.sin(Math.PI * clamped);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glUseProgram(mProgram);
        GLES20.glVertexAttribPointer(mAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mAttribPosition);
        GLES20.glVertexAttribPointer(mAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mAttribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mUniformTexture, 0);
        GLES20.glUniform1f(mUniformScale, scale);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mAttribPosition);
        GLES20.glDisableVertexAttribArray(mAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        // Leaves the default frame buffer bound. The same texture is returned on every call, so
        // the next call replaces its content.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFramebufferTextures[0];
    }

    /**
     * Also deletes the texture that render returns.
     */
    public void destroy() {
        if (mFramebuffers != null) {
            OpenGlUtils.releaseFrameBuffer(1, mFramebuffers, mFramebufferTextures);
            mFramebuffers = null;
            mFramebufferTextures = null;
        }
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }
}
