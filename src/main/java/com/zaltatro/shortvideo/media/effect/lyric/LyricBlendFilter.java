/*
 * Draws one textured quad with a premultiplied, alpha-weighted blend after scaling, translating
 * and rotating it in a pixel-unit orthographic space centered on the surface. init must run with a
 * GL context current before blendRender, and destroy deletes the program. blendRender enables and
 * then disables blending, unbinds the texture and releases the program before returning, so it
 * leaves that state cleared.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * 歌词混合渲染：按缩放、平移、旋转变换后以指定透明度混合绘制歌词纹理
 *
 */
public class LyricBlendFilter {
    private final String TAG = LyricBlendFilter.class.getSimpleName();
    public static final String VERTEX_SHADER = "" +
            "uniform mat4 MVPMatrix;\n" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = MVPMatrix * position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    /**
     * Color is multiplied by alpha as well as coverage, giving premultiplied output to match the
     * GL_ONE source factor used when drawing.
     */
    public static final String FRAGMENT_SHADER = "" +
            "precision mediump float; \n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n"+
            "uniform float alpha;\n" +
            "void main()\n" +
            "{\n" +
            "     vec4 color = texture2D(inputImageTexture, textureCoordinate); \n" +
            "     gl_FragColor = vec4(color.rgb * alpha, alpha * color.a); \n" +
            "}";

    private int mGLProgId;
    private int mGLUniformTexture;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;
    private int mGLMVPMatrix;
    private int mGLAlpha;

    private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
    private FloatBuffer mTextureCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.TEXTURE_COORD);

    /**
     * Vertex coordinates are in pixels relative to the surface center, since the projection spans
     * half the width and height each way. For 1080 by 1920 that is -540 to 540 in x and -960 to
     * 960 in y. The half sizes use integer division, so an odd width of 1081 gives ±540.
     */
    public void blendRender(float[] vertexCoord, float[] textureCoord, int textureId,
                            int surfaceWidth, int surfaceHeight, float rotation, float scaleFactor,
                            float translateX, float translateY, float alpha) {
        GLES20.glUseProgram(mGLProgId);
        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, vertexCoord);
        OpenGlUtils.updateFloatBuffer(mTextureCoordBuffer, textureCoord);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                mTextureCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        //设置Model变换矩阵
        float[] mModelMatrix = OpenGlUtils.CreateIdentityMatrix();
        // Each call post-multiplies, so a vertex is rotated first, then translated, then scaled.
        // The translation is scaled too: translateX 100 with scaleFactor 2 moves the quad 200
        // pixels. rotation is in degrees and negated, so a positive value turns clockwise in this
        // y-up space.
        Matrix.scaleM(mModelMatrix, 0, scaleFactor, scaleFactor, 1);
        Matrix.translateM(mModelMatrix, 0, translateX, translateY, 0);
        Matrix.rotateM(mModelMatrix, 0, -rotation, 0, 0, 1);

        //设置View矩阵
        float[] mViewMatrix = OpenGlUtils.CreateIdentityMatrix();
        // Eye at z 1 looking at the origin with +y up, which only moves the scene one unit along
        // -z.
        Matrix.setLookAtM(mViewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);

        //设置投影矩阵
        float[] mProjectMatrix = OpenGlUtils.CreateIdentityMatrix();
        Matrix.orthoM(mProjectMatrix, 0, -surfaceWidth/2, surfaceWidth/2,
                -surfaceHeight/2, surfaceHeight/2, 0, 1);


        float[] mTempMatrix = OpenGlUtils.CreateIdentityMatrix();
        // The final matrix is projection times view times model, applied to each vertex in that
        // right-to-left order.
        Matrix.multiplyMM(mTempMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        float[] mMatrix = OpenGlUtils.CreateIdentityMatrix();
        Matrix.multiplyMM(mMatrix, 0, mProjectMatrix, 0, mTempMatrix, 0);

        GLES20.glUniformMatrix4fv(mGLMVPMatrix, 1, false, mMatrix, 0);

        GLES20.glUniform1f(mGLAlpha, alpha);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Source color is already scaled by alpha in the shader and the destination is scaled by
        // 1 - alpha. Lowering alpha therefore both reduces coverage and dims the lyric color.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glUseProgram(0);
    }
    public void destroy() {
        GLES20.glDeleteProgram(mGLProgId);
    }


    /**
     * Compiles the program and looks up its attribute and uniform locations, all of which
     * blendRender depends on.
     */
    public void init() {
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLMVPMatrix = GLES20.glGetUniformLocation(mGLProgId, "MVPMatrix");
        mGLAlpha = GLES20.glGetUniformLocation(mGLProgId, "alpha");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
    }
}
