/*
 * Composites an overlay texture over each video frame in an offscreen framebuffer and passes that
 * framebuffer's texture on as the frame's output. init compiles a pass-through shader program.
 * updateParam copies an AnimationParam, rebuilds the single framebuffer when the surface size
 * changes and marks the filter ready. processData then asks the ResourceLoad for an overlay
 * texture by timestamp and source index, draws the frame and alpha-blends the overlay on top, and
 * destroy frees the program and the framebuffer. Every GL call needs the GL context to be current
 * on the calling thread.
 */
package com.zaltatro.shortvideo.media;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class AnimationFilter extends BaseFilter {
    private final String TAG = AnimationFilter.class.getSimpleName();

    //OpenGL
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;
    private int mGLUniformTexture;

    /**
     * Pass-through vertex shader: positions are used as given and only the xy of the texture
     * coordinate is forwarded.
     */
    public static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    /**
     * Samples the bound texture unchanged; renderVideo and renderFront share this program and
     * differ only in coordinates and blending.
     */
    public static final String FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";

    /**
     * Size of the framebuffer and the viewport; it stays 0 until updateParam receives a size, so
     * the first positive size triggers a framebuffer rebuild.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    ResourceLoad mResourceLoad = null;

    public AnimationFilter(ResourceLoad videoLoad) {
        super();
        mFilterType = FilterCommon.FILTER_TYPE_ANIMATION;
        mBaseParam = new AnimationParam();
        mResourceLoad = videoLoad;
    }

    @Override
    public BaseParam getParam() {
        // Returns a copy with new entry objects, so callers cannot change the stored parameters
        // through it.
        AnimationParam param = new AnimationParam();
        param.copyValueFrom((AnimationParam) mBaseParam);
        return param;
    }

    @Override
    public void init(int width, int height, MediaEffectAPI api) {
        // Invalid arguments return silently and leave mIsInit as it was.
        if (!((width > 0) && (height > 0) && (api != null))) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " init begin");

        mTextureWidth = width;
        mTextureHeight = height;
        mMediaEffectAPI = api;

        //OpenGL
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

        // Marks both inherited input texture slots as empty.
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
    }

    @Override
    public void processData(MediaData data) {
        // If the filter is not initialised or the data is null, the call is logged and returns; an
        // unset parameter returns quietly; in both cases the frame is left untouched.
        if (!(mIsInit && (data != null))) {
            MediaEffectLog.e(TAG, "processData param is error" + " mIsInit=" + mIsInit + " mParamIsSet=" + mParamIsSet);
            return;
        }
        if (!(mParamIsSet)) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");
        long time = data.mTimestampMs;
        // Negative timestamps are clamped to 0 before the texture lookup.
        if (time < 0) {
            time = 0;
        }
        int textureID = mResourceLoad.GetTexture(time, data.mSourceIndex);
        // -1 means there is no overlay for this time and source, so the frame passes through with
        // its original texture id.
        if (textureID != -1) {
            //FBO
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.mFramebuffers[0]);
            GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
            // Clearing to opaque black gives a defined background before the video frame covers
            // it.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            // Order matters: the video is drawn first with blending off, then the overlay is
            // blended over it.
            renderVideo(data.mTextureId);
            renderFront(textureID);
            //FBO
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // Later stages read the framebuffer texture owned by this filter, and the next
            // processed frame overwrites its contents.
            data.mTextureId = mFramebufferTextures[0];
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam param) {
        if (param == null) {
            return;
        }
        // Cleared first, so a failed check below leaves the filter disabled rather than running on
        // stale settings; the cast needs an AnimationParam, and any other BaseParam subtype throws
        // ClassCastException.
        mParamIsSet = false;
        ((AnimationParam) mBaseParam).copyValueFrom((AnimationParam) param);

        //create FBO
        if ((mSurfaceWidth != ((AnimationParam) mBaseParam).mSurfaceWidth) || (mSurfaceHeight != ((AnimationParam) mBaseParam).mSurfaceHeight)) {
            mSurfaceWidth = ((AnimationParam) mBaseParam).mSurfaceWidth;
            mSurfaceHeight = ((AnimationParam) mBaseParam).mSurfaceHeight;

            //release FBO
            if ((mFBOLen > 0) && (mFramebuffers != null) && (mFramebufferTextures != null)) {
                OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                mFBOLen = 0;
                mFramebuffers = null;
                mFramebufferTextures = null;
            }
            if ((mFramebuffers == null) && (mFramebufferTextures == null)) {
                mFBOLen = 1;
                mFramebuffers = new int[1];
                mFramebufferTextures = new int[1];
                OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, 1);
            }
        }

        // Ready only with a non-empty entry list, a positive surface size and an allocated
        // framebuffer; this class checks the entries only for being present.
        if ((((AnimationParam) mBaseParam).mAnimationInternalParamList != null) && (((AnimationParam) mBaseParam).mAnimationInternalParamList.size() > 0) && (mSurfaceWidth > 0) && (mSurfaceHeight > 0) && (mFramebuffers != null) && (mFramebufferTextures != null)) {
            mParamIsSet = true;
        }
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");

        // After this, processData refuses frames until init runs again.
        GLES20.glDeleteProgram(mGLProgId);
        if ((mFBOLen > 0) && (mFramebuffers != null) && (mFramebufferTextures != null)) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }
        mIsInit = false;

        OpenGlUtils.checkGlError(TAG + " destroy end");
    }

    @Override
    public void setTextureSize(int width, int height) {
        // Only stored; drawing in this class sizes the viewport from the surface size, not from
        // the texture size.
        mTextureWidth = width;
        mTextureHeight = height;
    }

    private void renderVideo(int textureID) {
        OpenGlUtils.checkGlError(TAG + " renderVideo begin");
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        GLES20.glUseProgram(mGLProgId);
        // Two floats per vertex from the shared quad buffers; four vertices drawn as a triangle
        // strip cover the viewport.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        OpenGlUtils.checkGlError(TAG + " renderVideo end");
    }

    private void renderFront(int textureID) {
        OpenGlUtils.checkGlError(TAG + " renderVideo end");
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        // Reads texture coordinates from TEXTURECOORD_BUFFER_UPDOWN, where renderVideo uses
        // TEXTURECOORD_BUFFER.
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Alpha blending: result = overlay*a + video*(1-a); for example an overlay value of 1.0
        // with alpha 0.25 over a video value of 0.4 gives 0.25 + 0.3 = 0.55.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Blending is switched off again so later GL work starts with it disabled.
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
