/*
 * Applies a timed motion effect to each video frame's texture, with an optional zoom pass before
 * it. updateParam checks a MotionParamNode, copies it into this filter's own node and gives the
 * motion filter one MagicAnimation per type entry. processData runs only after init has succeeded
 * and a param has been accepted. Each frame it keeps two framebuffers at the frame's size, draws
 * an enlarged copy of the input into the first when a zoom window covers the frame time, then has
 * the motion filter render into the second. It then puts the second framebuffer's texture into the
 * frame as the new texture id.
 */
package com.zaltatro.shortvideo.media.effect.magic;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;
import com.media.magie.Magic;
import com.media.magie.MagicMotionFilter;
import com.media.magie.MagicAnimation;

public class MotionFilter extends BaseFilter {

    private final String TAG = MotionFilter.class.getSimpleName();

    /**
     * The vertex shader multiplies positions by MVPMatrix so that scaleRender can enlarge the
     * quad, and the fragment shader samples the texture unchanged.
     */
    public static final String VERTEX_SHADER = "uniform mat4 MVPMatrix;\n" +
        "attribute vec4 position;\n" +
        "attribute vec4 inputTextureCoordinate;\n" +
        "varying vec2 textureCoordinate;\n" +
        "void main()\n" +
        "{\n" +
        "    gl_Position = MVPMatrix * position;\n" +
        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
        "}";

    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "void main()\n" +
        "{\n" +
        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
        "}";

    /**
     * These hold the program id and the attribute and uniform locations, which init fills in and
     * scaleRender uses.
     */
    private int mGLProgId = 0;
    private int mGLMVPMatrix = 0;
    private int mGLUniformTexture = 0;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;


    private MagicMotionFilter mMagicMotionFilter = null;
    private Magic mMagic = null;
    private MediaEffectContext mMediaEffectContext = null;

    /**
     * These hold the size the current framebuffers were created at, so processData can see when
     * the frame size changes.
     */
    private int mFboWidth;
    private int mFboHeight;

    public MotionFilter(Magic magic, MediaEffectContext context) {
        mFilterType = FilterCommon.FILTER_TYPE_MAGIE_MOTION;
        mBaseParam = new MotionParamNode();
        mMagicMotionFilter = new MagicMotionFilter();
        mMagic = magic;
        mMediaEffectContext = context;
    }

    /**
     * type, start and duration must each be non-null and non-empty, and start and duration must
     * be at least as long as type, since the loop in updateParam indexes them by type's length.
     */
    private boolean checkParam(MotionParamNode node) {
        if (node.type != null && node.type.length > 0
            && node.start != null && node.start.length >= node.type.length
            && node.duration != null && node.duration.length >= node.type.length) {
            return true;
        }
        return false;
    }

    private float getZoomProgress(float[] zoomStartTime, float[] zoomDurationTime, float[] zooomParam,
                                  float timeSec) {
        // If any array is missing, empty or a different length from the others, the result is -1,
        // so no frame is zoomed.
        if (zoomStartTime == null
            || zoomDurationTime == null
            || zooomParam == null) {
            return -1.0f;
        }
        if (zoomStartTime.length <= 0
                || zoomDurationTime.length <= 0
                || zooomParam.length <= 0
                || (zoomStartTime.length != zoomDurationTime.length)
                || (zoomStartTime.length != zooomParam.length)) {
            return -1.0f;
        }
        // The windows are checked in array order, and the first one that covers timeSec decides
        // the result.
        for (int i = 0; i < zoomStartTime.length; ++i) {
            float value = -1.0f;
            float progress = -1.0f;
            // The start is exclusive, so a frame exactly at the start time is not zoomed. A zero
            // or negative duration can never match, so the division below never has a zero
            // divisor.
            if (timeSec > zoomStartTime[i]
                    && timeSec <= (zoomStartTime[i] + zoomDurationTime[i])) {
                progress = (timeSec - zoomStartTime[i]) / zoomDurationTime[i];
                // The result grows linearly from 1 toward 1 + zooomParam[i]. For example, start 2,
                // duration 4, param 0.5 and time 4 give progress 0.5 and a result of 1.25.
                value = progress * zooomParam[i] + 1;
                return value;
            }
        }
        return -1.0f;
    }

    @Override
    public void init(int width, int height, MediaEffectAPI mediaEffectAPI) {
        // If any argument is invalid, nothing is set up and mIsInit stays false, so processData
        // returns at once. The GL calls here need a current GL context.
        if (width > 0 && height > 0 && null != mediaEffectAPI) {
            OpenGlUtils.checkGlError(TAG + " init begin");
            mTextureWidth = width;
            mTextureHeight = height;
            mMediaEffectAPI = mediaEffectAPI;
            // The native filter is set up with the Magic instance's handle before the shader
            // program is built.
            mMagicMotionFilter.init(mMagic.getHandle());
            mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
            mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
            mGLMVPMatrix = GLES20.glGetUniformLocation(mGLProgId, "MVPMatrix");
            mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
            mIsInit = true;
            OpenGlUtils.checkGlError(TAG + " init end");
            MediaEffectLog.i(TAG, "init textureWidth=" + width + " textureHeight=" + height);
        }
    }

    @Override
    public void processData(MediaData data) {
        if (false == mIsInit) {
            return;
        }

        if (null == data || -1 == data.mTextureId) {
            return;
        }

        if (false == mParamIsSet) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");

        // Framebuffers left from a different frame size are released, so the block below creates
        // them again at the new size.
        if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            if (mFboWidth != data.mWidth || mFboHeight != data.mHeight) {
                OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                mFBOLen = 0;
                mFramebuffers = null;
                mFramebufferTextures = null;
            }
        }

        if (null == mFramebuffers && null == mFramebufferTextures) {
            // Buffer 0 takes the zoomed copy and buffer 1 takes the motion filter's output.
            mFBOLen = 2;
            mFramebuffers = new int[mFBOLen];
            mFramebufferTextures = new int[mFBOLen];
            OpenGlUtils.createFrameBuffer(data.mWidth, data.mHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
            // The motion filter is handed buffer 1, the one its output is read from.
            mMagicMotionFilter.setFbo(mFramebuffers[1]);
            mFboWidth = data.mWidth;
            mFboHeight = data.mHeight;
        }

        MotionParamNode motionParamNode = (MotionParamNode) mBaseParam;
        int inputTextureId = data.mTextureId;
        // The timestamp is converted from milliseconds to seconds to match the zoom times, so 4500
        // ms becomes 4.5 s.
        float zoomProgress =  getZoomProgress(motionParamNode.zoomStartTime,
                                              motionParamNode.zoomDurationTime,
                                              motionParamNode.zooomParam,
                                              data.mTimestampMs / 1000.0f);
        // The zoom pass runs only for a positive factor, and -1 means no window matched.
        if (zoomProgress > 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
            scaleRender(data.mTextureId, mFboWidth, mFboHeight, zoomProgress);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // After the zoom pass, the motion filter reads the zoomed copy in place of the
            // original frame texture.
            inputTextureId = mFramebufferTextures[0];
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[1]);
        // The viewport is set again because the output must cover the whole frame whether or not
        // the zoom pass ran.
        GLES20.glViewport(0, 0, data.mWidth, data.mHeight);

        float timeSec = data.mTimestampMs / 1000.f;
        mMagicMotionFilter.setOutputSize(data.mWidth, data.mHeight);
        mMagicMotionFilter.render(timeSec, inputTextureId,
                data.mWidth, data.mHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Later filters get this filter's buffer-1 texture, which the next frame draws over.
        data.mTextureId = mFramebufferTextures[1];

        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    /**
     * 将inputTexture进行放大后输出到GL_FRAMEBUFFER
     * @param inputTexture 输入纹理
     * @param fboWidth 输出纹理的宽
     * @param fboHeight 输出纹理的高
     * @param zoomProgress  放大倍率 [1.0f,max]
     */
    public void scaleRender(int inputTexture, int fboWidth, int fboHeight, float zoomProgress){
        // The caller must bind the target framebuffer first, because this method only sets the
        // viewport and draws.
        GLES20.glViewport(0,0,fboWidth,fboHeight);
        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        float[] mvMatrix = OpenGlUtils.CreateIdentityMatrix();
        // Positions are scaled about the clip-space origin, so with 1.25 a vertex at x = 1 moves
        // to 1.25. The part outside ±1 is clipped, which enlarges the centre of the image.
        Matrix.scaleM(mvMatrix,0,zoomProgress, zoomProgress,1f);
        GLES20.glUniformMatrix4fv(mGLMVPMatrix, 1, false, mvMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        // The quad is drawn as a four-vertex triangle strip, each vertex having two floats for
        // position and two for texture coordinates.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        // The attribute arrays and texture binding are cleared so the next pass starts from a
        // known state.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void updateParam(BaseParam param) {
        if (null != param) {
            MotionParamNode motionParamNode = (MotionParamNode) param;
            // A rejected param leaves the earlier param and mParamIsSet as they were.
            if (true != checkParam(motionParamNode)) {
                return;
            }
            ((MotionParamNode) mBaseParam).copyValueFrom(motionParamNode);
            MotionParamNode paramNode = (MotionParamNode)mBaseParam;
            // Each animation takes the type, start and duration at the same index, which is why
            // checkParam needs start and duration to be at least as long as type.
            MagicAnimation[] baseDelegates = new MagicAnimation[paramNode.type.length];
            for(int index = 0; index < paramNode.type.length; index ++){
                baseDelegates[index] = new MagicAnimation(paramNode.type[index],paramNode.start[index],paramNode.duration[index]);
            }
            mMagicMotionFilter.setAnimations(baseDelegates);
            mParamIsSet = true;
        } else {
            // A null param turns the effect off, and processData then leaves frames unchanged
            // until a valid param is set.
            mParamIsSet = false;
        }
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");

        // The native filter is released first, then the framebuffers, then the shader program.
        if (null != mMagicMotionFilter) {
            mMagicMotionFilter.destroy();
            mMagicMotionFilter = null;
        }

        if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        GLES20.glDeleteProgram(mGLProgId);

        mMagic = null;
        // Clearing mIsInit makes any later processData call return at once.
        mIsInit = false;

        OpenGlUtils.checkGlError(TAG + " destroy end");
    }
}
