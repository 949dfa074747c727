/*
 * Merges two textures into one offscreen framebuffer, cut along a vertical line at a fraction of
 * the width: pixels left of the cut come from the left texture and the rest from the right. init
 * compiles the shader program, uploads a full-screen quad and its indices into GPU buffers and
 * creates a single framebuffer. twoTextureMerge then draws into that framebuffer and returns its
 * texture id, the same id on every call, so each call overwrites the previous result. destroy
 * releases what init created and does nothing if init never succeeded.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * 二个纹理按照百分比竖直切割融合
 */
public class TwoTextureMerge extends BaseFilter {
    private String TAG = TwoTextureMerge.class.getSimpleName();

    /**
     * GL buffer names for the vertex and index data; one-element arrays because glDeleteBuffers
     * takes an array.
     */
    private int[] mArrayBuffer = new int[1];
    private int[] mIndexBuffer = new int[1];

    /**
     * Four quad vertices packed as x, y, u, v: clip-space corners (-1,-1), (1,-1), (-1,1), (1,1)
     * paired with texture coordinates (0,0), (1,0), (0,1), (1,1).
     */
    private final float[] mCoordArray = {
        -1.0f, -1.0f, 0.0f, 0.0f, 1.0f, -1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f,
        1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
    };
    /**
     * Two triangles, 0-1-2 and 1-3-2, that together cover the quad.
     */
    private final short[] mIndexArray = {0, 1, 2, 1, 3, 2,};
    /**
     * Direct buffer in native byte order, as GL needs for client data; 4 bytes per float, so 16
     * floats take 64 bytes.
     */
    private FloatBuffer mCoordArrayBuffer = ByteBuffer.allocateDirect(4 * mCoordArray.length).order(ByteOrder.nativeOrder())
                                            .asFloatBuffer();
    private ShortBuffer mIndexArrayBuffer;

    /**
     * A single vec4 attribute carries both values: xy becomes the position and zw the texture
     * coordinate, matching the packed vertex layout.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "varying vec2 textureCoordinate;\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "    textureCoordinate = position.zw;\n"
            + "\t gl_Position = vec4(position.xy, 0.0, 1.0);\n"
            + "}";

    /**
     * step gives 0 where x is below dividePercent and 1 otherwise, so each pixel takes exactly one
     * texture with a hard edge; at 0.3 the left 30% of the width shows the left texture. A value
     * of 0 or less shows only the right texture, and above 1 only the left.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTextureLeft;\n" +
            "uniform sampler2D inputImageTextureRight;\n" +
            "uniform float dividePercent;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureLeft = texture2D(inputImageTextureLeft, textureCoordinate);\n" +
            "    lowp vec4 textureRight = texture2D(inputImageTextureRight, textureCoordinate);\n" +
            "    float alphaBlend = step(dividePercent, textureCoordinate.x);\n" +
            "    gl_FragColor = (1.0 - alphaBlend) * textureLeft + alphaBlend * textureRight;\n" +
            "}";


    /**
     * Program and location handles looked up in init and used by every draw.
     */
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformDividePercent;
    private int mGLUniformTextureLeft;
    private int mGLUniformTextureRight;

    public TwoTextureMerge() {
        super();

        // Rewinding to 0 after put lets GL read from the start; the limit stays at 16 floats,
        // which init uses to size the upload.
        mCoordArrayBuffer.put(mCoordArray).position(0);

        // 2 bytes per short, so the 6 indices take 12 bytes.
        mIndexArrayBuffer = ByteBuffer.allocateDirect(2 * mIndexArray.length).order(ByteOrder.nativeOrder())
                            .asShortBuffer();
        mIndexArrayBuffer.put(mIndexArray).position(0);
    }

    private void deleteArrayBuffer(int[] bufferIds) {
        GLES20.glDeleteBuffers(1, bufferIds, 0);
    }

    /**
     * Creates a buffer object, fills it with size bytes from data and unbinds it, returning the
     * new name.
     */
    private int generateArrayBuffer(int size, Buffer data, int usage, int target) {
        int[] bufferId = new int[1];
        GLES20.glGenBuffers(1, bufferId, 0);
        GLES20.glBindBuffer(target, bufferId[0]);
        GLES20.glBufferData(target, size, data, usage);
        GLES20.glBindBuffer(target, 0);
        return bufferId[0];
    }

    @Override
    public void destroy() {
        // Skipped when init never succeeded, since the program and buffer names would then be
        // unset.
        if (!mIsInit) {
            return;
        }

        GLES20.glDeleteProgram(mGLProgId);

        deleteArrayBuffer(mArrayBuffer);
        deleteArrayBuffer(mIndexBuffer);

        // The arrays are nulled because init creates a framebuffer only when both are null.
        if (mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        if (-1 != mTextureDataOutput.textureID) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        mIsInit = false;
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        // Bad sizes or a null engine return silently, leaving every GL resource uncreated.
        if (textureWidth > 0 && textureHeight > 0 && null != mediaEffectAPI) {
            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;
            mMediaEffectAPI = mediaEffectAPI;

            mFilterInitParam.nTextureWidth = textureWidth;
            mFilterInitParam.nTextureHeight = textureHeight;

            // 重置输入纹理
            mTextureDataInput[0].textureID = -1;
            mTextureDataInput[0].data = null;
            mTextureDataInput[1].textureID = -1;
            mTextureDataInput[1].data = null;

            // 创建输出纹理
            mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
            mTextureDataOutput.data = null;


            mGLProgId = OpenGlUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);

            mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");

            mGLUniformTextureLeft = GLES20.glGetUniformLocation(mGLProgId, "inputImageTextureLeft");
            mGLUniformTextureRight = GLES20.glGetUniformLocation(mGLProgId, "inputImageTextureRight");
            mGLUniformDividePercent = GLES20.glGetUniformLocation(mGLProgId, "dividePercent");

            // Byte sizes come from the buffer limits: 4 x 16 = 64 bytes of vertices and 2 x 6 = 12
            // bytes of indices.
            mArrayBuffer[0] = generateArrayBuffer(4 * mCoordArrayBuffer.limit(), mCoordArrayBuffer, GLES20.GL_DYNAMIC_DRAW,
                                                  GLES20.GL_ARRAY_BUFFER);
            mIndexBuffer[0] = generateArrayBuffer(2 * mIndexArrayBuffer.limit(), mIndexArrayBuffer, GLES20.GL_DYNAMIC_DRAW,
                                                  GLES20.GL_ELEMENT_ARRAY_BUFFER);

            // 创建FrameBuffer
            if (null == mFramebuffers && null == mFramebufferTextures) {
                mFBOLen = 1;
                mFramebuffers = new int[mFBOLen];
                mFramebufferTextures = new int[mFBOLen];

                OpenGlUtils.createFrameBuffer(mTextureWidth, mTextureHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
            }

            mIsInit = true;
            MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
        }
    }

    /**
     * Needs a successful init first; dividePercent is a fraction of the output width, with texture
     * x running from 0 at the left edge to 1 at the right.
     */
    public int twoTextureMerge(int textureIDLeft, int textureIDRight, float dividePercent) {
        OpenGlUtils.checkGlError(TAG + " processData end");

        // 绑定FrameBuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        // Binding the framebuffer sends the draw into its attached texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFramebufferTextures[0]);

        // The viewport matches the framebuffer size set in init, so the quad fills the whole
        // target.
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        GLES20.glUseProgram(mGLProgId);

        GLES20.glUniform1f(mGLUniformDividePercent, dividePercent);

        // With both buffers bound, the trailing 0 arguments to glVertexAttribPointer and
        // glDrawElements are byte offsets into these buffers, not client pointers.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndexBuffer[0]);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mArrayBuffer[0]);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        // Four floats per vertex with stride 0 means tightly packed data, so one attribute reads
        // position and texture coordinates together.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 4, GLES20.GL_FLOAT, false, 0, 0);

        // Unit 0 carries the left texture and unit 1 the right; the sampler uniforms receive these
        // unit numbers, not texture ids.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIDLeft);
        GLES20.glUniform1i(mGLUniformTextureLeft, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIDRight);
        GLES20.glUniform1i(mGLUniformTextureRight, 1);

        // Six indices draw both triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndexArray.length, GLES20.GL_UNSIGNED_SHORT, 0);

        // Returns the program, attribute, framebuffer and buffer bindings to their defaults after
        // the draw.
        GLES20.glUseProgram(0);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        // Unit 1 is still active here, so this clears only unit 1's binding.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        OpenGlUtils.checkGlError(TAG + " processData end");
        return mFramebufferTextures[0];
    }
}
