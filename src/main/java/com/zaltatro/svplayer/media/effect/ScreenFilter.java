/*
 * Draws a 2D texture over the default framebuffer with a pass-through shader, clearing to opaque
 * black first. init builds the program and caches its attribute and uniform locations, so
 * processData does nothing before init has run. The viewport is ScreenParam's size, or the frame's
 * size on any axis without one. clearScreen blanks the target without drawing anything.
 */
package com.zaltatro.svplayer.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.media.common.MediaData;
import com.zaltatro.svplayer.media.effect.sphere.ShaderProgram;
import com.zaltatro.svplayer.media.effect.base.FilterCommon;

/**
 * The last filter of FenbeLioGroup (type 2): draws the processed frame texture onto the screen, the
 * whole surface of ScreenParam's size (the fit mode was applied by the OES transform filter).
 */
public class ScreenFilter extends BaseFilter {
    /**
     * Texture coordinates are used as given, with no transform matrix, so input is expected
     * already oriented.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = aPosition;\n" +
                    "    textureCoordinate = aTextureCoord.xy;\n" +
                    "}";
    private static final String FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";

    private final ScreenParam mScreenParam = new ScreenParam();
    private ShaderProgram shaderProgram;
    private int aPositionLocation;
    private int aTextureCoordLocation;
    private int uniformTextureLocation;

    public ScreenFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_SCREEN;
        mBaseParam = mScreenParam;
    }

    @Override
    public void init() {
        super.init();
        // Calling init again releases the previous program before building a new one.
        if (shaderProgram != null) {
            shaderProgram.release();
        }
        shaderProgram = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPositionLocation = shaderProgram.getAttribute("aPosition");
        aTextureCoordLocation = shaderProgram.getAttribute("aTextureCoord");
        uniformTextureLocation = shaderProgram.getUniform("inputImageTexture");
        mIsInit = true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (shaderProgram != null) {
            shaderProgram.release();
            shaderProgram = null;
        }
    }

    @Override
    public void processData(MediaData mediaData) {
        if (!mIsInit || mediaData == null || mediaData.mTextureId == -1) {
            return;
        }
        // Each axis falls back on its own: surface 1080x0 with a 720x1280 frame gives a 1080x1280
        // viewport.
        int width = mScreenParam.mSurfaceWidth > 0 ? mScreenParam.mSurfaceWidth : mediaData.mWidth;
        int height = mScreenParam.mSurfaceHeight > 0 ? mScreenParam.mSurfaceHeight : mediaData.mHeight;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(shaderProgram.getShaderHandle());
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
        GLES20.glVertexAttribPointer(aTextureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mediaData.mTextureId);
        GLES20.glUniform1i(uniformTextureLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        OpenGlUtils.checkGlError("ScreenFilter processData");
    }

    /** Leaves the screen black, the surface's whole size. */
    public void clearScreen() {
        // Needs neither init nor a frame, only the size from updateParam.
        int width = mScreenParam.mSurfaceWidth;
        int height = mScreenParam.mSurfaceHeight;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The viewport is set only for a known size; glClear is not limited by the viewport and
        // covers the whole target unless a scissor test is on.
        if (width > 0 && height > 0) {
            GLES20.glViewport(0, 0, width, height);
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public BaseParam getParam() {
        return mScreenParam;
    }

    /** Takes the surface size of a ScreenParam. */
    @Override
    public void updateParam(BaseParam baseParam) {
        // Only the base size fields are read, so any BaseParam works; null is ignored.
        if (baseParam != null) {
            mScreenParam.mSurfaceWidth = baseParam.mSurfaceWidth;
            mScreenParam.mSurfaceHeight = baseParam.mSurfaceHeight;
        }
    }
}
