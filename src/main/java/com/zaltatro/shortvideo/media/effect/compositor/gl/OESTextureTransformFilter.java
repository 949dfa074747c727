/*
 * Copies an external (OES) texture into a pooled 2D texture by drawing it through a 4x4
 * texture-coordinate transform. For 90 and 270 degree rotation, the output size and coordinates
 * are switched. init() must run first: it builds the program and stores the GLContext whose pools
 * supply the framebuffer and the output texture. render() resets the program, attributes and
 * texture binding afterwards, returns its framebuffer to the pool and hands the new texture to the
 * caller.
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.FloatBuffer;

public class OESTextureTransformFilter {
    /**
     * Positions are passed through unchanged; texture coordinates are multiplied by
     * textureTransform before interpolation.
     */
    private final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "\ttextureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "\tgl_Position = position;\n" +
            "}";

    private final String FRAGMENT_SHADER = "" +
            "precision mediump float; \n" +
            "varying mediump vec2 textureCoordinate; \n" +
            "uniform sampler2D inputImageTexture; \n" +
            "void main() \n" +
            "{ \n" +
            "\tgl_FragColor = texture2D(inputImageTexture, textureCoordinate); \n" +
            "}";

    private GLProgram mGLProgram = null;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mTextureTransformMatrixLocation;
    private boolean mIsInit = false;
    private final String TAG = "OESTextureTransformFilter";

    private GLContext mGLContext = null;

    public void init(GLContext ctx) {
        if (mIsInit) {
            return;
        }

        mGLContext = ctx;
        // The exact sampler declaration is replaced so the shader samples an external texture. The
        // extension directive is prepended because it must come before the shader's statements.
        String fragmentShaderString = FRAGMENT_SHADER.replace("" +
                "uniform sampler2D inputImageTexture;", "" +
                "uniform samplerExternalOES inputImageTexture;");
        fragmentShaderString = "#extension GL_OES_EGL_image_external : require\n" + fragmentShaderString;

        mGLProgram = new GLProgram(VERTEX_SHADER, fragmentShaderString);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgram.getProgramID(), "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgram.getProgramID(), "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgram.getProgramID(),
                "inputTextureCoordinate");
        mTextureTransformMatrixLocation = GLES20.glGetUniformLocation(mGLProgram.getProgramID(),
                "textureTransform");

        // Locations are looked up once here and reused by every render() call.
        GLError.checkGlError(TAG + " oes init end");

        mIsInit = true;
    }

    public void release() {
        if (mIsInit) {
            GLError.checkGlError(TAG + " destroy begin");

            mGLProgram.release();
            // Clearing the flag lets a later init() build the program again with a new context.
            mIsInit = false;

            GLError.checkGlError(TAG + " destroy end");
        }
    }

    public GLTexture render(GLTexture texture, float[] matrix, int rotation) {
        // A null input or matrix returns the input unchanged, with no GL work.
        if (texture == null || matrix == null) {
            return texture;
        }

        GLError.checkGlError(TAG + " OES transform begin");

        GLFrameBuffer fbo = mGLContext.createFbo();
        GLTexture ktexture;
        // Rotation 90 or 270 swaps width and height, so 1920x1080 gives a 1080x1920 target. Any
        // other value, including 180, keeps the input size.
        if (90 == rotation || 270 == rotation) {
            ktexture = mGLContext.createTexture(texture.getHeight(), texture.getWidth());
        } else {
            ktexture = mGLContext.createTexture(texture.getWidth(), texture.getHeight());
        }
        //render
        fbo.attachTexture(ktexture, true);
        // attachTexture(..., true) unbinds again, so this bind is what makes the draw land in
        // ktexture, with the viewport set to its size.
        fbo.activeFrameBuffer(GLES20.GL_FRAMEBUFFER);

        // Cleared to opaque black first so that pixels the quad leaves uncovered do not keep stale
        // pooled contents.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mGLProgram.getProgramID());

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0,
                OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        FloatBuffer texCoord = OpenGlUtils.TEXTURECOORD_BUFFER;
        if (90 == rotation) {
            texCoord = OpenGlUtils.TEXTURECOORD_BUFFER_ROTATE90;
        } else if (270 == rotation) {
            texCoord = OpenGlUtils.TEXTURECOORD_BUFFER_LEFTRIGHT;
        }
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                texCoord);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        // Reads 16 floats starting at matrix index 0 as a column-major matrix, without
        // transposing.
        GLES20.glUniformMatrix4fv(mTextureTransformMatrixLocation, 1, false, matrix, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Binds with the input's own target; the shader's samplerExternalOES expects an external
        // texture there.
        GLES20.glBindTexture(texture.getTarget(), texture.getTexture());
        GLES20.glUniform1i(mGLUniformTexture, 0);

        // Four vertices drawn as a triangle strip form the quad in the output texture.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glUseProgram(0);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(texture.getTarget(), 0);

        fbo.DeactiveFrameBuffer();
        // Returns the framebuffer to the context's pool through its owner rather than deleting it.
        // The output texture is not recycled here and belongs to the caller.
        fbo.release();

        GLError.checkGlError(TAG + " OES transform end");

        return ktexture;
    }
}
