/*
 * Composites overlay widgets for distance, time, speed, step count, a note icon and a music name
 * onto video frames with OpenGL ES. updateParam validates and stores a MapParam. When the surface
 * size changes, it also rebuilds the framebuffers, the shared glyph atlas and each widget's
 * textures. processData copies the incoming frame into the first framebuffer texture, has each
 * widget draw its quads through watermarkProcess according to playback progress, and hands that
 * texture on as the output frame. init must create the shader program before anything is drawn,
 * and every call needs a current GL context.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.map;

import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effectfilter.filter.BaseFilter;
import com.zaltatro.shortvideo.media.effectfilter.filter.MediaEffectContext;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.BaseParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.MapParam;

import java.nio.FloatBuffer;

public class MapFilter extends BaseFilter {
    private final String TAG = MapFilter.class.getSimpleName();

    private MediaEffectContext mMediaEffectContext = null;
    /**
     * This is a pass-through program: positions arrive already in clip space and each fragment
     * samples the bound texture unchanged, so all placement comes from the vertex data built in
     * watermarkProcess.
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

    public static final String FRAGMENT_SHADER = "precision mediump float; \n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate); \n"
            + "}";

    /**
     * These handles are set by init and stay valid until destroy deletes the program.
     */
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;

    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * These buffers are reused for every quad, and watermarkProcess overwrites them before each
     * draw.
     */
    private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
    private FloatBuffer mTextureCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.TEXTURE_COORD);
    private DistanceRenderInfo mDistanceRenderInfo = null;
    private TimeRenderInfo mTimeRenderInfo = null;
    private SpeedRenderInfo mSpeedRenderInfo = null;
    private SumStepRenderInfo mSumStepRenderInfo = null;
    private NoteRenderInfo mNoteRenderInfo = null;
    private MusicNameRenderInfo mMusicNameRenderInfo = null;
    /**
     * A single glyph atlas is shared by the distance, time, speed and step widgets, so it must be
     * initialised before those widgets render.
     */
    private ResourceNode mResourceNode = null;

    public MapFilter(MediaEffectContext mediaEffectContext) {
        super();
        mFilterType = 121;
        mBaseParam = new MapParam();
        mMediaEffectContext = mediaEffectContext;

        mResourceNode = new ResourceNode();
        mDistanceRenderInfo = new DistanceRenderInfo(this, mResourceNode);
        mTimeRenderInfo = new TimeRenderInfo(this, mResourceNode);
        mSpeedRenderInfo = new SpeedRenderInfo(this, mResourceNode);
        mSumStepRenderInfo = new SumStepRenderInfo(this, mResourceNode);
        // The note and music-name widgets are not given the atlas.
        mNoteRenderInfo = new NoteRenderInfo(this);
        mMusicNameRenderInfo = new MusicNameRenderInfo(this);
    }

    /**
     * Writing the float tests as !(x > 0) also rejects NaN, which a plain x <= 0 test would let
     * through. Any failure leaves mParamIsSet false, so processData draws nothing.
     */
    private boolean checkParam(MapParam param) {
        if(param == null
                || param.mSurfaceWidth <= 0 || param.mSurfaceHeight <= 0
                || param.mDurationTimeImgPath == null
                || param.mSpeedImgPath == null
                || param.mStepSpeedImgPath == null
                || param.mSumStep <= 0
                || !(param.mSumDistance > 0)
                || !(param.mSumVideoTime > 0) || param.mNoteImgPathArray == null) {
            return false;
        }
        return true;
    }

    /**
     * Recreates the widgets only after destroy has nulled them, and otherwise keeps the existing
     * instances.
     */
    private void createRenderInfos() {
        if(mResourceNode == null) {
            mResourceNode = new ResourceNode();
            mDistanceRenderInfo = new DistanceRenderInfo(this, mResourceNode);
            mTimeRenderInfo = new TimeRenderInfo(this, mResourceNode);
            mSpeedRenderInfo = new SpeedRenderInfo(this, mResourceNode);
            mSumStepRenderInfo = new SumStepRenderInfo(this, mResourceNode);
            mNoteRenderInfo = new NoteRenderInfo(this);
            mMusicNameRenderInfo = new MusicNameRenderInfo(this);
        }
    }

    @Override
    public void destroy() {
        // Nothing is created before init succeeds, so in that case there is nothing to release.
        if(!mIsInit) {
            return;
        }

        GLES20.glDeleteProgram(mGLProgId);
        if(mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        if(mResourceNode != null) {
            mResourceNode.Destroy();
            mResourceNode = null;
        }

        if(mDistanceRenderInfo != null) {
            mDistanceRenderInfo.Destroy();
            mDistanceRenderInfo = null;
        }

        if(mTimeRenderInfo != null) {
            mTimeRenderInfo.Destroy();
            mTimeRenderInfo = null;
        }

        if(mSpeedRenderInfo != null) {
            mSpeedRenderInfo.Destroy();
            mSpeedRenderInfo = null;
        }

        if(mSumStepRenderInfo != null) {
            mSumStepRenderInfo.Destroy();
            mSumStepRenderInfo = null;
        }

        if(mNoteRenderInfo != null) {
            mNoteRenderInfo.Destroy();
            mNoteRenderInfo = null;
        }

        if(mMusicNameRenderInfo != null) {
            mMusicNameRenderInfo.Destroy();
            mMusicNameRenderInfo = null;
        }

        // Zeroing the size makes the next valid updateParam see a size change, so it rebuilds the
        // framebuffers and widget resources.
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mIsInit = false;
    }

    @Override
    public BaseParam getParam() {
        // Returns a fresh MapParam filled from the stored one; init passes it back into
        // updateParam.
        MapParam param = new MapParam();
        param.copyValueFrom((MapParam) mBaseParam);
        return param;
    }

    @Override
    public void init(int textureWidth, int textureHeight) {
        // Non-positive sizes leave the filter uninitialised, so processData keeps returning early.
        if(textureWidth <= 0 || textureHeight <= 0) {
            return;
        }
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;

        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

        mIsInit = true;
        // Replays parameters that were set before init or before a destroy, so a valid set takes
        // effect once the program exists.
        if(mParamIsSet) {
            updateParam(getParam());
        }
        Log.i(TAG, "init" + " textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
    }

    @Override
    public void processData(MediaData mediaData) {
        if(!mIsInit || mediaData == null) {
            return;
        }

        int textureID = mediaData.mTextureId;
        if(-1 == textureID) {
            return;
        }

        if(!mParamIsSet) {
            return;
        }

        // Frames whose source index equals mInvalidVideoIndex pass through untouched; a value of
        // -1 turns this check off.
        int invalidIndex = ((MapParam) mBaseParam).mInvalidVideoIndex;
        if(-1 != invalidIndex) {
            if(mediaData.mSourceIndex == invalidIndex) {
                return;
            }
        }

        float offTime = ((MapParam) mBaseParam).mOffsetTimeMs;
        // A negative offset turns drawing off entirely. Frames earlier than the offset also pass
        // through with mTextureId unchanged.
        if(offTime >= 0.0f) {
            float offsetTimeDifferenceTimestampMs = mediaData.mTimestampMs - offTime;
            if(offsetTimeDifferenceTimestampMs < 0) {
                return;
            }

            // The frame is copied first so the widget quads blend over the current frame instead
            // of over the previous output.
            mMediaEffectContext.copyTexture(textureID, mFramebufferTextures[0], 0, 0, mSurfaceWidth, mSurfaceHeight, OpenGlUtils.VERTEXCOORD_BUFFER);
            // Progress is counted from the offset: with offset 1000, timestamp 4000 and
            // mSumVideoTime 6000, percent is 0.5. Values past the end are clamped to 1 so the
            // counters stop at their totals.
            float percent = offsetTimeDifferenceTimestampMs / ((MapParam) mBaseParam).mSumVideoTime;
            if(percent < 0.0f) {
                percent = 0.0f;
            }
            if(percent > 1.0f) {
                percent = 1.0f;
            }
            mDistanceRenderInfo.Render(percent);
            mTimeRenderInfo.Render(percent);
            // The speed widget draws fixed text that does not depend on progress.
            mSpeedRenderInfo.Render();
            mSumStepRenderInfo.Render(percent);

            String musicName = ((MapParam) mBaseParam).mMusicName;
            // The note icon and music name are drawn only when a non-empty music name is set.
            if(musicName != null && !musicName.equals("")) {
                mNoteRenderInfo.Render();
                mMusicNameRenderInfo.Render();
            }

            // Later stages read the composited frame from the framebuffer texture instead of the
            // input texture.
            mediaData.mTextureId = mFramebufferTextures[0];
        }
    }

    @Override
    public void updateParam(BaseParam param) {
        if(param == null) {
            return;
        }

        ((MapParam) mBaseParam).copyValueFrom((MapParam) param);
        // An invalid set is still stored, but it clears mParamIsSet, so processData stops drawing
        // until a valid set arrives.
        mParamIsSet = checkParam((MapParam) mBaseParam);
        if(mParamIsSet) {
            // Framebuffers and all widget resources are rebuilt only when the surface size
            // changes. Values and the music name are applied on every update.
            if(mSurfaceWidth != ((MapParam) mBaseParam).mSurfaceWidth || mSurfaceHeight != ((MapParam) mBaseParam).mSurfaceHeight) {
                createRenderInfos();
                mSurfaceWidth = ((MapParam) mBaseParam).mSurfaceWidth;
                mSurfaceHeight = ((MapParam) mBaseParam).mSurfaceHeight;

                // 重置ＦＢＯ
                if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
                    // The old framebuffers are released before new ones are made at the new size.
                    OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                    mFBOLen = 0;
                    mFramebuffers = null;
                    mFramebufferTextures = null;
                }
                if (mFramebuffers == null && mFramebufferTextures == null) {
                    // Two framebuffers are allocated at the surface size; processData and
                    // watermarkProcess use the first one.
                    mFBOLen = 2;
                    mFramebuffers = new int[2];
                    mFramebufferTextures = new int[2];
                    OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight,
                            mFramebuffers, mFramebufferTextures, mFBOLen);
                }

                // The atlas must be built before any widget that looks up glyphs in it draws.
                mResourceNode.Init(((MapParam) mBaseParam).mTypeface);

                mDistanceRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
                mDistanceRenderInfo.Init();

                mTimeRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
                mTimeRenderInfo.Init(((MapParam) mBaseParam).mDurationTimeImgPath);

                mSpeedRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
                mSpeedRenderInfo.Init(((MapParam) mBaseParam).mSpeedImgPath);

                mSumStepRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
                mSumStepRenderInfo.Init(((MapParam) mBaseParam).mStepSpeedImgPath);

                mNoteRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
                mNoteRenderInfo.Init(((MapParam) mBaseParam).mNoteImgPathArray);

                mMusicNameRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
            }
            mDistanceRenderInfo.setSumDistance(((MapParam) mBaseParam).mSumDistance);
            mTimeRenderInfo.SetSumStepTime(((MapParam) mBaseParam).mSumStepTime);
            mSpeedRenderInfo.SetSpeedContent(((MapParam) mBaseParam).mSpeedContent);
            mSumStepRenderInfo.SetSumStep(((MapParam) mBaseParam).mSumStep);
            mMusicNameRenderInfo.Init(((MapParam) mBaseParam).mMusicName);
        }
    }

    /*
     * (left, bottom) (right, bottom)
     * (left, top)    (right, top)
     */
    public void watermarkProcess(int textureId, float xleft, float xright, float ytop, float ybottom, float textureWidth, float textureHeight, float srcleft, float srcright) {
        // Draws one textured quad into the first framebuffer. x and y are fractions of the
        // surface, with ytop above ybottom, and srcleft to srcright select a horizontal pixel
        // range of the texture, which is how single glyphs are cut from the atlas. The framebuffer
        // is bound and unbound on every call, so each call stands alone.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        GLES20.glUseProgram(mGLProgId);

        // Maps fractions to clip space: 0.05 becomes -0.9, 0.4 becomes -0.2, and 1.0 stays 1.0.
        float left = xleft * 2.0f - 1.0f;
        float right = xright * 2.0f - 1.0f;
        float top = ytop * 2.0f - 1.0f;
        float bottom = ybottom * 2.0f - 1.0f;
        // The vertex order bottom-left, bottom-right, top-left, top-right forms the two triangles
        // of a GL_TRIANGLE_STRIP.
        float[] VERTICES = {
                left, bottom,
                right, bottom,
                left, top,
                right, top,
        };
        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, VERTICES);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        // Pixel columns become texture coordinates: columns 64 to 108 of a 640 px wide atlas give
        // s from 0.1 to about 0.169.
        float srcleftPosition = (srcleft / textureWidth);
        float srcrightPosition = (srcright / textureWidth);
        // The top edge samples t = 0 and the bottom edge t = 1, so the full texture height is used
        // for each quad.
        float[] TEXTURE = {
                srcleftPosition, 1.0f,
                srcrightPosition, 1.0f,
                srcleftPosition, 0.0f,
                srcrightPosition, 0.0f,
        };
        OpenGlUtils.updateFloatBuffer(mTextureCoordBuffer, TEXTURE);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glEnable( GLES20.GL_BLEND);
        // The source is added unscaled and the destination is scaled by one minus source alpha,
        // which composites premultiplied-alpha textures over the frame.
        GLES20.glBlendFunc( GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Blending and the framebuffer binding are reset so that later GL work starts from the
        // default state.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
