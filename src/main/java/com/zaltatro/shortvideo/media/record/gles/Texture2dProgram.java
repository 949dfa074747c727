package com.zaltatro.shortvideo.media.record.gles;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * The GL program that draws a texture through a texture matrix onto the current surface (the
 * recorder's encoder input). Create and use it on the thread whose EGL context is current.
 */
public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private int mProgram;
    private final int mTextureTarget;
    private final int mTexMatrixLoc;
    private final int mPositionLoc;
    private final int mTextureCoordLoc;

    /**
     * Needs the EGL context current on this thread. The locations are looked up once here and
     * reused by every draw.
     */
    public Texture2dProgram(ProgramType programType) {
        mTextureTarget = GLES20.GL_TEXTURE_2D;
        mProgram = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
        mTexMatrixLoc = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        mPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mTextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
    }

    /** Draws the quad (triangle strip) with the texture mapped through texMatrix. */
    public void draw(FloatBuffer vertices, FloatBuffer textureCoords, int vertexCount, int textureId, float[] texMatrix) {
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);
        // GLES 2.0 requires transpose to be false, so texMatrix must already be column-major, as
        // SurfaceTexture's transform is.
        GLES20.glUniformMatrix4fv(mTexMatrixLoc, 1, false, texMatrix, 0);
        // glVertexAttribPointer reads a Buffer from its current position, so the buffer is rewound
        // before every draw.
        vertices.position(0);
        GLES20.glEnableVertexAttribArray(mPositionLoc);
        // Two floats per vertex with an 8-byte stride: packed x,y pairs.
        GLES20.glVertexAttribPointer(mPositionLoc, 2, GLES20.GL_FLOAT, false, 8, vertices);
        textureCoords.position(0);
        GLES20.glEnableVertexAttribArray(mTextureCoordLoc);
        GLES20.glVertexAttribPointer(mTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, textureCoords);
        // With vertexCount 4, the strip makes two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        // Attributes, texture and program are unbound so that later GL code on this context
        // inherits nothing from this draw.
        GLES20.glDisableVertexAttribArray(mPositionLoc);
        GLES20.glDisableVertexAttribArray(mTextureCoordLoc);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        GLES20.glDeleteProgram(mProgram);
        // Marks the program as deleted.
        mProgram = -1;
    }
}
