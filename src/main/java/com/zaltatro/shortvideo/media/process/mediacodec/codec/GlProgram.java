/*
 * Base for a GLES 2.0 program that samples an external OES texture onto a full-screen quad.
 * onCreate compiles the shader pair, looks up attribute and uniform handles, and fills two direct
 * float buffers for subclasses to bind. onSurfaceChanged sets the viewport and records its size,
 * and subclasses supply onDrawFrame, calling use before drawing. Each of these issues GL calls, so
 * each needs a current GL context.
 */
package com.zaltatro.shortvideo.media.process.mediacodec.codec;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

abstract public class GlProgram {

    private final static String TAG = "GlProgram";

    public int mGLProgram;
    public int glHPosition;
    public int glHCoordinate;
    public int glHMatrix;
    public int glHTime;
    public int glHTexture;
    public int glHTextureMatrix;
    public int glHAlpha;

    /**
     * Four (x, y) pairs of a full-screen quad; onCreate copies them into vertexBuffer, which is
     * 8 * 4 = 32 bytes.
     */
    protected float[] vertexPosition = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f,
    };
    /**
     * Texture (s, t) pairs match vertexPosition one to one: vertex (-1, 1) samples (0, 1) and
     * vertex (1, -1) samples (1, 0). Both arrays list corners top-left, bottom-left, top-right,
     * bottom-right, the order a four-vertex triangle strip uses.
     */
    protected float[] textureCoordinate = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    public FloatBuffer vertexBuffer;
    public FloatBuffer coordinateBuffer;

    protected int mVPWidth = 0;
    protected int mVPHeight = 0;

    protected int contentWidth = 0;
    protected int contentHeight = 0;

    private boolean noOes = false;

    public GlProgram() {
    }

    public void enableNoOes(boolean enable) {
        noOes = enable;
    }

    public void onCreate() {
        String vertexShader = "attribute vec4 aVertexCo;//顶点坐标\n" +
                "attribute vec2 aTextureCo;//纹理坐标\n" +
                "\n" +
                "uniform mat4 uVertexMatrix;//顶点变化矩阵\n" +
                "\n" +
                "varying vec2 vTextureCo;\n" +
                "\n" +
                "void main(){\n" +
                "    gl_Position = uVertexMatrix * aVertexCo;\n" +
                "    vTextureCo = aTextureCo;\n" +
                "}";

        String fragmentShader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "\n" +
                "uniform samplerExternalOES vTexture;\n" +
                "varying vec2 vTextureCo;\n" +
                "\n" +
                "void main(){\n" +
                "    gl_FragColor=texture2D(vTexture, vTextureCo);\n" +
                "}";

        // loadProgram compiles and links both shaders; the vertex shader multiplies each position
        // by uVertexMatrix, and the fragment shader samples vTexture through samplerExternalOES,
        // which needs the GL_OES_EGL_image_external extension.
        mGLProgram = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        glHPosition = GLES20.glGetAttribLocation(mGLProgram, "aVertexCo");
        glHCoordinate = GLES20.glGetAttribLocation(mGLProgram, "aTextureCo");
        glHMatrix = GLES20.glGetUniformLocation(mGLProgram, "uVertexMatrix");
        // uTextureMatrix, uAlpha and uTime do not appear in these shaders, so glGetUniformLocation
        // returns -1 for them, a location GL silently ignores in glUniform calls.
        glHTextureMatrix = GLES20.glGetUniformLocation(mGLProgram, "uTextureMatrix");
        glHTexture = GLES20.glGetUniformLocation(mGLProgram, "vTexture");
        glHAlpha = GLES20.glGetUniformLocation(mGLProgram, "uAlpha");
        glHTime = GLES20.glGetUniformLocation(mGLProgram, "uTime");

        // Four bytes per float in native byte order, as GL expects for client-side vertex data.
        vertexBuffer = ByteBuffer.allocateDirect(vertexPosition.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // After put the position sits at the end, so it is rewound to 0 next to let GL read from
        // the first float; the rewind goes through Buffer so it binds to Buffer.position(int),
        // present on every runtime, rather than the FloatBuffer override added in Java 9.
        vertexBuffer.put(vertexPosition);
        ((Buffer) vertexBuffer).position(0);
        coordinateBuffer = ByteBuffer.allocateDirect(textureCoordinate.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        coordinateBuffer.put(textureCoordinate);
        ((Buffer) coordinateBuffer).position(0);
    }

    public abstract void onDrawFrame();

    /**
     * Stores the viewport size in mVPWidth and mVPHeight for subclasses, separate from the content
     * size set by updateContentSize.
     */
    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mVPWidth = width;
        mVPHeight = height;
    }

    public void updateContentSize(int width, int height) {
        this.contentWidth = width;
        this.contentHeight = height;
    }

    public void use() {
        GLES20.glUseProgram(mGLProgram);
    }
}
