/*
 * Copies one GL texture into another through a single shared framebuffer and one shader program,
 * either as a straight copy, tinted toward an RGBA colour, or multiplied by the red channel of a
 * mask texture. init must run first, on a thread with a current GL context: it compiles the
 * program, looks up its attribute and uniform locations and creates the framebuffer. Every copy
 * method then attaches the output texture to that framebuffer, sets the viewport, binds the input
 * on unit 0, sets blendMode and draws a four-vertex triangle strip. Each copy ends by unbinding
 * the framebuffer and the 2D texture. destroy frees the program and framebuffer, after which init
 * is needed again.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.Buffer;

public class MediaEffectContext {

    private final String TAG = MediaEffectContext.class.getSimpleName();

    /**
     * Input and output sizes are floats so the aspect ratios in copyTexture(CopyParam) divide
     * without integer truncation; the three ratio fields are read only in COPY_MODE_POS, as
     * fractions of the output width and height.
     */
    public static class CopyParam {
        public int inputTexture;
        public float inputTextureWidth;
        public float inputTextureHeight;
        public int outputTexture;
        public float outputTextureWidth;
        public float outputTextureHeight;
        public int mode;
        public Buffer vertexCoordBuffer;
        public float leftRatio;
        public float rightRatio;
        public float downRatio;
    }

    /**
     * IN fits the whole input inside the output with bars, OVER fills the output and lets the
     * overflow fall outside, and POS places the input at the given ratios; any other value keeps
     * the full output viewport.
     */
    public static final int COPY_MODE_IN = 0x0000;
    public static final int COPY_MODE_OVER = 0x0001;
    public static final int COPY_MODE_POS = 0x0002;

    /**
     * Program name and shader locations are filled by init and read by every copy method.
     */
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;
    private int mGLUniformTexture;
    private int mGLUniformMaskTexture;
    private int mGLUniformBlendMode;
    private int mGLUniformRgba;
    /**
     * One framebuffer serves every copy; each call re-attaches its own output texture before
     * drawing.
     */
    private int[] mFrameBuffer = new int[1];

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
     * blendMode 1 scales rgb by mask.r, sampling the mask with y flipped; 2 mixes rgb toward
     * blendRgba.rgb by weight blendRgba.a, so source 1.0 with blendRgba (0,0,0,0.25) gives 0.75;
     * any other value copies. Source alpha is kept in every branch.
     */
    public static final String FRAGMENT_SHADER = "" +
        "precision mediump float; \n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform sampler2D maskTexture;\n" +
        "uniform int blendMode;\n" +
        "uniform vec4 blendRgba;\n" +
        "void main()\n" +
        "{\n" +
        "     vec4 color = texture2D(inputImageTexture, textureCoordinate); \n" +
        "     vec4 mask = texture2D(maskTexture, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y)); \n" +
        "     if (1 == blendMode) { \n" +
        "          gl_FragColor = vec4(color.rgb * mask.r, color.a); \n" +
        "          //gl_FragColor = vec4(mask.rgb, 1.0); \n" +
        "     } else if (2 == blendMode) {\n" +
        "          gl_FragColor = vec4(color.rgb * (1.0 - blendRgba.a) + blendRgba.rgb * blendRgba.a, color.a); \n" +
        "     } else {\n" +
        "          gl_FragColor = vec4(color.rgb, color.a); \n" +
        "     } \n" +
        "}";


    /**
     * Works out a viewport from the mode and the two aspect ratios, then draws the input into that
     * rectangle of the output texture.
     */
    public void copyTexture(CopyParam copyParam) {
        int viewX = 0;
        int viewY = 0;
        int viewWidth = (int)copyParam.outputTextureWidth;
        int viewHeight = (int)copyParam.outputTextureHeight;

        float texAspect = copyParam.inputTextureWidth / copyParam.inputTextureHeight;
        float viewAspect = copyParam.outputTextureWidth / copyParam.outputTextureHeight;

        switch(copyParam.mode) {
        case COPY_MODE_IN:
            // Example: input 1920x1080 (aspect 1.78) into output 720x1280 (0.5625). The input is
            // wider, so width stays 720, viewHeight = 720/1.78 = 405 and viewY = (1280-405)/2 =
            // 437, giving bars above and below.
            if (texAspect > viewAspect) {
                viewHeight = (int) (copyParam.outputTextureWidth / texAspect);
                viewY = (int) ((copyParam.outputTextureHeight - viewHeight) / 2.0f);
            }
            else {
                viewWidth = (int) (copyParam.outputTextureHeight * texAspect);
                viewX = (int) ((copyParam.outputTextureWidth - viewWidth) / 2.0f);
            }
            break;

        case COPY_MODE_OVER:
            // Same example: viewWidth = 1280*1.78 = 2275 and viewX = (720-2275)/2 = -777 (the cast
            // truncates toward zero), so the viewport is wider than the target and the sides
            // outside it are not drawn.
            if (texAspect > viewAspect) {
                viewWidth = (int) (copyParam.outputTextureHeight * texAspect);
                viewX = (int) ((copyParam.outputTextureWidth - viewWidth) / 2.0f);
            }
            else {
                viewHeight = (int) (copyParam.outputTextureWidth / texAspect);
                viewY = (int) ((copyParam.outputTextureHeight - viewHeight) / 2.0f);
            }
            break;

        // Width comes from the left and right ratios and height from the input aspect, so the
        // input is not stretched; e.g. output width 1000, ratios 0.1 and 0.5, aspect 2 give x 100,
        // width 400, height 200. downRatio sets the bottom edge because the GL viewport origin is
        // bottom-left.
        case COPY_MODE_POS:
            viewX = (int) (copyParam.leftRatio * copyParam.outputTextureWidth);
            viewWidth = (int) ((copyParam.rightRatio - copyParam.leftRatio) * copyParam.outputTextureWidth);
            viewHeight = (int) (viewWidth / texAspect);
            viewY = (int) (copyParam.downRatio * copyParam.outputTextureHeight);
            break;
        }

        // The output texture must be attached before binding so the draw lands in it rather than
        // in the previous attachment.
        OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], copyParam.outputTexture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(viewX, viewY, viewWidth, viewHeight);

        GLES20.glUseProgram(mGLProgId);
        // Positions come from the caller as two floats per vertex, and the draw reads four
        // vertices, so the buffer needs at least eight floats; texture coordinates come from the
        // shared OpenGlUtils.TEXTURECOORD_BUFFER.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, copyParam.vertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, copyParam.inputTexture);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        // Uniform values persist in the program between calls, so blendMode is reset to 0 here;
        // otherwise an earlier mask or tint call would still apply.
        GLES20.glUniform1i(mGLUniformBlendMode, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        // Unbinding returns later rendering to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Same draw as above, but the caller supplies the viewport directly and no aspect maths is
     * done.
     */
    public void copyTexture(int inputTextureID, int outputTextureID, int viewX, int viewY, int viewWidth, int viewHeight, Buffer vertexCoordBuffer) {
        OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], outputTextureID);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(viewX, viewY, viewWidth, viewHeight);

        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glUniform1i(mGLUniformBlendMode, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Takes the caller's texture coordinate buffer instead of the shared one, which sets what
     * region and orientation of the input is sampled.
     */
    public void copyTexture(int inputTextureID, int outputTextureID, int viewX, int viewY, int viewWidth, int viewHeight, Buffer textureCoordBuffer, Buffer vertexCoordBuffer) {
        OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], outputTextureID);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(viewX, viewY, viewWidth, viewHeight);

        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glUniform1i(mGLUniformBlendMode, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void copyTexture(int inputTextureID, int outputTextureID, int viewX, int viewY, int viewWidth, int viewHeight, Buffer vertexCoordBuffer, float[] rgba) {
        OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], outputTextureID);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(viewX, viewY, viewWidth, viewHeight);

        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        // Only a non-null array of exactly four floats (r, g, b, then alpha used as the mix
        // weight) turns on tint mode 2; any other value falls back to a plain copy.
        if (null != rgba && 4 == rgba.length) {
            GLES20.glUniform1i(mGLUniformBlendMode, 2);
            GLES20.glUniform4fv(mGLUniformRgba, 1, rgba, 0);
        } else {
            GLES20.glUniform1i(mGLUniformBlendMode, 0);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Draws the input multiplied by the mask's red channel, with the input on unit 0 and the mask
     * on unit 1.
     */
    public void copyTexture2MaskBlend(int inputTextureID, int maskTextureID, int outputTextureID, int viewX, int viewY, int viewWidth, int viewHeight, Buffer vertexCoordBuffer) {
        OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], outputTextureID);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(viewX, viewY, viewWidth, viewHeight);

        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureID);
        GLES20.glUniform1i(mGLUniformMaskTexture, 1);
        GLES20.glUniform1i(mGLUniformBlendMode, 1);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The active unit is still GL_TEXTURE1 at this point, so this unbinds the mask and leaves
        // the input bound on unit 0; the other copy methods select GL_TEXTURE0 themselves before
        // binding.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Clears the output to opaque black and then does a plain copy into the viewport.
     */
    public void copyTexture2Clear(int inputTextureID, int outputTextureID, int viewX, int viewY, int viewWidth, int viewHeight, Buffer vertexCoordBuffer) {
        OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], outputTextureID);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(viewX, viewY, viewWidth, viewHeight);
        GLES20.glClearColor(0, 0, 0, 1);
        // glClear is not limited by the viewport, so the whole attached texture is cleared and
        // only the viewport rectangle then receives the input.
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glUniform1i(mGLUniformBlendMode, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Needs the same GL context that init used.
     */
    public void destroy() {
        GLES20.glDeleteProgram(mGLProgId);
        OpenGlUtils.releaseFrameBuffer(mFrameBuffer, 1);
    }

    /**
     * Locations are looked up by the variable names in the shader strings, so renaming a shader
     * variable means changing the matching string here.
     */
    public void init() {
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLUniformMaskTexture = GLES20.glGetUniformLocation(mGLProgId, "maskTexture");
        mGLUniformBlendMode = GLES20.glGetUniformLocation(mGLProgId, "blendMode");
        mGLUniformRgba = GLES20.glGetUniformLocation(mGLProgId, "blendRgba");

        OpenGlUtils.createFrameBuffer(mFrameBuffer, 1);
    }
}
