package com.zaltatro.shortvideo.media.player;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Draws decoded I420 frames (three planes: Y, then U and V at half width and height) onto the
 * current EGL surface: the planes go into three luminance textures and a shader turns them into RGB
 * (BT.601, limited range). The picture is fitted into the surface at its own ratio and turned by
 * the rotation the stream asks for. Every call needs the GL context current.
 */
public class I420ToSurface {
    /**
     * Passes the quad corners through unchanged; the fitting is done in the vertex buffer, not
     * here.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate;\n" +
            "}\n";
    /**
     * Limited range: luma 16 to 235 maps to 0 to 1, e.g. byte 235 gives 235/255 = 0.922, minus
     * 0.0625, times 1.164, which is about 1.0. Chroma is centred on 0.5.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D yTexture;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform sampler2D vTexture;\n" +
            "void main() {\n" +
            "    float y = 1.164 * (texture2D(yTexture, textureCoordinate).r - 0.0625);\n" +
            "    float u = texture2D(uTexture, textureCoordinate).r - 0.5;\n" +
            "    float v = texture2D(vTexture, textureCoordinate).r - 0.5;\n" +
            "    gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n" +
            "}\n";
    // Texture coordinates of the quad's corners (bottom-left, bottom-right, top-left, top-right)
    // for 0, 90, 180 and 270 degrees; the image rows run top to bottom, so v is flipped.
    private static final float[][] ROTATED_TEXTURE_COORD = {
            {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f},
            {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f},
            {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f},
            {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f},
    };

    private final int mSurfaceWidth;
    private final int mSurfaceHeight;
    private int mProgram = 0;
    private int mAttribPosition;
    private int mAttribTextureCoordinate;
    private final int[] mUniformPlanes = new int[3];
    private final int[] mTextures = new int[3];
    private int mRotation = 0;
    private int mUnpackAlignment = 1;
    private final FloatBuffer mVertexBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
    /**
     * Starts at rotation 0 until setRotateMode is called.
     */
    private final FloatBuffer mTextureBuffer = OpenGlUtils.createFloatBuffer(ROTATED_TEXTURE_COORD[0]);

    public I420ToSurface(int surfaceWidth, int surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
    }

    public void init() {
        mProgram = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mAttribPosition = GLES20.glGetAttribLocation(mProgram, "position");
        mAttribTextureCoordinate = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        mUniformPlanes[0] = GLES20.glGetUniformLocation(mProgram, "yTexture");
        mUniformPlanes[1] = GLES20.glGetUniformLocation(mProgram, "uTexture");
        mUniformPlanes[2] = GLES20.glGetUniformLocation(mProgram, "vTexture");
        GLES20.glGenTextures(3, mTextures, 0);
        for (int texture : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** rotation in degrees, clockwise: 0, 90, 180 or 270. */
    public void setRotateMode(int rotation) {
        // Any angle folds into an index 0 to 3, e.g. -90 gives 270, which is index 3. An angle
        // between quarters rounds down, e.g. 135 gives index 1.
        mRotation = ((rotation % 360) + 360) % 360 / 90;
        // Clear resets the position so put writes from the start; position(0) afterwards lets GL
        // read all eight values.
        mTextureBuffer.clear();
        mTextureBuffer.put(ROTATED_TEXTURE_COORD[mRotation]).position(0);
    }

    /** Fits the new picture size (turned by the rotation) into the surface at its ratio. */
    public void updateVertexBuffer(MediaInfo info) {
        // On a missing or zero size the previous quad is kept.
        if (info == null || info.width <= 0 || info.height <= 0 || mSurfaceWidth <= 0 || mSurfaceHeight <= 0) {
            return;
        }
        // At 90 or 270 degrees the picture's width and height swap on screen.
        boolean turned = mRotation % 2 == 1;
        float width = turned ? info.height : info.width;
        float height = turned ? info.width : info.height;
        // E.g. 1280x720 on a 1080x1920 surface: scale = min(0.844, 2.667) = 0.844, so x = 1.0 and
        // y = 0.316, a full-width band about a third as tall.
        float scale = Math.min(mSurfaceWidth / width, mSurfaceHeight / height);
        float x = width * scale / mSurfaceWidth;
        float y = height * scale / mSurfaceHeight;
        mVertexBuffer.clear();
        mVertexBuffer.put(new float[]{-x, -y, x, -y, -x, y, x, y}).position(0);
    }

    /**
     * With the default of 1, rows of any width are read tightly packed. With 4, each row must
     * start on a 4-byte boundary.
     */
    public void setGlUnpackAlignmentParam(int alignment) {
        mUnpackAlignment = alignment;
    }

    public void drawFrame(MediaInfo info, ByteBuffer[] planes) {
        // Nothing is drawn before init or after release, since both leave mProgram at 0.
        if (mProgram == 0 || info == null || planes == null || planes.length < 3 || planes[0] == null) {
            return;
        }
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mProgram);
        // Set on every frame because other code on the same context may change it.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, mUnpackAlignment);
        for (int i = 0; i < 3; i++) {
            // Chroma planes are half size, rounded down: a width of 721 gives 360.
            int width = i == 0 ? info.width : info.width >> 1;
            int height = i == 0 ? info.height : info.height >> 1;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            // glTexImage2D reads from the buffer's current position.
            planes[i].position(0);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planes[i]);
            // Sampler i reads texture unit i.
            GLES20.glUniform1i(mUniformPlanes[i], i);
        }
        GLES20.glVertexAttribPointer(mAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mAttribPosition);
        GLES20.glVertexAttribPointer(mAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer);
        GLES20.glEnableVertexAttribArray(mAttribTextureCoordinate);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mAttribPosition);
        GLES20.glDisableVertexAttribArray(mAttribTextureCoordinate);
        // Leaves unit 0 active with nothing bound for the GL code that draws next.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * Needs the context current. A second call does nothing.
     */
    public void release() {
        if (mProgram != 0) {
            GLES20.glDeleteTextures(3, mTextures, 0);
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }
}
