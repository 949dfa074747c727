/*
 * Renders an input 2D texture as a stack of identical horizontal strips into an offscreen
 * framebuffer sized to the surface given in SplitScreenParam, and hands that framebuffer's texture
 * on as the frame. init compiles the pass-through shader program. updateParam copies the
 * parameters and creates the single framebuffer again whenever the surface size changes.
 * processData then picks per-source settings by mSourceIndex and calls renderSplitScreen. Both
 * init and updateParam must have run before processData does any work, and every call needs the GL
 * context current.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;

/**
 * 分屏滤镜
 *
 */
public class SplitScreenFilter extends BaseFilter {

    /**
     * Prefix for the labels passed to OpenGlUtils.checkGlError and to the log.
     */
    private final String TAG = SplitScreenFilter.class.getSimpleName();

    //openGL的相关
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
     * Samples a regular sampler2D, so the input must be a GL_TEXTURE_2D and not an external OES
     * texture; colors pass through unchanged.
     */
    public static final String FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    //openGL相关变量
    private int mGLProgId;
    private int mGLUniformTexture;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;

    /**
     * Holds the quad's clip-space corners; renderSplitScreen overwrites it on every call with
     * aspect-corrected positions, so the initial VERTEX_COORD contents only fill it until the
     * first render.
     */
    private FloatBuffer mVertexCoordBuffer;

    /**
     * Size of the offscreen target, taken from the parameters in updateParam; while it differs
     * from the parameter size, the next updateParam reallocates the framebuffer.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    public SplitScreenFilter () {
        super();
        this.mFilterType = FilterCommon.FILTER_TYPE_SPLIT_SCREEN;

        mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);

        mBaseParam = new SplitScreenParam();
    }

    @Override
    public void destroy() {
        // Clears the flags so processData does nothing until init and updateParam run again;
        // zeroing the surface size makes the next updateParam with a nonzero size see a change and
        // allocate a new framebuffer.
        OpenGlUtils.checkGlError(TAG + " destroy begin");
        GLES20.glDeleteProgram(mGLProgId);

        if (mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mParamIsSet = false;
        mIsInit = false;
        OpenGlUtils.checkGlError(TAG + " destroy end");
    }

    @Override
    public BaseParam getParam() {
        // Returns a copy, so callers can edit it without touching the live parameters; edits take
        // effect only through updateParam.
        SplitScreenParam param = new SplitScreenParam();
        param.copyValueFrom((SplitScreenParam) mBaseParam);
        return param;
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI effectAPI) {
        // Bad sizes or a null API leave mIsInit false, so processData keeps logging and returning.
        if (textureWidth <= 0 || textureHeight <= 0 || null == effectAPI) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " init begin");
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = effectAPI;

        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture =
                GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate =
                GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
    }

    @Override
    public void processData(MediaData data) {
        if (!mIsInit || data == null) {
            MediaEffectLog.e(TAG, "processData param is error mIsInit=" + mIsInit + " mParamIsSet="
                    + mParamIsSet);
            return;
        }
        // Without parameters there is no surface size or framebuffer yet, so the frame passes
        // through untouched and nothing is logged.
        if (!mParamIsSet) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");
        SplitScreenParam splitScreenParam = (SplitScreenParam) mBaseParam;
        int size = splitScreenParam.mSplitScreenInternalParamList.size();

        if (size > 0) {
            // Only sources that have their own entry are split. An index outside 0..size-1 leaves
            // the frame unchanged, which also means the modulo below never alters the index.
            if (data.mSourceIndex >= 0 && data.mSourceIndex < size) {
                SplitScreenParam.SplitScreenInternalParam splitScreenInternalParam =
                        splitScreenParam.mSplitScreenInternalParamList.get(data.mSourceIndex % size);

                int partCount = splitScreenInternalParam.partCount;
                int anchorPointX = splitScreenInternalParam.anchorPointX;
                int anchorPointY = splitScreenInternalParam.anchorPointY;
                float scale = splitScreenInternalParam.scale;
                // A positive part count and a scale of at least 1 are both required; otherwise the
                // frame passes through. For example, partCount 3 with scale 1.0 renders three
                // strips.
                if (partCount > 0 && scale >= 1.0f) {
                    OpenGlUtils.checkGlError(TAG + " processData begin");
                    data.mTextureId = renderSplitScreen(data.mTextureId, data.mWidth, data.mHeight,
                            partCount, anchorPointX, anchorPointY, scale);
                    // The frame now lives in this filter's framebuffer texture, so later filters
                    // get the surface size instead of the source size.
                    data.mWidth = mSurfaceWidth;
                    data.mHeight = mSurfaceHeight;
                    OpenGlUtils.checkGlError(TAG + " processData end");
                }
            }
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void setTextureSize(int textureWidth, int textureHeight) {
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
    }

    @Override
    public void updateParam(BaseParam param) {
        if (null == param) {
            return;
        }
        ((SplitScreenParam) mBaseParam).copyValueFrom((SplitScreenParam) param);
        // Only a change in surface size reallocates; updates that keep the size reuse the existing
        // framebuffer.
        if (mSurfaceWidth != ((SplitScreenParam) mBaseParam).mSurfaceWidth || mSurfaceHeight !=
                ((SplitScreenParam) mBaseParam).mSurfaceHeight) {
            mSurfaceWidth = ((SplitScreenParam) mBaseParam).mSurfaceWidth;
            mSurfaceHeight = ((SplitScreenParam) mBaseParam).mSurfaceHeight;

            if (mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures) {
                OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                mFBOLen = 0;
                mFramebuffers = null;
                mFramebufferTextures = null;
            }

            // After the release above, or on first use, both arrays are null, so one framebuffer
            // with its texture is created at the new surface size.
            if (null == mFramebuffers && null == mFramebufferTextures) {
                mFBOLen = 1;
                mFramebuffers = new int[mFBOLen];
                mFramebufferTextures = new int[mFBOLen];
                OpenGlUtils.createFrameBuffer(
                        mSurfaceWidth,
                        mSurfaceHeight,
                        mFramebuffers,
                        mFramebufferTextures,
                        1);
            }
        }

        mParamIsSet = true;
    }

    private int renderSplitScreen(int textureID, float textureWidth, float textureHeight, float partCount,
                                  float anchorPointX, float anchorPointY, float scale) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        // Height of one strip, rounded to the nearest pixel. For example, 1920 / 3 gives 640. For
        // 1000 / 3 it gives 333, so the three strips cover 999 rows.
        int surfaceHeight = (int) (mSurfaceHeight / partCount + 0.5);
        float needRatio = (float) mSurfaceWidth / surfaceHeight;
        float frameRatio = textureWidth / textureHeight;

        float sxVal = 1.0f;
        float syVal = 1.0f;

        // Stretches the quad past clip space on one axis so the frame fills the strip with its
        // aspect kept and the excess cropped. For example, a 720x1280 frame in 1080x640 strips
        // gives needRatio 1.6875 and frameRatio 0.5625. syVal is then 3.0, so only the middle
        // third of the frame's height shows.
        if (needRatio > frameRatio) {
            syVal = needRatio / frameRatio;
        } else {
            sxVal = frameRatio / needRatio;
        }

        // Four corners in the order drawn as GL_TRIANGLE_STRIP below: bottom-left, bottom-right,
        // top-left, top-right.
        float posArray[] = {-sxVal, -syVal, sxVal, -syVal, -sxVal, syVal, sxVal, syVal};

        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, posArray);

        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        // Draws the same quad once per strip and moves the viewport up by one strip height each
        // time. GL puts the viewport origin at the bottom-left, so strip 0 is the bottom one.
        for (int i = 0; i < partCount; i++) {
            GLES20.glViewport(0, i * surfaceHeight, mSurfaceWidth, surfaceHeight);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Binds the default framebuffer again so later drawing does not land in this target; the
        // viewport stays at the last strip.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return mFramebufferTextures[0];
    }
}//end class
